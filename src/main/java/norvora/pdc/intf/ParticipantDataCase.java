package norvora.pdc.intf;

import norvora.core.sl.struct.CaseIDKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

/**
 * This interface defines operations on participant data case.
 */
@BizInterface(BizInterfaceType.PROCESS)
public interface ParticipantDataCase {

  /**
   * Queries participant data cases based on concern role ID.
   *
   * @param concernRoleKey
   * Key of the concern role of which participant data case is being read.
   *
   * @return If participant data case is
   * found for the supplied concern role ID then return <code>CaseIDKey</code>
   * data structure that contain Case ID.
   *
   * @throws AppException
   * Generic Exception Signature
   * @throws InformationalException
   * Generic Informational Signature
   */
  public CaseIDKey getParticipantDataCase(ConcernRoleKey concernRoleKey)
    throws AppException, InformationalException;

  /**
   * Creates a participant data case for a given concern role.
   *
   * @param concernRoleKey
   * Key of the concern role for which a participant data case is to be
   * created.
   *
   * @return A new participant data case for the concern role having the
   * supplied concern role id.
   *
   * @throws AppException
   * Generic Exception Signature
   * @throws InformationalException
   * Generic Informational Signature
   */
  public CaseIDKey createParticipantDataCase(ConcernRoleKey concernRoleKey)
    throws AppException, InformationalException;
}
