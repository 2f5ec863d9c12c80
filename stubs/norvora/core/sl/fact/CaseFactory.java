// Stand-in for the host platform: gives the case service, which makes case references.
package norvora.core.sl.fact;

import norvora.core.sl.struct.CaseReferenceDetails;
import norvora.core.struct.CaseHeaderDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public final class CaseFactory {

  private CaseFactory() {
  }

  public static Case newInstance() {
    return new Case();
  }

  /** The case service. */
  public static final class Case {

    /** The reference of a case is its ID, as text. */
    public CaseReferenceDetails getCaseReference(CaseHeaderDtls details)
      throws AppException, InformationalException {
      CaseReferenceDetails result = new CaseReferenceDetails();
      result.caseReference = String.valueOf(details.caseID);
      return result;
    }
  }
}
