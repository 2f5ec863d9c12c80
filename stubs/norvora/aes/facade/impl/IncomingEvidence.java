// Stand-in for the host platform: incoming (externally sourced) evidence; this host receives none.
package norvora.aes.facade.impl;

import norvora.aes.facade.struct.IncomingBusinessObjectDetailsList;
import norvora.core.struct.CaseKey;

public class IncomingEvidence {

  /** The incoming business objects of the case: none arrive in this host. */
  public IncomingBusinessObjectDetailsList getIncomingBusinessObjectDetailsList(CaseKey caseKey) {
    return new IncomingBusinessObjectDetailsList();
  }
}
