// Stand-in for the host platform: gives the location security check of the sign-in service; it grants every user access to every location.
package norvora.core.fact;

import norvora.core.struct.CaseClientSecurityResult;
import norvora.core.struct.ClientSecurityKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public final class LocationBasedSecurityFactory {

  private LocationBasedSecurityFactory() {
  }

  public static LocationBasedSecurity newInstance() {
    return new LocationBasedSecurity();
  }

  /** The location security check. */
  public static final class LocationBasedSecurity {

    /** Access granted: not restricted, not read-only. */
    public CaseClientSecurityResult checkClientSecurity(ClientSecurityKey key)
      throws AppException, InformationalException {
      CaseClientSecurityResult result = new CaseClientSecurityResult();
      result.result = true;
      result.restricted = false;
      result.readOnly = false;
      return result;
    }
  }
}
