// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class RegistrationIDDetails extends Struct<RegistrationIDDetails> {

  public String alternateID = "";

  public long concernRoleID = 0L;
}
