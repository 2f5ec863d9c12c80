package norvora.pdc.intf;

import norvora.core.sl.infrastructure.entity.struct.EvidenceTypeKey;
import norvora.core.sl.struct.BooleanIndicator;
import norvora.core.struct.ConcernRoleKey;
import norvora.pdc.struct.PDCCaseIDCaseParticipantRoleID;
import norvora.pdc.struct.PDCCaseIDEvidenceType;
import norvora.pdc.struct.PDCEnabled;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;
import norvora.verification.sl.infrastructure.struct.ParticipantIDAndEvidenceTypeKey;

/**
 * PDC main utility class.
 */
@BizInterface(BizInterfaceType.PROCESS)
public interface PDCUtil {

  /**
   * Identify whether a concern role is PDC enabled.
   *
   * @param concernRoleKey
   * Concern role key.
   *
   * @return Is the concern role PDC enabled?
   *
   * @throws AppException
   * Generic exception.
   * @throws InformationalException
   * Generic informational message.
   */
  public PDCEnabled isPDCEnabled(ConcernRoleKey concernRoleKey)
    throws AppException, InformationalException;

  /**
   * Identify whether PDC is enabled.
   *
   * @return Is PDC enabled or disabled?
   *
   * @throws AppException
   * Generic exception.
   * @throws InformationalException
   * Generic informational message.
   */
  public PDCEnabled getPDCEnabledFlag() throws AppException,
    InformationalException;

  /**
   * Get the Case ID and Case Participant Role ID for the PDC case of a PDC enabled concern role.
   *
   * @param key
   * Concern role key.
   *
   * @return Case ID and Participant Role ID.
   *
   * @throws AppException
   * Generic exception.
   * @throws InformationalException
   * Generic informational message.
   */
  public PDCCaseIDCaseParticipantRoleID
    getPDCCaseIDCaseParticipantRoleID(ConcernRoleKey key)
      throws AppException, InformationalException;

  /**
   * Determines whether evidence is associated with the PDC participant.
   *
   * @param evidenceTypeKey
   * Key of the evidence type to be checked.
   *
   * @return Whether evidence of this type is associated with the PDC participant.
   *
   * @throws AppException
   * Generic exception.
   * @throws InformationalException
   * Generic informational message.
   */
  public BooleanIndicator isPDCEvidence(EvidenceTypeKey evidenceTypeKey)
    throws AppException, InformationalException;

  /**
   * Determines whether evidence is associated with the PDC case.
   *
   * @param pDCCaseIDEvidenceType
   * Contains the caseID and the evidenceType to be investigated.
   *
   * @return Whether evidence of this type already exists in this PDC case instance.
   *
   * @throws AppException
   * Generic exception.
   * @throws InformationalException
   * Generic informational message.
   */
  public BooleanIndicator checkEvidenceTypeForPDCCase(
    PDCCaseIDEvidenceType pDCCaseIDEvidenceType)
    throws AppException, InformationalException;

  /**
   * Determines whether participant evidence with the given key exists or not.
   *
   * @param participantIDAndEvidenceTypeKey
   * Contains the participantID and the evidenceType to be investigated.
   *
   * @return Whether evidence of this type already exists or not for this
   * participant.
   *
   * @throws AppException
   * Generic exception.
   * @throws InformationalException
   * Generic informational message.
   */
  public boolean checkParticipantEvidenceExists(
    ParticipantIDAndEvidenceTypeKey participantIDAndEvidenceTypeKey)
    throws AppException, InformationalException;

}
