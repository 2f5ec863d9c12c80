// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public final class SuccessionIDAndStatusCodes extends Struct<SuccessionIDAndStatusCodes> {

  public String statusCode1 = "";

  public long successionID = 0L;
}
