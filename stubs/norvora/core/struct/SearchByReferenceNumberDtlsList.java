// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class SearchByReferenceNumberDtlsList extends Struct<SearchByReferenceNumberDtlsList> {

  public final ValueList<SearchByReferenceNumberDtls> dtls = new ValueList<SearchByReferenceNumberDtls>(SearchByReferenceNumberDtls.class);
}
