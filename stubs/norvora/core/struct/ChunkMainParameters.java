// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class ChunkMainParameters extends Struct<ChunkMainParameters> {

  public int chunkKeyReadWait = 0;

  public int chunkSize = 0;

  public boolean dontRunStream = false;

  public boolean processUnProcessedChunks = false;

  public int startChunkKey = 0;

  public int unProcessedChunkReadWait = 0;
}
