package norvora.pdc.facade.intf;

import norvora.core.sl.struct.BooleanIndicator;
import norvora.core.struct.ConcernRoleKey;
import norvora.pdc.facade.struct.PDCEnabled;
import norvora.pdc.facade.struct.PDCEvidenceTypeDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

/**
 * Access level is declared on each method rather than on the interface. A method added here needs
 * its own annotation to match the existing ones. displayBirthAndDeathEvidenceType returns true
 * when the type is shown and false when it is hidden.
 */
@BizInterface(BizInterfaceType.FACADE)
public interface PDCUtil {

  /**
   * Reads the PDC enabled indicator.
   * 
   * @return PDCEnabled - PDCEnabled structure.
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public PDCEnabled readPDCEnabledInd() throws AppException,
    InformationalException;

  /**
   * Determines whether the Birth and Death evidence type is to be displayed
   * for the participant.
   * 
   * @param key
   *          ConcernRoleKey - The CONCERNROLEID
   * @param details
   *          PDCEvidenceType - The evidence type and case
   * @return BooleanIndicator
   *         True - This evidence type is displayed
   *         False - This evidence type is not displayed
   * @throws AppException
   * @throws InformationalException
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public BooleanIndicator displayBirthAndDeathEvidenceType(
    final ConcernRoleKey key, final PDCEvidenceTypeDetails details)
    throws AppException, InformationalException;
}
