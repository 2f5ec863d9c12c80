// Stand-in for the host platform: message catalogue BPOMAINTAINPERSON.
package norvora.message;

import norvora.util.exception.CatEntry;

public final class BPOMAINTAINPERSON {

  public static final CatEntry ERR_PUBLIC_OFFICE_CANCELED = new CatEntry("BPOMAINTAINPERSON", "ERR_PUBLIC_OFFICE_CANCELED");

  public static final CatEntry ERR_PUBLIC_OFFICE_CLOSED = new CatEntry("BPOMAINTAINPERSON", "ERR_PUBLIC_OFFICE_CLOSED");
}
