// Stand-in for the host platform: hands out the evidence type administration.
package norvora.evidence.impl;

public class EvidenceTypeFactory {

  public static EvidenceType newInstance() {
    return new EvidenceType();
  }
}
