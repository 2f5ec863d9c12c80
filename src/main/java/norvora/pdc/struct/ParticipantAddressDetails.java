package norvora.pdc.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

/**
 * An address of a participant, as stored as address evidence or as concern role address.
 */
public final class ParticipantAddressDetails extends Struct<ParticipantAddressDetails> {

  public long concernRoleID = 0L;

  public long concernRoleAddressID = 0L;

  public int concernRoleAddressVersionNo = 0;

  public long caseID = 0L;

  public String typeCode = "";

  public String addressData = "";

  public Date startDate = Date.kZeroDate;

  public Date endDate = Date.kZeroDate;

  public String statusCode = "";

  public boolean primaryAddressInd = false;

  public String comments = "";

  private static final long serialVersionUID = 1L;
}
