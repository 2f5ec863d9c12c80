// Stand-in for the host platform: the rules engine's eligibility determination for a case; a reassessment request is recorded as a row of table "Reassessment".
package norvora.core.sl.infrastructure.assessment.impl;

import norvora.core.struct.DetermineEligibilityKey;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public class DeterminationCalculator {

  private final long caseID;

  DeterminationCalculator(long caseID) {
    this.caseID = caseID;
  }

  /** Records that the case is to be reassessed from the key's date (the rules do not run here). */
  public void reassessChangeOfCertification(DetermineEligibilityKey key) throws AppException,
    InformationalException {
    DetermineEligibilityKey request = new DetermineEligibilityKey();
    request.assign(key);
    request.caseID = caseID;
    TableStore.insert("Reassessment", request, "");
  }
}
