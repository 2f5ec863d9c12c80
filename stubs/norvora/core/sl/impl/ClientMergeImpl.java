// Stand-in for the host platform: merge marks are rows of tables "ConcernRoleDuplicate" (ConcernRoleKey rows) and "MergedRecord" (RecordIDAndType rows); the stand-in merges nothing itself.
package norvora.core.sl.impl;

import norvora.core.sl.entity.struct.RecordIDAndType;
import norvora.core.sl.intf.ClientMerge;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.NorvoraInd;
import norvora.util.dataaccess.TableStore;

public class ClientMergeImpl implements ClientMerge {

  @Override
  public NorvoraInd isConcernRoleDuplicate(ConcernRoleKey key) {
    NorvoraInd result = new NorvoraInd();
    result.statusInd = !TableStore.find("ConcernRoleDuplicate", key, ConcernRoleKey.class).isEmpty();
    return result;
  }

  @Override
  public NorvoraInd isMergedRecord(RecordIDAndType key) {
    NorvoraInd result = new NorvoraInd();
    result.statusInd = !TableStore.find("MergedRecord", key, RecordIDAndType.class).isEmpty();
    return result;
  }
}
