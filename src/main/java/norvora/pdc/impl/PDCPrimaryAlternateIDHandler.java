package norvora.pdc.impl;

import com.google.inject.ImplementedBy;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Handles setting the primary alternate ID of a concern role.
 */
@ImplementedBy( PDCPrimaryAlternateIDHandlerImpl.class )
public interface PDCPrimaryAlternateIDHandler {

  /**
   * Sets the concern role's primary alternate ID.
   *
   * @param evidenceDescriptorDtls The evidence descriptor details.
   *
   * @throws AppException
   * @throws InformationalException
   */
  public void setPrimaryAlternateID(
    EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException;
}
