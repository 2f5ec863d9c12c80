// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class SearchCRTypeAltIDType extends Struct<SearchCRTypeAltIDType> {

  public String alternateID = "";

  public String alternateIDType = "";

  public String concernRoleType = "";

  public String statusCode = "";
}
