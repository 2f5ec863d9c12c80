// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class ECActiveEvidenceDtlsList extends Struct<ECActiveEvidenceDtlsList> {

  public final ValueList<ECActiveEvidenceDtls> dtls = new ValueList<ECActiveEvidenceDtls>(ECActiveEvidenceDtls.class);
}
