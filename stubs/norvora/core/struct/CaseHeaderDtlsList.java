// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class CaseHeaderDtlsList extends Struct<CaseHeaderDtlsList> {

  public final ValueList<CaseHeaderDtls> dtls = new ValueList<CaseHeaderDtls>(CaseHeaderDtls.class);
}
