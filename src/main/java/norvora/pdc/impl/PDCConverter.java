package norvora.pdc.impl;

import norvora.core.sl.struct.CaseIDKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * This interface is used for services that can convert information for
 * specific modules into a participant data case.
 */
public interface PDCConverter {

  /**
   * Migrates existing details for a given participant to a new case.
   *
   * @param concernRoleKey the participant whose details are to be migrated
   * @param caseIDKey the case in which the details are to be migrated
   *
   * @throws AppException Generic Exception Signature
   * @throws InformationalException Generic Exception Signature
   */
  public void storeEvidence(final ConcernRoleKey concernRoleKey,
    final CaseIDKey caseIDKey)
    throws AppException, InformationalException;

}
