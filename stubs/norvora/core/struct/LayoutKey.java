// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class LayoutKey extends Struct<LayoutKey> {

  public String addressLayoutType = "";
}
