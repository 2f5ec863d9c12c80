/*
 * Copies each of a concern role's bank accounts that is not cancelled into a PDC bank account
 * record. It lists the accounts linked to the concern role, reads each full BankAccount record,
 * and skips any whose status is CANCELLED. It combines the account details with the link details,
 * stamps the concern role ID and inserts the result. The caseIDKey argument is not read.
 */
package norvora.pdc.impl;

import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.BankAccountFactory;
import norvora.core.fact.ConcernRoleBankAccountFactory;
import norvora.core.intf.BankAccount;
import norvora.core.intf.ConcernRoleBankAccount;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.struct.BankAccountDtls;
import norvora.core.struct.BankAccountKey;
import norvora.core.struct.BankAccountRMDtls;
import norvora.core.struct.BankAccountRMDtlsList;
import norvora.core.struct.ConcernRoleBankAcccountRMKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.pdc.fact.PDCBankAccountFactory;
import norvora.pdc.struct.ParticipantBankAccountDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.struct.Struct;

class PDCBankAccountConverter
  implements PDCConverter {

  /*
   * Convert the BankAccount (InstCore) into an entry on the
   * ParticipantBankAccount table
   * 
   */

  @Override
  public void storeEvidence(ConcernRoleKey concernRoleKey, CaseIDKey caseIDKey)
    throws AppException, InformationalException {

    BankAccountDtls bankAccountDtls = null;
    ParticipantBankAccountDetails participantBankAccountDetails;
    ConcernRoleBankAccount concernRoleBankAccountObj = null;
    ConcernRoleBankAcccountRMKey concernRoleBankAcccountRMKey = null;
    BankAccountRMDtlsList bankAccountRMDtlsList;
    BankAccount bankAccountObj = null;
    BankAccountKey bankAccountKey = null;
    norvora.pdc.intf.PDCBankAccount pdcBankAccountObj = null;

    concernRoleBankAccountObj = ConcernRoleBankAccountFactory.newInstance();
    concernRoleBankAcccountRMKey = new ConcernRoleBankAcccountRMKey();
    concernRoleBankAcccountRMKey.concernRoleID = concernRoleKey.concernRoleID;
    bankAccountRMDtlsList = concernRoleBankAccountObj
      .searchBankAcsByConcernRole(concernRoleBankAcccountRMKey);
    bankAccountObj = BankAccountFactory.newInstance();
    // One key object is reused across the loop, and its bankAccountID is overwritten for each
    // linked account.
    bankAccountKey = new BankAccountKey();
    pdcBankAccountObj = PDCBankAccountFactory.newInstance();

    for (BankAccountRMDtls bankAccountRMDtls : bankAccountRMDtlsList.dtls) {
      bankAccountKey.bankAccountID = bankAccountRMDtls.bankAccountID;
      bankAccountDtls = bankAccountObj.read(bankAccountKey);

      // Cancelled accounts are skipped; accounts with any other status are copied.
      if (bankAccountDtls.statusCode.equals(RECORDSTATUS.CANCELLED)) {
        continue;
      }

      // A fresh details struct is made for each account so that values from the previous account
      // are not carried over.
      participantBankAccountDetails = new ParticipantBankAccountDetails();
      participantBankAccountDetails.assign((Struct) bankAccountDtls);
      // The link details are applied after the account details.
      participantBankAccountDetails.assign((Struct) bankAccountRMDtls);
      // The concern role ID is set last, from the caller's key.
      participantBankAccountDetails.concernRoleID = concernRoleKey.concernRoleID;

      pdcBankAccountObj.insert(participantBankAccountDetails);
    }

  }

}
