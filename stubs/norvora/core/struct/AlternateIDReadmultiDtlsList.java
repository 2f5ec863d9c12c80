// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class AlternateIDReadmultiDtlsList extends Struct<AlternateIDReadmultiDtlsList> {

  public final ValueList<AlternateIDReadmultiDtls> dtls = new ValueList<AlternateIDReadmultiDtls>(AlternateIDReadmultiDtls.class);
}
