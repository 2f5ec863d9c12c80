// Stand-in for the host platform: the client merge service: which concern roles and records are merge duplicates.
package norvora.core.sl.intf;

import norvora.core.sl.entity.struct.RecordIDAndType;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.NorvoraInd;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface ClientMerge {

  NorvoraInd isConcernRoleDuplicate(ConcernRoleKey key) throws AppException,
    InformationalException;

  NorvoraInd isMergedRecord(RecordIDAndType key) throws AppException, InformationalException;
}
