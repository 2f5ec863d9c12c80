// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class CommExceptionDetails extends Struct<CommExceptionDetails> {

  public long commExceptionID = 0L;

  public String comments = "";

  public long concernRoleID = 0L;

  public Date fromDate = Date.kZeroDate;

  public String reasonCode = "";

  public String status = "";

  public Date toDate = Date.kZeroDate;

  public String typeCode = "";

  public int versionNo = 0;
}
