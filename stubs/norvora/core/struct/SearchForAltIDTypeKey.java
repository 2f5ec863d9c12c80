// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class SearchForAltIDTypeKey extends Struct<SearchForAltIDTypeKey> {

  public String alternateID = "";

  public String alternateIDType = "";

  public long concernRoleID = 0L;

  public String statusCode = "";
}
