// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class BatchProcessingIDList extends Struct<BatchProcessingIDList> {

  public final ValueList<BatchProcessingID> dtls = new ValueList<BatchProcessingID>(BatchProcessingID.class);
}
