/*
 * Pairs a localized summary text with the evidence type code it describes, and both fields are
 * public.
 */
package norvora.pdc.facade.struct;

public final class PDCEvidenceTypeSummary
  extends norvora.util.type.struct.Struct<PDCEvidenceTypeSummary> {

  /**
   * Structure containing summary details for an evidence type.
   *
   */
  public PDCEvidenceTypeSummary() {
    // Both strings start empty rather than null, so a new instance can be read before either one
    // is set.
    this.summary = "";
    this.evidenceType = "";
  }

  private static final long serialVersionUID = -552084634L;

  /**
   * The summary.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "LOCALIZED_MESSAGE", mandatory = false,
    base = "LOCALIZED_MESSAGE")
  public String summary;

  /**
   * The evidence type.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "EVIDENCE_TYPE_CODE", mandatory = false,
    base = "CODETABLE_CODE")
  public String evidenceType;

}
