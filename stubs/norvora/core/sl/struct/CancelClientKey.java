// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.struct;

import norvora.util.type.struct.Struct;

public final class CancelClientKey extends Struct<CancelClientKey> {

  public long caseParticipantRoleID = 0L;
}
