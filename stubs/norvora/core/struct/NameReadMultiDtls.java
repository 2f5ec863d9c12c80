// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class NameReadMultiDtls extends Struct<NameReadMultiDtls> {

  public long alternateNameID = 0L;

  public String firstForename = "";

  public String nameType = "";

  public String surname = "";
}
