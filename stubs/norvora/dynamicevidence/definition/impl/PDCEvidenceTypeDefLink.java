// Stand-in for the host platform: a link between a participant data case type and an evidence type definition.
package norvora.dynamicevidence.definition.impl;

public class PDCEvidenceTypeDefLink {

  private final long id;

  private final String pdcTypeCode;

  private final EvidenceTypeDef evidenceTypeDef;

  PDCEvidenceTypeDefLink(long id, String pdcTypeCode, EvidenceTypeDef evidenceTypeDef) {
    this.id = id;
    this.pdcTypeCode = pdcTypeCode;
    this.evidenceTypeDef = evidenceTypeDef;
  }

  public Long getID() {
    return id;
  }

  public String getPDCTypeCode() {
    return pdcTypeCode;
  }

  public EvidenceTypeDef getEvidenceTypeDef() {
    return evidenceTypeDef;
  }
}
