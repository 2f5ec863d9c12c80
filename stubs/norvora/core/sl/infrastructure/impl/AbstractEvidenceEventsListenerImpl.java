// Stand-in for the host platform: an evidence events listener that ignores every event it does not override.
package norvora.core.sl.infrastructure.impl;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.transaction.TransactionInfo;

public abstract class AbstractEvidenceEventsListenerImpl implements EvidenceEventsListener {

  @Override
  public void insertedEvidence(EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {
  }

  @Override
  public void modifiedEvidence(EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {
  }

  @Override
  public void insertedEvidenceActivated(EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {
  }

  @Override
  public void modifiedEvidenceActivated(EvidenceDescriptorDtls evidenceDescriptorDtls,
    EvidenceDescriptorDtls previousActiveEvidDescriptorDtls)
    throws AppException, InformationalException {
  }

  /** True inside the evidence broker process (its scope flag is set to true). */
  protected boolean isEvidenceBrokerProcess() {
    Object flag = TransactionInfo.getFacadeScopeObject(
      "norvora.evidencebroker.sl.impl.EvidenceBrokerDP");
    return Boolean.TRUE.equals(flag);
  }
}
