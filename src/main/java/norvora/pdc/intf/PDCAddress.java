package norvora.pdc.intf;

import norvora.core.struct.ConcernRoleAddressKey;
import norvora.pdc.struct.CancelParticipantAddressDetails;
import norvora.pdc.struct.ParticipantAddressDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

/**
 * PDC transactions.
 */
@BizInterface(BizInterfaceType.PROCESS)
public interface PDCAddress {

  /**
   * Method for inserting and end dating address associations for multiple case
   * participant roles in one call.
   *
   * @param details The structure containing all the fields.
   * @return Key structure containing the run time ID of the newly created
   * assoicated address.
   *
   */

  public ConcernRoleAddressKey insert(ParticipantAddressDetails details)
    throws AppException, InformationalException;

  /**
   * Method for modifying an address association
   *
   * @param details The structure containing all the fields.
   *
   */
  public void modify(ParticipantAddressDetails details)
    throws AppException, InformationalException;

  /**
   * Method for cancelling multiple case participant roles associated addresses.
   *
   * @param details The structure containing all the fields.
   *
   */
  public void cancel(CancelParticipantAddressDetails details)
    throws AppException, InformationalException;

}
