package norvora.pdc.intf;

import norvora.core.struct.CancelConcernRoleEmailKey;
import norvora.core.struct.ConcernRoleEmailAddressKey;
import norvora.pdc.struct.ParticipantEmailAddressDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

/**
 * PDC email address transactions.
 */
@BizInterface(BizInterfaceType.PROCESS)
public interface PDCEmailAddress {

  /**
   * Method for inserting and end dating electronic address associations for multiple case
   * participant roles and one email address in one call.
   *
   * @param details The structure containing all the fields.
   * @return Key structure containing the run time ID of the newly created
   * assoicated electronic address.
   *
   */

  public ConcernRoleEmailAddressKey insert(
    ParticipantEmailAddressDetails details)
    throws AppException, InformationalException;

  /**
   * Method for modifying an electronic address association
   *
   * @param details The structure containing all the fields.
   *
   */
  public void modify(ParticipantEmailAddressDetails details)
    throws AppException, InformationalException;

  /**
   * Method for cancelling multiple case participant roles associated electronic addresss.
   *
   * @param details The structure containing all the fields.
   *
   */
  public void cancel(CancelConcernRoleEmailKey details)
    throws AppException, InformationalException;

}
