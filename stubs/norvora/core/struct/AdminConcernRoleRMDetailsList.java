// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class AdminConcernRoleRMDetailsList extends Struct<AdminConcernRoleRMDetailsList> {

  public final ValueList<AdminConcernRoleDetails> dtls = new ValueList<AdminConcernRoleDetails>(AdminConcernRoleDetails.class);
}
