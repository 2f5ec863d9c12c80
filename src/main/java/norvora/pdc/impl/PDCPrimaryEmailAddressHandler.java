package norvora.pdc.impl;

import com.google.inject.ImplementedBy;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Guice binds this interface to PDCPrimaryEmailAddressHandlerImpl by default, so injection points
 * need no explicit module binding.
 */
@ImplementedBy(PDCPrimaryEmailAddressHandlerImpl.class)
public interface PDCPrimaryEmailAddressHandler {

  /**
   * Sets the primary email address based on the preferred email address
   * information
   *
   * @param evidenceDescriptorDtls Evidence Descriptor
   * @throws AppException
   * @throws InformationalException
   */
  void setPrimaryEmailAddress(
      EvidenceDescriptorDtls evidenceDescriptorDtls)
      throws AppException, InformationalException;
}
