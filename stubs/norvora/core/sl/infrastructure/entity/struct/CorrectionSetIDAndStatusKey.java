// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public final class CorrectionSetIDAndStatusKey extends Struct<CorrectionSetIDAndStatusKey> {

  public long correctionSetID = 0L;

  public String statusCode = "";
}
