package norvora.pdc.impl;

import com.google.inject.ImplementedBy;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.struct.ConcernRoleBankAccountKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.List;

/**
 * Contains {@link PDCBankAccountReplicator} functions that are specific to PDC
 * 'bank account' peer to peer replication processing.
 *
 */
@ImplementedBy(PDCBankAccountReplicatorImpl.class)
interface PDCBankAccountInternalReplicator {

  /**
   * Finds the concern role bank account records that require updating for
   * the given 'PDC Evidence Descriptor' instance.
   *
   * @param evidDescrDtls An 'Evidence Descriptor' instance.
   *
   * @return List of keys of the concern role bank account records to update.
   *
   * @throws AppException
   * @throws InformationalException
   */
  List<ConcernRoleBankAccountKey> findLegacyRecordsToUpdate(EvidenceDescriptorDtls evidDescrDtls)
    throws AppException, InformationalException;
}
