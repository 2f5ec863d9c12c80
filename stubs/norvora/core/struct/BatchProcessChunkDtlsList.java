// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class BatchProcessChunkDtlsList extends Struct<BatchProcessChunkDtlsList> {

  public final ValueList<BatchProcessChunkDtls> dtls = new ValueList<BatchProcessChunkDtls>(BatchProcessChunkDtls.class);
}
