package norvora.pdc.impl;

import com.google.inject.ImplementedBy;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Guice binds this interface to PDCPrimaryAddressHandlerImpl by default, so injection points need
 * no explicit module binding.
 */
@ImplementedBy(PDCPrimaryAddressHandlerImpl.class)
public interface PDCPrimaryAddressHandler {

  /**
   * Sets the primary address of the participant from the address evidence.
   *
   * @param evidenceDescriptorDtls Evidence Descriptor
   * @throws AppException
   * @throws InformationalException
   */
  void setPrimaryAddress(EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException;
}
