// Stand-in for the host platform: a struct of the host.
package norvora.core.facade.struct;

import norvora.core.struct.MaintainConcernRoleKey;
import norvora.util.type.struct.Struct;

public final class ReadProspectPersonKey extends Struct<ReadProspectPersonKey> {

  public final MaintainConcernRoleKey maintainConcernRoleKey = new MaintainConcernRoleKey();
}
