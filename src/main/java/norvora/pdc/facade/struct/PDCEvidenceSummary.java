package norvora.pdc.facade.struct;

public final class PDCEvidenceSummary
  extends norvora.util.type.struct.Struct<PDCEvidenceSummary> {

  /*
   * A struct holding the summary of current evidence a participant has.
   */
  public PDCEvidenceSummary() {
    // Starts as "", so a summary that is never filled reads as empty text, not null.
    this.summary = "";
  }

  private static final long serialVersionUID = -1726826593L;

  /**
   * Summary evidence string.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "LOCALIZED_MESSAGE", mandatory = false,
    base = "LOCALIZED_MESSAGE")
  public String summary;

}
