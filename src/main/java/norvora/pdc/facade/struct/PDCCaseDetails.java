/*
 * Carries the details of one case as public fields: its start date, type description, reference
 * and URL. The constructor gives each field a non-null default, and every field's domain is marked
 * not mandatory.
 */
package norvora.pdc.facade.struct;

public final class PDCCaseDetails
  extends norvora.util.type.struct.Struct<PDCCaseDetails> {

  /**
   * Structure containing Case details.
   *
   */
  public PDCCaseDetails() {
    // Uses the library's zero date constant, not null, until a caller sets a real start date.
    this.startDate = norvora.util.type.Date.kZeroDate;
    this.typeDescription = "";
    this.reference = "";
    this.caseURL = "";
  }

  private static final long serialVersionUID = 763747476L;

  /**
   * The case start date.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "NORVORA_DATE", mandatory = false, base = "NORVORA_DATE")
  public norvora.util.type.Date startDate;

  /**
   * The case type description.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "LOCALIZABLE_TEXT", mandatory = false, base = "LOCALIZABLE_TEXT")
  public String typeDescription;

  /**
   * The case reference.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "CASE_REFERENCE", mandatory = false, base = "CASE_REFERENCE")
  public String reference;

  /**
   * The case URL.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "CLIENT_PAGE_URL", mandatory = false, base = "CLIENT_PAGE_URL")
  public String caseURL;

}
