// Stand-in for the host platform: keeps case participant roles as rows of the CaseParticipantRole table.
package norvora.core.sl.impl;

import norvora.codetable.RECORDSTATUS;
import norvora.core.impl.StoreRows;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.sl.entity.struct.CaseParticipantRoleKey;
import norvora.core.sl.intf.CaseParticipantRole;
import norvora.core.sl.struct.CancelClientKey;
import norvora.core.sl.struct.CaseIDTypeAndStatusKey;
import norvora.core.sl.struct.CaseParticipantRoleDetails;
import norvora.core.sl.struct.CaseParticipantRoleIDAndNameDtlsList;
import norvora.core.sl.struct.RedetermineTranslatorStruct;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.RecordNotFoundException;

public class CaseParticipantRoleImpl implements CaseParticipantRole {

  private static final String kTable = "CaseParticipantRole";

  /** Stores details.dtls; its new ID goes into details.dtls.caseParticipantRoleID. */
  @Override
  public void insertCaseParticipantRole(CaseParticipantRoleDetails details) {
    if (details.dtls.recordStatus.isEmpty()) {
      details.dtls.recordStatus = RECORDSTATUS.NORMAL;
    }
    TableStore.insert(kTable, details.dtls, "caseParticipantRoleID");
  }

  @Override
  public void cancelCaseParticipantRole(CancelClientKey key) throws RecordNotFoundException {
    CaseParticipantRoleDtls role = StoreRows.read(kTable, key, CaseParticipantRoleDtls.class);
    role.recordStatus = RECORDSTATUS.CANCELLED;
    StoreRows.modify(kTable, key, role);
  }

  @Override
  public CaseParticipantRoleIDAndNameDtlsList listCaseParticipantRolesByTypeCaseIDAndStatus(
    CaseIDTypeAndStatusKey key) {
    CaseParticipantRoleIDAndNameDtlsList result = new CaseParticipantRoleIDAndNameDtlsList();
    TableStore.fill(result.dtls, TableStore.find(kTable, key.key,
      TableStore.elementClass(result.dtls.getClass())));
    return result;
  }

  @Override
  public CaseParticipantRoleDtls readCaseIDandParticipantID(CaseParticipantRoleKey key)
    throws RecordNotFoundException {
    return StoreRows.read(kTable, key, CaseParticipantRoleDtls.class);
  }

  /**
   * Translators (who interprets for a participant on a case) are not kept by the stand-in, so
   * there is nothing to re-determine; the participant must exist.
   */
  @Override
  public void redetermineTranslator(RedetermineTranslatorStruct key)
    throws RecordNotFoundException {
    StoreRows.read("ConcernRole", key, RedetermineTranslatorStruct.class);
  }
}
