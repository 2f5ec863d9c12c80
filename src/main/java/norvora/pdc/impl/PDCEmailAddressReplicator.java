package norvora.pdc.impl;

import com.google.inject.ImplementedBy;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.struct.ConcernRoleEmailAddressKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.List;

/**
 * Keeps legacy email address records (an EmailAddress row plus its ConcernRoleEmailAddress link)
 * in step with email address dynamic evidence. Guice binds PDCEmailAddressReplicatorImpl unless
 * another binding is given. Modify and remove find the legacy rows by matching type code and
 * address text, so the lookup must use the evidence version those rows were written from.
 */
@ImplementedBy(PDCEmailAddressReplicatorImpl.class)
public interface PDCEmailAddressReplicator {

  /** Replicates a new email address creation from dynamic evidence to an
   *  email address record.
   *  @param evidenceDescriptorDtls the details of the inserted evidence
   *  @throws AppException
   *  @throws InformationalException
   */
  public void replicateInsertEvidence(EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException;

  /** Replicates an email address modification from dynamic evidence to the
   *  matching email address records.
   *  @param evidenceDescriptorDtls the details of the modified evidence
   *  @param previousActiveEvidenceDescriptorDtls the details of the previous active evidence
   *  @throws AppException
   *  @throws InformationalException
   */
  public void replicateModifyEvidence(
    EvidenceDescriptorDtls evidenceDescriptorDtls,
    EvidenceDescriptorDtls previousActiveEvidenceDescriptorDtls)
      throws AppException, InformationalException;

 /**
  * Replicates the cancelling of an email address to the matching email
  * address records.
  * @param evidenceDescriptorDtls the details of the cancelled evidence
  * @throws AppException
  * @throws InformationalException
  */
 public void replicateRemoveEvidence(EvidenceDescriptorDtls evidenceDescriptorDtls)
  throws AppException, InformationalException;

 /**
  * Finds the legacy records that need to be updated for the evidence details provided.
  * @param evidenceDescriptorDtls The evidence details
  * @return The list of concern role email addresses to be updated.
  * @throws InformationalException
  * @throws AppException
  */
 public List<ConcernRoleEmailAddressKey> findLegacyRecordsToUpdate(
  EvidenceDescriptorDtls evidenceDescriptorDtls)
  throws AppException, InformationalException;
}
