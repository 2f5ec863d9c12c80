// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class AlternateNameDtlsList extends Struct<AlternateNameDtlsList> {

  public final ValueList<AlternateNameDtls> dtls = new ValueList<AlternateNameDtls>(AlternateNameDtls.class);
}
