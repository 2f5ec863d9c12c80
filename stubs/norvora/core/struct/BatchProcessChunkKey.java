// Stand-in for the host platform: the key of a batch chunk.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class BatchProcessChunkKey extends Struct<BatchProcessChunkKey> {

  public String instanceID = "";

  public int chunkID = 0;
}
