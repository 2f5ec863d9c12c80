package norvora.pdc.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

/**
 * An email address of a participant, as stored as email address evidence or as concern role email
 * address.
 */
public final class ParticipantEmailAddressDetails extends Struct<ParticipantEmailAddressDetails> {

  public long concernRoleID = 0L;

  public long concernRoleEmailAddressID = 0L;

  public String emailAddress = "";

  public String typeCode = "";

  public Date startDate = Date.kZeroDate;

  public Date endDate = Date.kZeroDate;

  public String statusCode = "";

  public boolean primaryEmailInd = false;

  public String comments = "";

  private static final long serialVersionUID = 1L;
}
