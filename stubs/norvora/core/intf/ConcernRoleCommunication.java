// Stand-in for the host platform: the ConcernRoleCommunication entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.ConcernRoleCommunicationDtlsList;
import norvora.core.struct.SearchByConcernRoleDateRangeKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface ConcernRoleCommunication {

  ConcernRoleCommunicationDtlsList searchByCorrespondentConcernRoleDateRange(SearchByConcernRoleDateRangeKey searchByConcernRoleDateRangeKey) throws AppException,
    InformationalException;
}
