package norvora.pdc.impl;

import com.google.inject.ImplementedBy;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Replicate evidence details data and update gender field in person or
 * prospect person table
 *
 */
@ImplementedBy(PDCGenderReplicatorImpl.class)
public interface PDCGenderReplicator {

  /**
   * replicate evidence into Person/ProspectPerson
   *
   * @param evidenceDescriptorDtls the descriptor of the evidence to replicate
   * @throws AppException
   * @throws InformationalException
   */
  public void replicateEvidence (EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException;

}
