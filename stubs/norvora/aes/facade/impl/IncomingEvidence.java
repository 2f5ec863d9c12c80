// Stand-in for the host platform: incoming (externally sourced) evidence, kept by case in table IncomingBusinessObject.
package norvora.aes.facade.impl;

import norvora.aes.facade.struct.IncomingBusinessObjectDetails;
import norvora.aes.facade.struct.IncomingBusinessObjectDetailsList;
import norvora.core.struct.CaseKey;
import norvora.util.dataaccess.TableStore;

public class IncomingEvidence {

  /** The business objects received for the case. */
  public IncomingBusinessObjectDetailsList getIncomingBusinessObjectDetailsList(CaseKey caseKey) {
    IncomingBusinessObjectDetailsList result = new IncomingBusinessObjectDetailsList();
    TableStore.fill(result,
      TableStore.find("IncomingBusinessObject", caseKey, IncomingBusinessObjectDetails.class));
    return result;
  }
}
