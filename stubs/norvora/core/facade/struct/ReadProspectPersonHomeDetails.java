// Stand-in for the host platform: a struct of the host.
package norvora.core.facade.struct;

import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ProspectPersonDtls;
import norvora.util.type.struct.Struct;

public final class ReadProspectPersonHomeDetails extends Struct<ReadProspectPersonHomeDetails> {

  public final ConcernRoleDtls concernRoleDtls = new ConcernRoleDtls();

  public final ProspectPersonDtls prospectPersonDtls = new ProspectPersonDtls();
}
