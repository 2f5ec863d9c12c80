// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class PersonModifyDtls extends Struct<PersonModifyDtls> {

  public Date dateOfBirth = Date.kZeroDate;

  public Date dateOfDeath = Date.kZeroDate;

  public String title = "";

  public String firstForename = "";

  public String otherForename = "";

  public String surname = "";

  public String nameSuffix = "";

  public String initials = "";
}
