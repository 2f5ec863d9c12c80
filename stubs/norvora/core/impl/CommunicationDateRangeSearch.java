// Stand-in for the host platform: the ConcernRoleCommunication search by correspondent and date range.
package norvora.core.impl;

import norvora.core.intf.ConcernRoleCommunication;
import norvora.core.struct.ConcernRoleCommunicationDtls;
import norvora.core.struct.ConcernRoleCommunicationDtlsList;
import norvora.core.struct.SearchByConcernRoleDateRangeKey;
import norvora.util.persistence.HostEntities;

public final class CommunicationDateRangeSearch {

  /** The key's concernRoleID is the row's correspondent. */
  public static final class Key {
    public long correspondentConcernRoleID;
    public String statusCode = "";
    public String communicationStatus = "";
  }

  /** The correspondent's communications dated from startDate to endDate. */
  public ConcernRoleCommunicationDtlsList searchByCorrespondentConcernRoleDateRange(
    SearchByConcernRoleDateRangeKey search) {
    Key key = new Key();
    key.correspondentConcernRoleID = search.concernRoleID;
    key.statusCode = search.statusCode;
    key.communicationStatus = search.communicationStatus;
    ConcernRoleCommunicationDtlsList list = new ConcernRoleCommunicationDtlsList();
    for (ConcernRoleCommunicationDtls dtls : HostEntities.find(ConcernRoleCommunication.class, key,
      ConcernRoleCommunicationDtls.class)) {
      if (!dtls.communicationDate.before(search.startDate)
        && !dtls.communicationDate.after(search.endDate)) {
        list.dtls.addRef(dtls);
      }
    }
    return list;
  }
}
