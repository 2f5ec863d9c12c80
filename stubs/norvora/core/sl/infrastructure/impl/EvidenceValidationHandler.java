// Stand-in for the host platform: per evidence type, may suppress the activation validations.
package norvora.core.sl.infrastructure.impl;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface EvidenceValidationHandler {

  boolean shouldSuppressValidations(EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException;
}
