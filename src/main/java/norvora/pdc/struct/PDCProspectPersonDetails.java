package norvora.pdc.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

/**
 * Prospect person details checked before a prospect person is registered or modified.
 */
public final class PDCProspectPersonDetails extends Struct<PDCProspectPersonDetails> {

  public long concernRoleID = 0L;

  public Date dateOfBirth = Date.kZeroDate;

  public Date dateOfDeath = Date.kZeroDate;

  public boolean dateOfDeathVerInd = false;

  public String firstForename = "";

  public String gender = "";

  public String initials = "";

  public String motherBirthSurname = "";

  public String nameSuffix = "";

  public String otherForename = "";

  public String personBirthName = "";

  public String phoneAreaCode = "";

  public String phoneCountryCode = "";

  public String phoneExtension = "";

  public String phoneNumber = "";

  public String phoneType = "";

  public Date prefCommFromDate = Date.kZeroDate;

  public String prefCommMethod = "";

  public Date prefCommToDate = Date.kZeroDate;

  public long prefPublicOfficeID = 0L;

  public String preferredLanguage = "";

  public long preferredPublicOfficeContact = 0L;

  public Date registrationDate = Date.kZeroDate;

  public String sensitivity = "";

  public String surname = "";

  public String title = "";

  private static final long serialVersionUID = 1L;
}
