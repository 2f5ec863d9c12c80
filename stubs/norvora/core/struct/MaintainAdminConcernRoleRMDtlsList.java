// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class MaintainAdminConcernRoleRMDtlsList extends Struct<MaintainAdminConcernRoleRMDtlsList> {

  public final ValueList<MaintainAdminConcernRoleDetails> dtls = new ValueList<MaintainAdminConcernRoleDetails>(MaintainAdminConcernRoleDetails.class);
}
