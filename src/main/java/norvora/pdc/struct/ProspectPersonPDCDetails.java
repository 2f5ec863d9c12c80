/*
 * Mutable data holder for the prospect person details kept as participant data case evidence. It
 * covers name, birth and death, race and indigenous group, alternate IDs, address, phone, language
 * and communication preferences, and date-ranged communication exception, citizenship and foreign
 * residency entries. All fields are public and start at non-null defaults: empty strings, zero
 * IDs, false flags and Date.kZeroDate.
 */
package norvora.pdc.struct;

import norvora.core.struct.AlternateIDAndTypeList;
import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

/**
 * The details of a prospect person that are kept as participant data case evidence.
 */
public final class ProspectPersonPDCDetails extends Struct<ProspectPersonPDCDetails> {

  public long concernID = 0L;

  public long concernRoleID = 0L;

  public String title = "";

  public String firstForename = "";

  public String otherForename = "";

  public String surname = "";

  public String nameSuffix = "";

  public String initials = "";

  public String personBirthName = "";

  public String motherBirthSurname = "";

  public String gender = "";

  public Date dateOfBirth = Date.kZeroDate;

  public Date dateOfDeath = Date.kZeroDate;

  public boolean dateOfDeathVerInd = false;

  public Date registrationDate = Date.kZeroDate;

  public String race = "";

  public String indigenousGroupCode = "";

  public boolean indigenousPersonInd = false;

  public String primaryAlternateID = "";

  public String primaryAlternateIDTypeCodeOpt = "";

  /**
   * Declared final, so the list object itself is never replaced; callers add to the one created
   * here.
   */
  public final AlternateIDAndTypeList prospectAltIDTypeList = new AlternateIDAndTypeList();

  public String addressType = "";

  public String addressData = "";

  public String mailingAddressData = "";

  public boolean addressIndicator = false;

  public String phoneType = "";

  public String phoneCountryCode = "";

  public String phoneAreaCode = "";

  public String phoneNumber = "";

  public String phoneExtension = "";

  public String preferredLanguage = "";

  public String prefCommMethod = "";

  public long preferredPublicOfficeContact = 0L;

  /**
   * Communication exception, citizenship and foreign residency each take a code, a reason code and
   * a from/to date pair, with both dates at Date.kZeroDate until set.
   */
  public String commExceptionMethodCode = "";

  public String commExceptionReasonCode = "";

  public Date commExceptionFromDate = Date.kZeroDate;

  public Date commExceptionToDate = Date.kZeroDate;

  public String citizenshipCountryCode = "";

  public String citizenshipReasonCode = "";

  public Date citizenshipFromDate = Date.kZeroDate;

  public Date citizenshipToDate = Date.kZeroDate;

  public String foreignResidencyCountryCode = "";

  public String foreignResidencyReasonCode = "";

  public Date foreignResidencyFromDate = Date.kZeroDate;

  public Date foreignResidencyToDate = Date.kZeroDate;

  private static final long serialVersionUID = 1L;
}
