// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class ReciprocalEvidenceLinkDtlsList extends Struct<ReciprocalEvidenceLinkDtlsList> {

  public final ValueList<ReciprocalEvidenceLinkDtls> dtls = new ValueList<ReciprocalEvidenceLinkDtls>(ReciprocalEvidenceLinkDtls.class);
}
