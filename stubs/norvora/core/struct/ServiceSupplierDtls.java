// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class ServiceSupplierDtls extends Struct<ServiceSupplierDtls> {

  public String primaryAlternateID = "";
  public long concernRoleID = 0L;
}
