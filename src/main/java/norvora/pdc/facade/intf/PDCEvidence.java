package norvora.pdc.facade.intf;

import norvora.aes.facade.struct.IncomingBusinessObjectDetailsList;
import norvora.core.facade.infrastructure.struct.EvidenceIssuesDetailsList;
import norvora.pdc.facade.struct.PDCParticipantKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

/**
 * External facade keyed by PDCParticipantKey. Only listIssuesForPDC repeats the EXTERNAL access
 * level on the method. getIncomingBusinessObjectDetailsList carries only the interface-level
 * annotation.
 */
@AccessLevel(AccessLevelType.EXTERNAL)
@BizInterface(BizInterfaceType.FACADE)
public interface PDCEvidence {

  /**
   * Obtains a list of active evidence issues for the provided concern
   * role ID.
   * <p>
   * For each active issue provides the issue detail, the reference to
   * the outgoing document letter if appropriate and the ID of the
   * application.
   *
   * @param key
   * The concern role ID.
   * @return The list of active evidence issues and, if applicable the
   * associated document letter reference details.
   * @throws AppException
   * Generic application exception
   * @throws InformationalException
   * Generic informational Exception
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public EvidenceIssuesDetailsList listIssuesForPDC(PDCParticipantKey key)
    throws AppException, InformationalException;

  /**
   * Gets the details of the incoming business object.
   * 
   * @param key
   * 
   * @return incomingBusinessObjectDetailsList List of incoming business object details
   * 
   * @throws AppException
   * @throws InformationalException
   */
  public IncomingBusinessObjectDetailsList getIncomingBusinessObjectDetailsList(
    final PDCParticipantKey key) throws AppException, InformationalException;
}
