// Stand-in for the host platform: a chunk of a batch run: its records, its state and its result.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class BatchProcessChunkDtls extends Struct<BatchProcessChunkDtls> {

  public String instanceID = "";

  public int chunkID = 0;

  public final BatchProcessingIDList recordIDList = new BatchProcessingIDList();

  /** What the run hands each record with its ID. */
  public Object parameters;

  public boolean processedInd = false;

  public String resultSummary = "";
}
