package norvora.pdc.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

/**
 * A phone number of a participant, as stored as phone number evidence or as concern role phone
 * number.
 */
public final class ParticipantPhoneDetails extends Struct<ParticipantPhoneDetails> {

  public long concernRoleID = 0L;

  public long concernRolePhoneNumberID = 0L;

  public String typeCode = "";

  public String phoneCountryCode = "";

  public String phoneAreaCode = "";

  public String phoneNumber = "";

  public String phoneExtension = "";

  public Date startDate = Date.kZeroDate;

  public Date endDate = Date.kZeroDate;

  public String comments = "";

  private static final long serialVersionUID = 1L;
}
