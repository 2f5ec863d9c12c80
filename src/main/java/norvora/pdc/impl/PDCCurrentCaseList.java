package norvora.pdc.impl;

import com.google.inject.ImplementedBy;

import norvora.core.struct.ConcernRoleKey;
import norvora.pdc.facade.struct.PDCCaseDetailsList;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * This provides the service to generate a list of the cases for a
 * given participant.
 *
 */
@ImplementedBy(PDCCurrentCaseListImpl.class)
public interface PDCCurrentCaseList {

  /**
   * Returns a list of the cases for a given participant.
   *
   * @param concernRoleKey the participant whose cases are to be listed
   *
   * @return list of case details
   *
   * @throws AppException Generic Exception Signature
   * @throws InformationalException Generic Exception Signature
   */
  public abstract PDCCaseDetailsList list(ConcernRoleKey concernRoleKey)
    throws AppException, InformationalException;

}
