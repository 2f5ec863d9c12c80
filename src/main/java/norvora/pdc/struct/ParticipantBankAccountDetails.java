package norvora.pdc.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

/**
 * A bank account of a participant, as stored as bank account evidence or as concern role bank
 * account.
 */
public final class ParticipantBankAccountDetails extends Struct<ParticipantBankAccountDetails> {

  public long concernRoleID = 0L;

  public long concernRoleBankAccountID = 0L;

  public long caseID = 0L;

  public String name = "";

  public String accountNumber = "";

  public String bankSortCode = "";

  public String bicOpt = "";

  public String ibanOpt = "";

  public String typeCode = "";

  public String bankAccountStatus = "";

  public boolean jointAccountInd = false;

  public boolean primaryBankInd = false;

  public boolean inMergeInd = false;

  public Date startDate = Date.kZeroDate;

  public Date endDate = Date.kZeroDate;

  public String statusCode = "";

  public String comments = "";

  private static final long serialVersionUID = 1L;
}
