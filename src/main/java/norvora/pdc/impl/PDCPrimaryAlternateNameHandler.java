package norvora.pdc.impl;

import com.google.inject.ImplementedBy;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * This class is the interface for components that handle the setting of the
 * Primary Alternate Name for a ConcernRole.
 *
 *
 */
@ImplementedBy(PDCPrimaryAlternateNameHandlerImpl.class)
public interface PDCPrimaryAlternateNameHandler {

  /**
   * Sets the Primary Alternate Name on the Concern Role, based on the
   * supplied Evidence.
   *
   * @param evidenceDescriptorDtls
   *          The evidence descriptor
   *
   * @throws AppException
   * @throws InformationalException
   */
  public void setPrimaryAlternateName(EvidenceDescriptorDtls evidenceDescriptorDtls)
      throws AppException, InformationalException;

}
