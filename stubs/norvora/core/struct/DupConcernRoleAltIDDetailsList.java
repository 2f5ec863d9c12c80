// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class DupConcernRoleAltIDDetailsList extends Struct<DupConcernRoleAltIDDetailsList> {

  public final ValueList<DupConcernRoleAltIDDetails> dtls = new ValueList<DupConcernRoleAltIDDetails>(DupConcernRoleAltIDDetails.class);
}
