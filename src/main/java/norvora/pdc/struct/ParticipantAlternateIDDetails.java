package norvora.pdc.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

/**
 * An alternate ID of a participant, as stored as identification evidence or as concern role
 * alternate ID.
 */
public final class ParticipantAlternateIDDetails extends Struct<ParticipantAlternateIDDetails> {

  public long concernRoleID = 0L;

  public long concernRoleAlternateID = 0L;

  public long caseID = 0L;

  public String alternateID = "";

  public String typeCode = "";

  public Date startDate = Date.kZeroDate;

  public Date endDate = Date.kZeroDate;

  public String statusCode = "";

  public boolean primaryAlternateInd = false;

  public boolean duplicateInd = false;

  public String comments = "";

  private static final long serialVersionUID = 1L;
}
