package norvora.pdc.struct;

import norvora.util.cdsl.DomainDefinitionAnnotation;
import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

/**
 * Prospect person home page details; each field shared with PersonPDCDetails uses the same domain
 * as its namesake there.
 */
public final class ProspectPersonHomePageDetails extends Struct<ProspectPersonHomePageDetails> {

  /**
   * The date on which the person was registered into the system
   */
  @DomainDefinitionAnnotation(main = "NORVORA_DATE", mandatory = false,
      base = "NORVORA_DATE")
  public norvora.util.type.Date registrationDate = norvora.util.type.Date.kZeroDate;
  /**
   * Indicates any special interest that the person has expressed e.g. advocate
   * for the disabled
   */
  @DomainDefinitionAnnotation(main = "SPECIAL_INTEREST_CODE",
      mandatory = false, base = "CODETABLE_CODE")
  public String specialInterestCode = "";
  /**
   * From age.
   */
  @DomainDefinitionAnnotation(main = "FROM_AGE", mandatory = false,
      base = "FROM_AGE")
  public int fromAge = 0;
  /**
   * To age.
   */
  @DomainDefinitionAnnotation(main = "TO_AGE", mandatory = false,
      base = "TO_AGE")
  public int toAge = 0;
  /**
   * Name of the preferred public office
   */
  @DomainDefinitionAnnotation(main = "PUBLIC_OFFICE_NAME",
      mandatory = false, base = "PUBLIC_OFFICE_NAME")
  public String preferredPublicOfficeName = "";
  /**
   * Unique identifier of a concern role (Person)
   */
  @DomainDefinitionAnnotation(main = "CONCERN_ROLE_ID",
      mandatory = false, base = "INTERNAL_ID")
  public long concernRoleID = 0;
  /**
   * The sensitivity information relating to a person
   */
  @DomainDefinitionAnnotation(main = "SENSITIVITY_CODE",
      mandatory = false, base = "CODETABLE_CODE")
  public String sensitivity = "";
  /**
   * Preferred Public office ID to be displayed in shortlist
   */
  @DomainDefinitionAnnotation(main = "PUBLIC_OFFICE_LOCATION_ID",
      mandatory = false, base = "INTERNAL_ID")
  public long prefPublicOfficeID = 0;
  /**
   * The version number of the record
   */
  @DomainDefinitionAnnotation(main = "VERSION_NO", mandatory = false,
      base = "VERSION_NO")
  public int versionNo = 0;
  /**
   * Comments relating to a person
   */
  @DomainDefinitionAnnotation(main = "COMMENTS", mandatory = false,
      base = "COMMENTS")
  public String comments = "";
  /**
   * Estimated from-age as text in the ESTIMATED_AGE domain, held apart from the int fromAge; this
   * struct does not keep the two in step.
   */
  @DomainDefinitionAnnotation(main = "ESTIMATED_AGE",
      mandatory = false, base = "ESTIMATED_AGE")
  public String estimatedFromAgeOpt = "";
  /**
   * Estimated to-age, held apart from the int toAge in the same way.
   */
  @DomainDefinitionAnnotation(main = "ESTIMATED_AGE",
      mandatory = false, base = "ESTIMATED_AGE")
  public String estimatedToAgeOpt = "";
  /**
   * Java serialization version; changing it makes data written under the old value fail to read
   * back.
   */
  private static final long serialVersionUID = 2033080326L;
}
