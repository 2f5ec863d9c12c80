// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class ReadConcernRoleCommKey extends Struct<ReadConcernRoleCommKey> {

  public long communicationID = 0L;
}
