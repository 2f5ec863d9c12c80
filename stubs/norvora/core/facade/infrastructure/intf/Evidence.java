// Stand-in for the host platform: the evidence facade: lists of a case's evidence.
package norvora.core.facade.infrastructure.intf;

import norvora.core.facade.infrastructure.struct.CaseIDEvdTypeAndDateRange;
import norvora.core.facade.infrastructure.struct.CaseKey;
import norvora.core.facade.infrastructure.struct.EvidenceIssuesDetailsList;
import norvora.core.facade.infrastructure.struct.EvidenceTypeLimit;
import norvora.core.facade.infrastructure.struct.EvidenceTypeList;
import norvora.core.facade.infrastructure.struct.ListAllEvidenceDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface Evidence {

  ListAllEvidenceDtls listAllEvidence(CaseKey key) throws AppException, InformationalException;

  ListAllEvidenceDtls listAllEvidence1(CaseKey key) throws AppException, InformationalException;

  ListAllEvidenceDtls listAllEvidenceByDateRangeAndType(CaseIDEvdTypeAndDateRange key)
    throws AppException, InformationalException;

  ListAllEvidenceDtls listAllEvidenceByTypes(norvora.core.struct.CaseKey key,
    EvidenceTypeList types, EvidenceTypeLimit limit) throws AppException, InformationalException;

  ListAllEvidenceDtls listOpenEvidenceByTypes(norvora.core.struct.CaseKey key,
    EvidenceTypeList types) throws AppException, InformationalException;

  EvidenceIssuesDetailsList listIssuesForCase(norvora.core.struct.CaseKey key)
    throws AppException, InformationalException;
}
