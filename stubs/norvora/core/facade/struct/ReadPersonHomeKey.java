// Stand-in for the host platform: a struct of the host.
package norvora.core.facade.struct;

import norvora.core.struct.ConcernRoleHomePageKey;
import norvora.util.type.struct.Struct;

public final class ReadPersonHomeKey extends Struct<ReadPersonHomeKey> {

  public final ConcernRoleHomePageKey concernRoleHomePageKey = new ConcernRoleHomePageKey();
}
