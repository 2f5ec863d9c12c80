package norvora.pdc.struct;

import norvora.util.type.struct.Struct;

/**
 * A name of a participant, as stored as name evidence or as alternate name.
 */
public final class ParticipantAlternateNameDetails extends Struct<ParticipantAlternateNameDetails> {

  public long concernRoleID = 0L;

  public long alternateNameID = 0L;

  public long caseID = 0L;

  public String nameType = "";

  public String title = "";

  public String firstForename = "";

  public String otherForename = "";

  public String surname = "";

  public String nameSuffix = "";

  public String initials = "";

  public String nameStatus = "";

  public String comments = "";

  public int versionNo = 0;

  private static final long serialVersionUID = 1L;
}
