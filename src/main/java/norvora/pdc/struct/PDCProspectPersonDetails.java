/*
 * Mutable data holder for a prospect person's name, birth and death, address, phone, communication
 * preference, public office and fromAge and toAge values, all read and written through public
 * fields. Every field starts at a non-null default: empty strings, zero numbers, false flags and
 * Date.kZeroDate for dates.
 */
package norvora.pdc.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

/**
 * Prospect person details checked before a prospect person is registered or modified.
 */
public final class PDCProspectPersonDetails extends Struct<PDCProspectPersonDetails> {

  public String addressData = "";

  public boolean addressIndicator = false;

  public String addressType = "";

  public String comments = "";

  public long concernRoleID = 0L;

  public Date dateOfBirth = Date.kZeroDate;

  public Date dateOfDeath = Date.kZeroDate;

  public boolean dateOfDeathVerInd = false;

  public String firstForename = "";

  /**
   * fromAge and toAge are plain ints defaulting to 0; nothing in this class keeps them in order.
   */
  public int fromAge = 0;

  public String gender = "";

  public String initials = "";

  public String mailingAddressData = "";

  public String maritalStatusCode = "";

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

  public String primaryAlternateID = "";

  public Date registrationDate = Date.kZeroDate;

  public String sensitivity = "";

  public String specialInterestCode = "";

  public String surname = "";

  public String title = "";

  public int toAge = 0;

  /**
   * Fixed serialVersionUID; changing it makes instances serialized earlier unreadable.
   */
  private static final long serialVersionUID = 1L;
}
