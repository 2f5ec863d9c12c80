// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public final class ReciprocalEvidenceLinkDtls extends Struct<ReciprocalEvidenceLinkDtls> {

  public long recSharedInstanceID = 0L;

  public long sharedInstanceID = 0L;
}
