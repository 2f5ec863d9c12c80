// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class CommunicationDetails extends Struct<CommunicationDetails> {

  public String addressData = "";

  public long caseID = 0L;

  public long communicationID = 0L;

  public String correspondentName = "";

  public long proFormaID = 0L;

  public int proFormaVersionNo = 0;

  public boolean saveAsDraftInd = false;

  public String statusCode = "";

  public String subjectText = "";

  public long ticketID = 0L;

  public String typeCode = "";

  public String userName = "";

  public int versionNo = 0;
}
