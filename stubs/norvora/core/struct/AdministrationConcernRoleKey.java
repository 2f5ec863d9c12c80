// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class AdministrationConcernRoleKey extends Struct<AdministrationConcernRoleKey> {

  public long administrationConcernRoleID = 0L;
}
