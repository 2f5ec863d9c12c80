// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class AlternateNameReadMultiStatusStruct extends Struct<AlternateNameReadMultiStatusStruct> {

  public long concernRoleID = 0L;

  public String nameStatus = "";
}
