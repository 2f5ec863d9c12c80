// Stand-in for the host platform: a struct of the host.
package norvora.core.facade.struct;

import norvora.core.struct.ConcernRoleHomePageKey;
import norvora.util.type.struct.Struct;

public final class ReadProspectPersonHomeKey extends Struct<ReadProspectPersonHomeKey> {

  public final ConcernRoleHomePageKey concernRoleHomePageKey = new ConcernRoleHomePageKey();
}
