// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class ReadProspectPersonHomePageNonPDCDetails extends Struct<ReadProspectPersonHomePageNonPDCDetails> {

  public long prefPublicOfficeID = 0L;

  // Read into the home page for modify by assign: the prospect person row, with its concern role's.
  public long concernRoleID = 0L;

  public norvora.util.type.Date registrationDate = norvora.util.type.Date.kZeroDate;

  public String sensitivity = "";

  public String specialInterestCode = "";

  public int fromAge = 0;

  public int toAge = 0;

  public String comments = "";

  public int versionNo = 0;
}
