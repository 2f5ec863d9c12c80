package norvora.pdc.intf;

import norvora.core.struct.CancelRelationshipDetailsKey;
import norvora.core.struct.ConcernRoleRelationshipKey;
import norvora.pdc.struct.ParticipantRelationshipDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

/**
 * PDC transactions.
 */
@BizInterface(BizInterfaceType.PROCESS)
public interface PDCRelationships {

  /**
   * Method for inserting and end dating a relationship association for multiple case
   * participant roles in one call where all case participants are all members of a common case.  If they are not, use multiple calls.
   *
   * @param details The structure containing all the fields.
   * @return Key structure containing the runtime ID of one of the newly
   * associated relationships.
   *
   */

  public ConcernRoleRelationshipKey insert(
    ParticipantRelationshipDetails details)
    throws AppException, InformationalException;

  /**
   * Method for modifying a relationship association
   *
   * @param details The structure containing all the fields.
   *
   */
  public void modify(ParticipantRelationshipDetails details)
    throws AppException, InformationalException;

  /**
   * Method for cancelling multiple case participant roles associated relationships.
   *
   * @param details The structure containing all the fields.
   *
   */
  public void cancel(CancelRelationshipDetailsKey details)
    throws AppException, InformationalException;

}
