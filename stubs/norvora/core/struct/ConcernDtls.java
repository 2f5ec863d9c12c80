// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class ConcernDtls extends Struct<ConcernDtls> {

  public String comments = "";

  public long concernID = 0L;

  public Date creationDate = Date.kZeroDate;

  public String name = "";
}
