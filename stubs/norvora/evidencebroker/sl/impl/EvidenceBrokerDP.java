// Stand-in for the host platform: TODO.
package norvora.evidencebroker.sl.impl;

public class EvidenceBrokerDP {
}
