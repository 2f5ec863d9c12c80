package norvora.pdc.impl;

import com.google.inject.ImplementedBy;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Guice uses this as the default binding, so injected PDCBirthAndDeathReplicator fields receive
 * PDCBirthAndDeathReplicatorImpl unless a module binds another class.
 */
@ImplementedBy(PDCBirthAndDeathReplicatorImpl.class)
/**
 * PDC Evidence Replicator interface for PDC Birth and Death Evidence.
 *
 */
public interface PDCBirthAndDeathReplicator {

  /**
   * Replicates Birth and Death Evidence for participants in extended cases.
   *
   * @param evidenceDescriptorDtls
   *        Details of the Evidence
   *
   * @throws AppException
   *         Generic Applicatiom Exception
   *
   * @throws InformationalException
   *         Generic Informational Exception
   */
  public void replicateEvidence(
    EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException;

}
