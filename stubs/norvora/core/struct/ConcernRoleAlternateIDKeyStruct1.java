// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class ConcernRoleAlternateIDKeyStruct1 extends Struct<ConcernRoleAlternateIDKeyStruct1> {

  public String alternateID = "";

  public long concernRoleID = 0L;

  public String statusCode = "";

  public String typeCode = "";
}
