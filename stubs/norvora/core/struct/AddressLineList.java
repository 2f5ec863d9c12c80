// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class AddressLineList extends Struct<AddressLineList> {

  public final ValueList<AddressLine> dtls = new ValueList<AddressLine>(AddressLine.class);
}
