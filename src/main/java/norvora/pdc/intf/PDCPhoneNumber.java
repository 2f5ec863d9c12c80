package norvora.pdc.intf;

import norvora.core.struct.CancelConcernRolePhoneKey;
import norvora.core.struct.ConcernRolePhoneNumberKey;
import norvora.pdc.struct.ParticipantPhoneDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

/**
 * PDC phone number transactions.
 */
@BizInterface(BizInterfaceType.PROCESS)
public interface PDCPhoneNumber {

  /**
   * Method for inserting and end dating phone number associations for multiple case
   * participant roles in one call.
   *
   * @param details The structure containing all the fields.
   * @return Key structure containing the run time ID of the newly created
   * assoicated phone number.
   *
   */

  public ConcernRolePhoneNumberKey insert(ParticipantPhoneDetails details)
    throws AppException, InformationalException;

  /**
   * Method for modifying a phone number association
   *
   * @param details The structure containing all the fields.
   *
   */
  public void modify(ParticipantPhoneDetails details)
    throws AppException, InformationalException;

  /**
   * Method for cancelling multiple case participant roles associated phone numbers.
   *
   * @param details The structure containing all the fields.
   *
   */
  public void cancel(CancelConcernRolePhoneKey details)
    throws AppException, InformationalException;

}
