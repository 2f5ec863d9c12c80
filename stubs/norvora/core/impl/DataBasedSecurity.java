// Stand-in for the host platform: the participant security check of the sign-in service; it grants every user access.
package norvora.core.impl;

import norvora.core.sl.struct.ParticipantSecurityCheckKey;
import norvora.core.struct.DataBasedSecurityResult;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public class DataBasedSecurity {

  /** Access granted: not restricted, not read-only. */
  public DataBasedSecurityResult checkParticipantSecurity(ParticipantSecurityCheckKey key)
    throws AppException, InformationalException {
    DataBasedSecurityResult result = new DataBasedSecurityResult();
    result.result = true;
    result.restricted = false;
    result.readOnly = false;
    return result;
  }
}
