// Stand-in for the host platform: the EvidenceDescriptor entity, rows kept in the in-memory table store.
package norvora.core.sl.infrastructure.entity.intf;

import norvora.core.sl.entity.struct.CaseIDAndStatusKey;
import norvora.core.sl.infrastructure.entity.struct.CorrectionSetIDAndStatusKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtlsList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorIDRelatedIDAndEvidenceTypeList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKeyList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorLastChangedDtlsList;
import norvora.core.sl.infrastructure.entity.struct.ParticipantIDEvidenceTypeStatusesKey;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDEvidenceTypeAndCaseIDKey;
import norvora.core.sl.infrastructure.entity.struct.SuccessionID;
import norvora.core.sl.infrastructure.entity.struct.SuccessionIDAndStatusCodes;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface EvidenceDescriptor {

  EvidenceDescriptorDtls read(EvidenceDescriptorKey key)
    throws AppException, InformationalException;

  EvidenceDescriptorDtls readByRelatedIDAndType(RelatedIDAndEvidenceTypeKey key)
    throws AppException, InformationalException;

  EvidenceDescriptorDtls readByRelatedIDTypeAndCaseID(RelatedIDEvidenceTypeAndCaseIDKey key)
    throws AppException, InformationalException;

  /** The participant's records of the type in either of the key's two statuses. */
  EvidenceDescriptorKeyList searchActiveInEditByParticipantIDAndType(
    ParticipantIDEvidenceTypeStatusesKey key) throws AppException, InformationalException;

  EvidenceDescriptorDtlsList searchByCaseIDAndStatus(CaseIDAndStatusKey key)
    throws AppException, InformationalException;

  EvidenceDescriptorIDRelatedIDAndEvidenceTypeList searchByCorrectionSetIDAndStatus(
    CorrectionSetIDAndStatusKey key) throws AppException, InformationalException;

  EvidenceDescriptorDtlsList searchBySuccessionID(SuccessionID key)
    throws AppException, InformationalException;

  /** The succession's records in the key's status. */
  EvidenceDescriptorDtlsList searchBySuccessionIDAndStatusCodes(SuccessionIDAndStatusCodes key)
    throws AppException, InformationalException;

  EvidenceDescriptorLastChangedDtlsList searchLastChangedByCaseIDAndStatus(
    CaseIDAndStatusKey key) throws AppException, InformationalException;
}
