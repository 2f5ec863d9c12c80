/*
 * Holds a person's demographic data as public fields. It has the same code fields, indigenous
 * flag, place of birth, comments, concern role ID and version number as the page details struct,
 * plus description strings for the indigenous group and race codes. The constructor sets each
 * field to an empty string, zero or false, so a new instance has no null field. No field's domain
 * is marked mandatory.
 */
package norvora.pdc.facade.struct;

public final class ReadPersonDemographicDetails
  extends norvora.util.type.struct.Struct<ReadPersonDemographicDetails> {

  /**
   * Contains the details of the person's demographic information.
   *
   */
  public ReadPersonDemographicDetails() {
    this.maritalStatusCode = "";
    this.indigenousGroupCode = "";
    // The description is in the same INDIGENOUS_TAB_LIST domain as the code above it, so both are
    // typed alike.
    this.indigenousGroupDescription = "";
    this.ethnicOriginCode = "";
    this.race = "";
    // The raceDescription field shares the RACE_TAB_LIST domain with race, in the same way as the
    // indigenous pair.
    this.raceDescription = "";
    this.specialInterestCode = "";
    this.nationalityCode = "";
    this.countryOfBirth = "";
    // Starts false, so no indigenous status is recorded until a caller sets it.
    this.indigenousPersonInd = false;
    this.placeOfBirth = "";
    // Stays at zero until the caller copies in the concern role ID of the person read.
    this.concernRoleID = 0L;
    // The record version number starts at zero and is an int, while the IDs are longs.
    this.versionNo = 0;
    this.comments = "";
  }

  /**
   * Java serialization checks this value when it reads a stored instance back.
   */
  private static final long serialVersionUID = 448564162L;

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
   * Indigenous group description.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "INDIGENOUS_TAB_LIST", mandatory = false,
    base = "INDIGENOUS_TAB_LIST")
  public String indigenousGroupDescription;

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
   * Race description.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "RACE_TAB_LIST", mandatory = false, base = "RACE_TAB_LIST")
  public String raceDescription;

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
