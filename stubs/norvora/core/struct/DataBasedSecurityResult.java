// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class DataBasedSecurityResult extends Struct<DataBasedSecurityResult> {

  public boolean readOnly = false;

  public boolean restricted = false;

  public boolean result = false;
}
