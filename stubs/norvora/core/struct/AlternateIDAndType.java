// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class AlternateIDAndType extends Struct<AlternateIDAndType> {

  public String alternateID = "";

  public String alternateIDType = "";
}
