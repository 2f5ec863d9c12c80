// Stand-in for the host platform: the evidence handling of a case type; describes a case by its type.
package norvora.core.sl.impl;

import norvora.codetable.CASETYPECODE;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.struct.CaseKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.CodeTable;

public class CaseTypeEvidence {

  /** The description of the case's type code. */
  public String getCaseTypeDescription(CaseKey key) throws AppException, InformationalException {
    return CodeTable.getOneItem(CASETYPECODE.TABLENAME,
      CaseHeaderFactory.newInstance().readCaseTypeCode(key).caseTypeCode,
      TransactionInfo.getProgramLocale());
  }
}
