// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class ReadConcernRoleCommExcKey extends Struct<ReadConcernRoleCommExcKey> {

  public long commExceptionID = 0L;
}
