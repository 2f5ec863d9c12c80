// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class AddressReadMultiDtlsList extends Struct<AddressReadMultiDtlsList> {

  public final ValueList<AddressReadMultiDtls> dtls = new ValueList<AddressReadMultiDtls>(AddressReadMultiDtls.class);
}
