// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.DateTime;
import norvora.util.type.struct.Struct;

public final class ConcernRoleLastWrittenRMKey extends Struct<ConcernRoleLastWrittenRMKey> {

  public DateTime lastWritten = DateTime.kZeroDateTime;
}
