/*
 * Holds a final list of evidence detail records, built with the element class, so callers fill it
 * in place. It also has a flag, false by default, that callers set when more records are
 * available.
 */
package norvora.pdc.facade.struct;

public final class PDCEvidenceDetailsList
  extends norvora.util.type.struct.Struct<PDCEvidenceDetailsList> {

  /**
   * List of PDCEvidenceDetails.
   *
   */
  public PDCEvidenceDetailsList() {
    this.moreRecordsAvailable = false;
  }

  private static final long serialVersionUID = -1539493892L;

  /**
   * The more records available.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "EVIDENCE_MORE_RECORDS_IND", mandatory = false,
    base = "EVIDENCE_MORE_RECORDS_IND")
  public boolean moreRecordsAvailable;

  /**
   * List of evidence details.
   */
  public final norvora.util.type.ValueList<PDCEvidenceDetails> list =
    new norvora.util.type.ValueList<PDCEvidenceDetails>(
      PDCEvidenceDetails.class);

}
