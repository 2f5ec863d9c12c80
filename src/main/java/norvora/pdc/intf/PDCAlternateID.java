package norvora.pdc.intf;

import norvora.core.struct.CancelConcernRoleAltIDKey;
import norvora.core.struct.ConcernRoleAlternateIDKey;
import norvora.pdc.struct.ParticipantAlternateIDDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

/**
 * PDC alternate ID transactions.
 */
@BizInterface(BizInterfaceType.PROCESS)
public interface PDCAlternateID {

  /**
   * Method for inserting and end dating alternate id associations for multiple case
   * participant roles in one call.
   *
   * @param details The structure containing all the fields.
   * @return Key structure containing the run time ID of the newly created
   * assoicated aleternate id.
   *
   */

  public ConcernRoleAlternateIDKey insert(ParticipantAlternateIDDetails details)
    throws AppException, InformationalException;

  /**
   * Method for modifying an alternate id association
   *
   * @param details The structure containing all the fields.
   *
   */
  public void modify(ParticipantAlternateIDDetails details)
    throws AppException, InformationalException;

  /**
   * Method for cancelling multiple case participant roles associated alternate ids.
   *
   * @param details The structure containing all the fields.
   *
   */
  public void cancel(CancelConcernRoleAltIDKey details)
    throws AppException, InformationalException;

}
