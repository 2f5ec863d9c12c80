// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.struct;

import norvora.util.type.struct.Struct;

public final class PageURLDetails extends Struct<PageURLDetails> {

  public String pageURL = "";
}
