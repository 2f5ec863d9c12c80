package norvora.pdc.impl;

import com.google.inject.ImplementedBy;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Guice binds this interface to PDCPrimaryBankAccountHandlerImpl by default, so injection points
 * need no explicit module binding.
 */
@ImplementedBy(PDCPrimaryBankAccountHandlerImpl.class)
public interface PDCPrimaryBankAccountHandler {

  /**
   * Sets the primary bank account based on the preferred bank account
   * information
   *
   * @param evidenceDescriptorDtls Evidence Descriptor
   * @throws AppException
   * @throws InformationalException
   */
  void setPrimaryBankAccount(
      EvidenceDescriptorDtls evidenceDescriptorDtls)
      throws AppException, InformationalException;
}
