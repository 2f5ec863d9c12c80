// Stand-in for the host platform: the events of one evidence type that the evidence controller raises.
package norvora.core.sl.infrastructure.impl;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface EvidenceEventsListener {

  /** Evidence was inserted (before any activation). */
  void insertedEvidence(EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException;

  /** Evidence was modified (before any activation). */
  void modifiedEvidence(EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException;

  void insertedEvidenceActivated(EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException;

  void modifiedEvidenceActivated(EvidenceDescriptorDtls evidenceDescriptorDtls,
    EvidenceDescriptorDtls previousActiveEvidDescriptorDtls)
    throws AppException, InformationalException;
}
