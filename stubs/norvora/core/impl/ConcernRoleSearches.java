// Stand-in for the host platform: the ConcernRole searches over concern roles and their participant data cases.
package norvora.core.impl;

import norvora.codetable.CASESTATUS;
import norvora.codetable.CASETYPECODE;
import norvora.codetable.CONCERNROLETYPE;
import norvora.core.intf.CaseHeader;
import norvora.core.intf.ConcernRole;
import norvora.core.struct.CaseHeaderDtls;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRoleKeyList;
import norvora.core.struct.ConcernRoleLastWrittenRMKey;
import norvora.util.dataaccess.TableStore;
import norvora.util.persistence.HostEntities;

public final class ConcernRoleSearches {

  /** Open case headers of the participant data case type (a cancelled PDC is no PDC). */
  public static final class PDCCaseKey {
    public String caseTypeCode = CASETYPECODE.PARTICIPANTDATACASE;
    public String statusCode = CASESTATUS.OPEN;
  }

  private static boolean hasPDC(long concernRoleID) {
    for (CaseHeaderDtls caseHeader : HostEntities.find(CaseHeader.class, new PDCCaseKey(),
      CaseHeaderDtls.class)) {
      if (caseHeader.concernRoleID == concernRoleID) {
        return true;
      }
    }
    return false;
  }

  private static ConcernRoleKey key(long concernRoleID) {
    ConcernRoleKey key = new ConcernRoleKey();
    key.concernRoleID = concernRoleID;
    return key;
  }

  /** The concern roles with a participant data case, last written up to the time given. */
  public ConcernRoleKeyList searchPDCConcernRolesByLastWritten(ConcernRoleLastWrittenRMKey k) {
    ConcernRoleKeyList list = new ConcernRoleKeyList();
    for (ConcernRoleDtls concernRole : TableStore.find(ConcernRole.class.getSimpleName(), null,
      ConcernRoleDtls.class, k.lastWritten)) {
      if (hasPDC(concernRole.concernRoleID)) {
        list.dtls.addRef(key(concernRole.concernRoleID));
      }
    }
    return list;
  }

  /** The persons and prospect persons that have no participant data case. */
  public ConcernRoleKeyList searchPersonAndProspectPersonNoPDC() {
    ConcernRoleKeyList list = new ConcernRoleKeyList();
    for (ConcernRoleDtls concernRole : HostEntities.find(ConcernRole.class, null,
      ConcernRoleDtls.class)) {
      if ((CONCERNROLETYPE.PERSON.equals(concernRole.concernRoleType)
        || CONCERNROLETYPE.PROSPECTPERSON.equals(concernRole.concernRoleType))
        && !hasPDC(concernRole.concernRoleID)) {
        list.dtls.addRef(key(concernRole.concernRoleID));
      }
    }
    return list;
  }
}
