// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class NameReadMultiDtlsList extends Struct<NameReadMultiDtlsList> {

  public final ValueList<NameReadMultiDtls> dtls = new ValueList<NameReadMultiDtls>(NameReadMultiDtls.class);
}
