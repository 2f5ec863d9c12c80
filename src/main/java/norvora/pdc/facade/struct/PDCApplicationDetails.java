/*
 * Carries the details of one application as public fields that callers fill and read directly: an
 * expiry date, a case URL, a reference and a type description. The constructor gives every field a
 * non-null default.
 */
package norvora.pdc.facade.struct;

public final class PDCApplicationDetails
  extends norvora.util.type.struct.Struct<PDCApplicationDetails> {

  /**
   * Contains details of an application.
   *
   */
  public PDCApplicationDetails() {
    // Starts from the library's zero date constant rather than null, so the field has a value
    // before any caller assigns one.
    this.expiryDate = norvora.util.type.Date.kZeroDate;
    this.caseURL = "";
    this.reference = "";
    this.typeDescription = "";
  }

  private static final long serialVersionUID = 763747476L;

  /**
   * The expiry date.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "NORVORA_DATE", mandatory = false, base = "NORVORA_DATE")
  public norvora.util.type.Date expiryDate;

  /**
   * Case URL.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "CLIENT_PAGE_URL", mandatory = false, base = "CLIENT_PAGE_URL")
  public String caseURL;

  /**
   * The case reference.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "CASE_REFERENCE", mandatory = false, base = "CASE_REFERENCE")
  public String reference;

  /**
   * The type description.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "LOCALIZABLE_TEXT", mandatory = false, base = "LOCALIZABLE_TEXT")
  public String typeDescription;

}
