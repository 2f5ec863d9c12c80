// Stand-in for the host platform: base of evidence implementations; named by the project's javadoc only.
package norvora.evidence.impl;

public class EvidenceImpl {
}
