// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class AddressElementStruct extends Struct<AddressElementStruct> {

  public String addressElementString = "";
}
