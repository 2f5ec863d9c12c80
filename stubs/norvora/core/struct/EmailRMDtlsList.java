// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class EmailRMDtlsList extends Struct<EmailRMDtlsList> {

  public final ValueList<EmailRMDtls> dtls = new ValueList<EmailRMDtls>(EmailRMDtls.class);
}
