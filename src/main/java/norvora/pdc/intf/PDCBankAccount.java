package norvora.pdc.intf;

import norvora.core.struct.CancelConcernRoleBankAccountKey;
import norvora.core.struct.ConcernRoleBankAccountKey;
import norvora.pdc.struct.ParticipantBankAccountDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

/**
 * PDC bank account transactions.
 */
@BizInterface(BizInterfaceType.PROCESS)
public interface PDCBankAccount {

  /**
   * Method for inserting and end dating bank account associations for multiple case
   * participant roles in one call.
   *
   * @param details The structure containing all the fields.
   * @return Key structure containing the run time ID of the newly created
   * assoicated bank account.
   *
   */

  public ConcernRoleBankAccountKey insert(ParticipantBankAccountDetails details)
    throws AppException, InformationalException;

  /**
   * Method for modifying an bank account association
   *
   * @param details The structure containing all the fields.
   *
   */
  public void modify(ParticipantBankAccountDetails details)
    throws AppException, InformationalException;

  /**
   * Method for cancelling multiple case participant roles associated bank accounts.
   *
   * @param details The structure containing all the fields.
   *
   */
  public void cancel(CancelConcernRoleBankAccountKey details)
    throws AppException, InformationalException;

}
