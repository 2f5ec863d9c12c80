// Stand-in for the host platform: one business object received from outside for a case.
package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

public final class IncomingBusinessObjectDetails extends Struct<IncomingBusinessObjectDetails> {

  public long caseID = 0L;

  public String businessObject = "";
}
