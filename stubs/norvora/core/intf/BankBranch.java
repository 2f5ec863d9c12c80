// Stand-in for the host platform: the BankBranch entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.BankBranchDtlsList;
import norvora.core.struct.BankBranchKey;
import norvora.core.struct.BankBranchNameStruct;
import norvora.core.struct.SortCodeStruct;
import norvora.core.struct.SwiftBusinessIdentifierCode;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface BankBranch {

  BankBranchNameStruct readBranchNameByBranchID(BankBranchKey bankBranchKey) throws AppException,
    InformationalException;

  BankBranchDtlsList searchByBic(SwiftBusinessIdentifierCode swiftBusinessIdentifierCode) throws AppException,
    InformationalException;

  BankBranchDtlsList searchBySortCode(SortCodeStruct sortCodeStruct) throws AppException,
    InformationalException;
}
