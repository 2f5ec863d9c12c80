// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class CancelPersonNameKey extends Struct<CancelPersonNameKey> {

  public long alternateNameID = 0L;

  public int versionNo = 0;
}
