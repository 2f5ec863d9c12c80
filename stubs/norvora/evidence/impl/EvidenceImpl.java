// Stand-in for the host platform: TODO.
package norvora.evidence.impl;

public class EvidenceImpl {
}
