package norvora.pdc.base;

import norvora.core.struct.ConcernRoleKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * A participant data case (pdc) entity stores a dynamic evidence pdc is
 * governed by the pdc code table.
 */
public abstract class ParticipantDataCase implements
  norvora.pdc.intf.ParticipantDataCase {

  /**
   * Validate pdc before insert/update
   * 
   * @param concernRoleKey
   * 
   * @throws AppException
   * @throws InformationalException
   */
  protected abstract void validateParticipantDataCaseDetails(
    final ConcernRoleKey concernRoleKey) throws AppException,
      InformationalException;
}
