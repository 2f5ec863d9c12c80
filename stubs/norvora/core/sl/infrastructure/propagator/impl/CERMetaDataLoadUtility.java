// Stand-in for the host platform: loads the rules engine's rule set cache; the stand-in's rules engine has no rule sets, so there is nothing to load.
package norvora.core.sl.infrastructure.propagator.impl;

import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public class CERMetaDataLoadUtility {

  public void loadCERRuleSetCache() throws AppException, InformationalException {
  }
}
