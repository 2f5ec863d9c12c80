package norvora.pdc.impl;

import norvora.core.struct.ConcernRoleKey;
import norvora.pdc.facade.struct.PDCApplicationDetailsList;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Gather participant related applications to be reviewed.
 */
public interface PDCPendingApplicationList {

  /**
   *
   * @param concernRoleKey
   * the concern role key of the participant.
   * @return a list of person related applications.
   * @throws AppException
   * standard Norvora exception
   * @throws InformationalException
   * standard Norvora exception
   */
  public PDCApplicationDetailsList
    list(ConcernRoleKey concernRoleKey)
      throws AppException, InformationalException;
}
