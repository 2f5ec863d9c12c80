/*
 * Evidence activation rule that approves every request. isActivate ignores both the evidence key
 * and the operation type and always returns details with activateInd set to true.
 */
package norvora.pdc.impl;

import norvora.codetable.impl.EVIDENCEOPERATIONTYPEEntry;
import norvora.core.sl.infrastructure.impl.EvidenceActivation;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.EvidenceActivationDetails;

public class PDCEvidenceActivationHandler
  implements EvidenceActivation {

  /**
   * {@inheritDoc}
   */
  @Override
  public EvidenceActivationDetails isActivate(EIEvidenceKey key,
    EVIDENCEOPERATIONTYPEEntry codeTableEntry) {

    EvidenceActivationDetails evidenceActivationDetails = new EvidenceActivationDetails();
    evidenceActivationDetails.activateInd = true;

    return evidenceActivationDetails;
  }
}
