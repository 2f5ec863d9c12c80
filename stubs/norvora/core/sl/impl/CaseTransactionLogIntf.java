// Stand-in for the host platform: the case transaction log: each recorded transaction is a row of table "CaseTransactionLog".
package norvora.core.sl.impl;

import norvora.util.dataaccess.TableStore;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.exception.LocalisableString;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.DateTime;
import norvora.util.type.struct.Struct;

public class CaseTransactionLogIntf {

  public void recordCaseTransaction(String eventType, LocalisableString description,
    long caseID, long relatedID) throws AppException, InformationalException {
    CaseTransactionLogDtls row = new CaseTransactionLogDtls();
    row.eventTypeCode = eventType;
    row.description = description.toString();
    row.caseID = caseID;
    row.relatedID = relatedID;
    row.userName = TransactionInfo.getProgramUser();
    row.transactionDateTime = DateTime.getCurrentDateTime();
    TableStore.insert("CaseTransactionLog", row, "transactionLogID");
  }

  /** A row of the log. */
  public static final class CaseTransactionLogDtls extends Struct<CaseTransactionLogDtls> {

    public long transactionLogID = 0L;

    public String eventTypeCode = "";

    public String description = "";

    public long caseID = 0L;

    public long relatedID = 0L;

    public String userName = "";

    public DateTime transactionDateTime = DateTime.kZeroDateTime;
  }
}
