// Stand-in for the host platform: message catalogue BPOADDRESS.
package norvora.message;

import norvora.util.exception.CatEntry;

public final class BPOADDRESS {

  public static final CatEntry TEXT_ADDRESS_UNAVAILABLE = new CatEntry("BPOADDRESS", "TEXT_ADDRESS_UNAVAILABLE");
}
