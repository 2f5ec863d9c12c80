// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.DateTime;
import norvora.util.type.struct.Struct;

public final class BatchProcessDtls extends Struct<BatchProcessDtls> {

  public DateTime startDateTime = DateTime.kZeroDateTime;
}
