// Stand-in for the host platform: a struct of the host.
package norvora.core.facade.struct;

import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.PersonDtls;
import norvora.util.type.struct.Struct;

public final class ReadPersonHomeDetailsShowTasks extends Struct<ReadPersonHomeDetailsShowTasks> {

  public final ConcernRoleDtls concernRoleDtls = new ConcernRoleDtls();

  public final PersonDtls personDtls = new PersonDtls();
}
