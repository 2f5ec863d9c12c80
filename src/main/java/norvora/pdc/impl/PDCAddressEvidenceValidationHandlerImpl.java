/*
 * Suppresses evidence validations only when two facade-scope flags are set in the current
 * transaction: one marking an evidence broker process and one asking that activation validations
 * be suppressed. If either is absent or false, validations run.
 */
package norvora.pdc.impl;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.impl.EvidenceValidationHandler;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.transaction.TransactionInfo;

/**
 * Implementation of the EvidenceValidationHandler that disables specific
 * validations.
 */
class PDCAddressEvidenceValidationHandlerImpl
  implements
    EvidenceValidationHandler {

  @Override
  public boolean shouldSuppressValidations(
    EvidenceDescriptorDtls evidenceDescriptorDtls) throws AppException,
    InformationalException {

    // The value is null when the flag is not set in this transaction; null counts as false.
    Object facadeScopeObject =
      TransactionInfo.getFacadeScopeObject("norvora.evidencebroker.sl.impl.EvidenceBrokerDP");
    boolean isEvidenceBrokerProcess =
      facadeScopeObject != null && (Boolean) facadeScopeObject;

    Object shouldSuppressValidationsObject = TransactionInfo
      .getFacadeScopeObject("ShouldSuppressEvidenceActivationValidations");
    boolean shouldSuppressValidations = shouldSuppressValidationsObject == null
      ? false : (boolean) shouldSuppressValidationsObject;

    // Both flags must be true.
    return isEvidenceBrokerProcess && shouldSuppressValidations;
  }
}
