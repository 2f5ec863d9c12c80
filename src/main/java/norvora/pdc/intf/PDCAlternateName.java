package norvora.pdc.intf;

import norvora.core.struct.AlternateNameKey;
import norvora.core.struct.CancelPersonNameKey;
import norvora.pdc.struct.ParticipantAlternateNameDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

/**
 * PDC person alternate name transactions.
 */
@BizInterface(BizInterfaceType.PROCESS)
public interface PDCAlternateName {

  /**
   * Method for inserting and end dating alternate name associations for multiple case
   * participant roles in one call.
   *
   * @param details The structure containing all the fields.
   * @return Key structure containing the run time ID of the newly created
   * assoicated aleternate name.
   *
   */

  public AlternateNameKey insert(ParticipantAlternateNameDetails details)
    throws AppException, InformationalException;

  /**
   * Method for modifying an alternate name association
   *
   * @param details The structure containing all the fields.
   *
   */
  public void modify(ParticipantAlternateNameDetails details)
    throws AppException, InformationalException;

  /**
   * Method for cancelling multiple case participant roles associated alternate names.
   *
   * @param details The structure containing all the fields.
   *
   */
  public void cancel(CancelPersonNameKey details)
    throws AppException, InformationalException;

}
