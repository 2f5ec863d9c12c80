// Stand-in for the host platform: message catalogue BPOCASEEVENTS.
package norvora.message;

import norvora.util.exception.CatEntry;

public final class BPOCASEEVENTS {

  public static final CatEntry ADDRESS_CREATED = new CatEntry("BPOCASEEVENTS", "ADDRESS_CREATED");

  public static final CatEntry BANK_ACCOUNT_CREATED = new CatEntry("BPOCASEEVENTS", "BANK_ACCOUNT_CREATED");

  public static final CatEntry EVIDENCE_MODIFIED = new CatEntry("BPOCASEEVENTS", "EVIDENCE_MODIFIED");
}
