// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class ProspectPersonValidationDtls extends Struct<ProspectPersonValidationDtls> {

  public int fromAge = 0;

  public Date registrationDate = Date.kZeroDate;

  public int toAge = 0;
}
