package norvora.pdc.impl;

import com.google.inject.ImplementedBy;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.struct.ConcernRoleAlternateIDKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.List;

/**
 * Guice binds this interface to PDCAlternateIDReplicatorImpl unless another binding is given.
 */
@ImplementedBy(PDCAlternateIDReplicatorImpl.class)
public interface PDCAlternateIDReplicator {

  public void replicateInsertEvidence(EvidenceDescriptorDtls evidenceDescriptorDtls)
  throws AppException, InformationalException;


  /**
   * Takes the new descriptor and the one active before it. The default implementation locates
   * legacy records by the earlier values and writes the new ones.
   */
  public void replicateModifyEvidence(EvidenceDescriptorDtls evidenceDescriptorDtls, EvidenceDescriptorDtls previousActiveEvidDescriptorDtls)
  throws AppException, InformationalException;


  public void replicateRemoveEvidence(EvidenceDescriptorDtls evidenceDescriptorDtls)
  throws AppException, InformationalException;

  /**
   * Return a list of legacy table primary key.
   * @param evidenceDescriptorDtls
   *          the descriptor of the evidence to match legacy records against
   * @return the keys of the matching legacy records
   */
  public List<ConcernRoleAlternateIDKey> findLegacyRecordsToUpdate(EvidenceDescriptorDtls evidenceDescriptorDtls)
  throws AppException, InformationalException;

}
