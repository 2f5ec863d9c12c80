// Stand-in for the host platform: evidence type administration over the evidence type definitions.
package norvora.evidence.impl;

import java.util.List;
import java.util.Map;
import norvora.codetable.CASETYPECODE;
import norvora.codetable.impl.CASEEVIDENCEEntry;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceTypeKey;
import norvora.core.sl.infrastructure.entity.struct.PDCEvidenceTypeKey;
import norvora.core.sl.infrastructure.struct.EvidenceTypeAdminDetails;
import norvora.core.sl.infrastructure.struct.EvidenceTypeAdminDetailsList;
import norvora.core.struct.CaseHeaderDtls;
import norvora.core.struct.CaseHeaderKey;
import norvora.core.struct.CaseKey;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDef;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDefDAO;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.evidencetypeslink.facade.struct.EvidenceTypeLinkDetails;
import norvora.evidencetypeslink.facade.struct.EvidenceTypeLinkDetailsList;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public class EvidenceType {

  /** The participant data case types the evidence type is linked to. */
  public EvidenceTypeLinkDetailsList listPDCTypes(EvidenceTypeKey key) {
    EvidenceTypeLinkDetailsList result = new EvidenceTypeLinkDetailsList();
    for (Map.Entry<String, List<String>> e : EvidenceTypeDefDAO.pdcTypeLinks().entrySet()) {
      if (e.getValue().contains(key.evidenceType)) {
        result.dtlsList.addRef(link(e.getKey(), key.evidenceType));
      }
    }
    return result;
  }

  /** The evidence types linked to the participant data case type. */
  public EvidenceTypeLinkDetailsList listPDCEvidenceLinks(PDCEvidenceTypeKey key) {
    EvidenceTypeLinkDetailsList result = new EvidenceTypeLinkDetailsList();
    List<String> codes = EvidenceTypeDefDAO.pdcTypeLinks().get(key.typeCode);
    if (codes != null) {
      for (String code : codes) {
        result.dtlsList.addRef(link(key.typeCode, code));
      }
    }
    return result;
  }

  private static EvidenceTypeLinkDetails link(String pdcTypeCode, String evidenceTypeCode) {
    EvidenceTypeLinkDetails dtls = new EvidenceTypeLinkDetails();
    dtls.pdcTypeCode = pdcTypeCode;
    dtls.evidenceTypeCode = evidenceTypeCode;
    return dtls;
  }

  /** The evidence types of the case: every defined type on a participant data case, else none. */
  public EvidenceTypeAdminDetailsList listEvidenceTypes(CaseKey key)
    throws AppException, InformationalException {
    EvidenceTypeAdminDetailsList result = new EvidenceTypeAdminDetailsList();
    CaseHeaderKey caseHeaderKey = new CaseHeaderKey();
    caseHeaderKey.caseID = key.caseID;
    CaseHeaderDtls caseHeader = CaseHeaderFactory.newInstance().read(caseHeaderKey);
    if (CASETYPECODE.PARTICIPANTDATACASE.equals(caseHeader.caseTypeCode)) {
      for (String code : EvidenceTypeDefDAO.definitions().keySet()) {
        EvidenceTypeAdminDetails dtls = new EvidenceTypeAdminDetails();
        dtls.evidenceType = code;
        result.dtls.addRef(dtls);
      }
    }
    return result;
  }

  /** The type's name from its definition, "" for a type without one. */
  public String getEvidenceTypeDescription(CASEEVIDENCEEntry evidenceType) {
    EvidenceTypeDef def = EvidenceTypeDefDAO.definitions().get(evidenceType.getCode());
    return def == null ? "" : def.getName();
  }

  /** Copies each non-empty source attribute value onto the target attribute of the same name. */
  public Object propagateToTargetEvidence(Object sourceEvidence, String sourceEvidenceType,
    DynamicEvidenceDataDetails targetEvidence, String targetEvidenceType,
    CaseHeaderDtls caseHeaderDtls) {
    for (DynamicEvidenceDataAttributeDetails source :
      ((DynamicEvidenceDataDetails) sourceEvidence).getAttributes()) {
      DynamicEvidenceDataAttributeDetails target = targetEvidence.getAttribute(source.getName());
      if (target != null && !source.getValue().isEmpty()) {
        target.setValue(source.getValue());
      }
    }
    return targetEvidence;
  }
}
