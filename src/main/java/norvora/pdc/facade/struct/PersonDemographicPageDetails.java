/*
 * Holds a person's demographic data for a page as public fields that are read or written directly.
 * These are code fields for marital status, indigenous group, ethnic origin, race, special
 * interest, nationality and country of birth, plus an indigenous person flag, place of birth,
 * comments, the concern role ID and a record version number. The constructor gives every field a
 * non-null default. No field's domain is marked mandatory.
 */
package norvora.pdc.facade.struct;

public final class PersonDemographicPageDetails
  extends norvora.util.type.struct.Struct<PersonDemographicPageDetails> {

  /**
   * Contains the details of the person's demographic information.
   *
   */
  public PersonDemographicPageDetails() {
    // Code fields start as empty strings. The race and indigenousGroupCode fields use list
    // domains, while the other codes use the codetable domain.
    this.maritalStatusCode = "";
    this.indigenousGroupCode = "";
    this.ethnicOriginCode = "";
    this.race = "";
    this.specialInterestCode = "";
    this.nationalityCode = "";
    this.countryOfBirth = "";
    // The indicator starts false, so a new instance records no indigenous status until a caller
    // sets it.
    this.indigenousPersonInd = false;
    this.placeOfBirth = "";
    // The concern role ID starts at zero, and the caller must set it to identify the record.
    this.concernRoleID = 0L;
    // The version number starts at zero and is held as an int, unlike the long concern role ID.
    this.versionNo = 0;
    this.comments = "";
  }

  private static final long serialVersionUID = -1096237450L;

  /**
   * Marital status code.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "MARITAL_STATUS_CODE", mandatory = false,
    base = "CODETABLE_CODE")
  public String maritalStatusCode;

  /**
   * Indigenous group code.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "INDIGENOUS_TAB_LIST", mandatory = false,
    base = "INDIGENOUS_TAB_LIST")
  public String indigenousGroupCode;

  /**
   * Ethnic origin code.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "ETHNIC_ORIGIN_CODE", mandatory = false,
    base = "CODETABLE_CODE")
  public String ethnicOriginCode;

  /**
   * Race code.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "RACE_TAB_LIST", mandatory = false, base = "RACE_TAB_LIST")
  public String race;

  /**
   * Special interest code.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "SPECIAL_INTEREST_CODE", mandatory = false,
    base = "CODETABLE_CODE")
  public String specialInterestCode;

  /**
   * Nationality code.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "NATIONALITY_CODE", mandatory = false,
    base = "CODETABLE_CODE")
  public String nationalityCode;

  /**
   * Country of birth code.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "COUNTRY_CODE", mandatory = false, base = "CODETABLE_CODE")
  public String countryOfBirth;

  /**
   * Indigenous person indicator.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "NORVORA_INDICATOR", mandatory = false, base = "NORVORA_INDICATOR")
  public boolean indigenousPersonInd;

  /**
   * Place of birth.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "PLACE_OF_BIRTH", mandatory = false, base = "PLACE_OF_BIRTH")
  public String placeOfBirth;

  /**
   * Concern role ID.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "CONCERN_ROLE_ID", mandatory = false, base = "INTERNAL_ID")
  public long concernRoleID;

  /**
   * Record version number.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "VERSION_NO", mandatory = false, base = "VERSION_NO")
  public int versionNo;

  /**
   * Comments.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "COMMENTS", mandatory = false, base = "COMMENTS")
  public String comments;

}
