package norvora.pdc.struct;

import norvora.util.type.struct.Struct;

/**
 * The person home page details, with the name of the preferred public office.
 */
public final class ReadPersonHomePageDetails extends Struct<ReadPersonHomePageDetails> {

  public long concernRoleID = 0L;

  public long prefPublicOfficeID = 0L;

  public String prefPublicOfficeName = "";

  private static final long serialVersionUID = 1L;
}
