package norvora.pdc.impl;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.struct.CaseKey;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

import java.util.Set;

/**
 * Internal helper for sharing PDC evidence into other cases. It picks the per-type PDCEvidence
 * handler from the evidence type and case type, gathers the target evidence, and builds the insert
 * or modify share details. The insert and modify methods take that chosen handler as pdcEvidence,
 * so the same type rules govern matching and copying.
 */
@AccessLevel(AccessLevelType.INTERNAL)
public interface PDCEvidenceSharing {

  /**
   * This method will initialise PDC evidence type sharing handler based on evidence type.
   * 
   * @param evidenceType
   * @param caseType
   * @return PDCEvidence
   * @throws AppException
   * @throws InformationalException
   */
  public PDCEvidence getPDCEvidenceTypeSharingHandler(String evidenceType,
    String caseType) throws InformationalException, AppException;

  /**
   * This method will get the target evidence details to share.
   * 
   * @param key
   * @param evidenceType
   * @param caseHeaderKey
   * @return the target evidence details
   * @throws InformationalException
   * @throws AppException
   */
  public Set<EIEvidenceReadDtls> getTargetEvidenceDetailsList(EvidenceDescriptorDtls key,
    String evidenceType, CaseKey caseHeaderKey)
    throws InformationalException, AppException;

  /**
   * This method will get PDC insert evidence share details.
   * 
   * @param caseKey
   * @param affectedEvidenceDescriptorDtls
   * @param eviUpdateData
   * @param evidenceType
   * @param pdcEvidence
   * @return PDCShareEvidenceDetails
   * @throws InformationalException
   * @throws AppException
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public PDCParticipantHelper.PDCShareEvidenceDetails getInsertEvidenceDetails(CaseKey caseKey,
    EvidenceDescriptorDtls affectedEvidenceDescriptorDtls,
    Object eviUpdateData, String evidenceType, PDCEvidence pdcEvidence)
    throws InformationalException, AppException;

  /**
   * This method will get PDC modify evidence share details.
   * 
   * @param evidenceDetails
   * @param targetEvidenceDetails
   * @param pdcEvidence
   * @throws InformationalException
   * @throws AppException
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public void assignModifyEvidenceDetails(
    DynamicEvidenceDataDetails evidenceDetails,
    DynamicEvidenceDataDetails targetEvidenceDetails, PDCEvidence pdcEvidence)
    throws InformationalException, AppException;

}
