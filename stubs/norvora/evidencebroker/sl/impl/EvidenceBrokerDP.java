// Stand-in for the host platform: the evidence broker process; the project only uses its class name as a scope flag.
package norvora.evidencebroker.sl.impl;

public class EvidenceBrokerDP {
}
