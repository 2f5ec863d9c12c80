// Stand-in for the host platform: gives the eligibility determination calculator of a case.
package norvora.core.sl.infrastructure.assessment.impl;

import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public class DeterminationCalculatorFactory {

  public DeterminationCalculator newInstanceForCaseID(long caseID) throws AppException,
    InformationalException {
    return new DeterminationCalculator(caseID);
  }
}
