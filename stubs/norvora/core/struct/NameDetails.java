// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class NameDetails extends Struct<NameDetails> {

  public long alternateNameID = 0L;

  public String comments = "";

  public long concernRoleID = 0L;

  public String firstForename = "";

  public String initials = "";

  public String nameSuffix = "";

  public String nameType = "";

  public String otherForename = "";

  public String surname = "";

  public String title = "";
}
