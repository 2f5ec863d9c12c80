/*
 * Chooses which bank account a concern role (participant) keeps as its primary after a bank
 * account evidence record changes. It reads the changed evidence's preferredInd flag and gathers
 * the other active evidence of the same type on the participant's PDC case whose flag is also set.
 * If the changed evidence is preferred and the replicator maps it to a legacy
 * ConcernRoleBankAccount record, that record's bank account becomes primary and the other
 * preferred evidence is un-preferred with PDC events suppressed. Otherwise, when no other
 * preferred evidence exists, the primary is picked from the role's non-cancelled bank accounts,
 * ranked by SortedBankAccount. The concern role row is read once and written back with pdcModify
 * in whichever branch changes it.
 */
package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import norvora.codetable.BANKACCOUNTTYPE;
import norvora.codetable.EVIDENCECHANGEREASON;
import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.BankAccountFactory;
import norvora.core.fact.ConcernRoleBankAccountFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.intf.BankAccount;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.ConcernRoleBankAccount;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceModifyDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtls;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtlsList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.struct.BankAccountDtls;
import norvora.core.struct.BankAccountKey;
import norvora.core.struct.BankAccountRMDtls;
import norvora.core.struct.BankAccountRMDtlsList;
import norvora.core.struct.CaseKey;
import norvora.core.struct.ConcernRoleBankAcccountRMKey;
import norvora.core.struct.ConcernRoleBankAccountDtls;
import norvora.core.struct.ConcernRoleBankAccountKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.pdc.fact.PDCUtilFactory;
import norvora.pdc.struct.PDCCaseIDCaseParticipantRoleID;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.Date;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Singleton is workable because the only field is the injected replicator; all working data lives
 * in local variables of setPrimaryBankAccount.
 */
@Singleton
class PDCPrimaryBankAccountHandlerImpl implements
    PDCPrimaryBankAccountHandler {

  /**
   * Injected by Guice and used only to turn the changed evidence descriptor into the legacy
   * ConcernRoleBankAccount keys it replicates to.
   */
  @Inject
  private PDCBankAccountReplicator pdcBankAccountReplicator;

  /**
   * constructor
   */
  protected PDCPrimaryBankAccountHandlerImpl() {

  }

  @Override
  public void setPrimaryBankAccount(
      EvidenceDescriptorDtls evidenceDescriptorDtls)
      throws AppException, InformationalException {

    // read the evidence that was modified
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
        .newInstance();
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    // relatedID identifies the evidence record itself, while evidenceType tells the controller
    // which evidence entity to read it from.
    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;
    EIEvidenceReadDtls eiEvidenceReadDtls = evidenceControllerObj
        .readEvidence(eiEvidenceKey);
    // The cast requires dynamic evidence, and the boolean cast on the converted preferredInd
    // requires a non-null Boolean because it unboxes.
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) eiEvidenceReadDtls.evidenceObject;

    // get the preferred indicator from the evidence
    boolean preferredBankAccount = (boolean) DynamicEvidenceTypeConverter
        .convert(
            dynamicEvidenceDataDetails.getAttribute("preferredInd"));

    // get the primary bank account ID stored against the concern role
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    // participantID is used as the concern role ID; this same key is reused for the PDC case
    // lookup and for every pdcModify call below.
    concernRoleKey.concernRoleID = evidenceDescriptorDtls.participantID;
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);

    ConcernRoleBankAccount concernRoleBankAccountObj = ConcernRoleBankAccountFactory
        .newInstance();

    // collect the other active preferred evidences of the same type
    ECActiveEvidenceDtlsList preferredBankAccountEvidenceDtlsList = new ECActiveEvidenceDtlsList();
    // Active evidence is listed across the participant's whole PDC case, so the loop below must
    // filter down to this evidence type.
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = PDCUtilFactory
        .newInstance().getPDCCaseIDCaseParticipantRoleID(concernRoleKey);
    CaseKey caseKey = new CaseKey();
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;
    ECActiveEvidenceDtlsList allECActiveEvidenceDtlsList = evidenceControllerObj
        .listActive(caseKey);

    for (ECActiveEvidenceDtls ecActiveEvidenceDtls : allECActiveEvidenceDtlsList.dtls) {

      // Descriptor IDs are compared so the changed record never counts as one of its own competing
      // preferred records.
      if (ecActiveEvidenceDtls.evidenceType
          .equals(evidenceDescriptorDtls.evidenceType)
          && ecActiveEvidenceDtls.evidenceDescriptorID != evidenceDescriptorDtls.evidenceDescriptorID) {
        EIEvidenceKey currEIEvidenceKey = new EIEvidenceKey();
        currEIEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
        currEIEvidenceKey.evidenceType = ecActiveEvidenceDtls.evidenceType;
        EIEvidenceReadDtls currEIEvidenceReadDtls = evidenceControllerObj
            .readEvidence(currEIEvidenceKey);
        DynamicEvidenceDataDetails currDynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) currEIEvidenceReadDtls.evidenceObject;
        boolean currPreferredBankAccount = (boolean) DynamicEvidenceTypeConverter
            .convert(
                currDynamicEvidenceDataDetails.getAttribute("preferredInd"));
        // Only preferred records are kept; the size of this list later decides whether the
        // fallback ranking runs at all.
        if (currPreferredBankAccount) {
          preferredBankAccountEvidenceDtlsList.dtls
              .addRef(ecActiveEvidenceDtls);
        }
      }
    }

    if (preferredBankAccount) {
      // if the evidence being modified to is preferred, use that

      List<ConcernRoleBankAccountKey> concernRoleBankAccountKeyList = pdcBankAccountReplicator
          .findLegacyRecordsToUpdate(evidenceDescriptorDtls);
      // Only the first legacy key is used; an empty list skips this branch and falls through to
      // the fallback check below.
      if (concernRoleBankAccountKeyList.size() > 0) {
        ConcernRoleBankAccountKey concernRoleBankAccountKey = new ConcernRoleBankAccountKey();
        concernRoleBankAccountKey.concernRoleBankAccountID = concernRoleBankAccountKeyList
            .get(0).concernRoleBankAccountID;
        ConcernRoleBankAccountDtls concernRoleBankAccountDtls = concernRoleBankAccountObj
            .read(concernRoleBankAccountKey);
        // update concernRole primary Bank Account ID
        concernRoleDtls.primaryBankAccountID = concernRoleBankAccountDtls.bankAccountID;
        // The primary is set before any other evidence is touched, so the other records' preferred
        // flags are cleared afterwards under suppressed events.
        concernRoleObj.pdcModify(concernRoleKey, concernRoleDtls);

        // unset all other preferred bank accounts
        TransactionInfo.setFacadeScopeObject(PDCEvents.class.getName(),
            "DisableAllPDCEvents"); // disable PDC events while
        // unsetting preferred
        // evidence of the same
        // type
        for (ECActiveEvidenceDtls ecActiveEvidenceDtls : preferredBankAccountEvidenceDtlsList.dtls) {
          // Every entry in this list already passed the same type check above, so this condition
          // holds for all of them.
          if (ecActiveEvidenceDtls.evidenceType
              .equals(evidenceDescriptorDtls.evidenceType)) {
            EIEvidenceKey currEIEvidenceKey = new EIEvidenceKey();
            currEIEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
            currEIEvidenceKey.evidenceType = ecActiveEvidenceDtls.evidenceType;
            EIEvidenceReadDtls currEIEvidenceReadDtls = evidenceControllerObj
                .readEvidence(currEIEvidenceKey);
            DynamicEvidenceDataDetails currDynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) currEIEvidenceReadDtls.evidenceObject;
            DynamicEvidenceDataAttributeDetails preferredInd = currDynamicEvidenceDataDetails
                .getAttribute("preferredInd");
            // The flag is changed on the object just read, and that same object is sent back as
            // the evidenceObject of the modification.
            DynamicEvidenceTypeConverter.setAttribute(preferredInd, false);

            // set up the EIEvidenceModifyDtls struct
            EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
            // Each un-preferred record is stamped with today's received date and a change reason
            // of reported by client.
            eiEvidenceModifyDtls.descriptor.receivedDate = Date
                .getCurrentDate();
            eiEvidenceModifyDtls.descriptor.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
            eiEvidenceModifyDtls.evidenceObject = currDynamicEvidenceDataDetails;
            // modify the evidence
            evidenceControllerObj.modifyEvidence(currEIEvidenceKey,
                eiEvidenceModifyDtls);
          }
        }
        // re-enable PDC events
        TransactionInfo.setFacadeScopeObject(PDCEvents.class.getName(), null);
        // Returning here skips the fallback ranking, so a preferred change with a legacy record
        // never reorders accounts by type.
        return;
      }
    }

    // The fallback runs when no other active preferred evidence of this type exists. That covers
    // the changed record not being preferred, and a preferred record with no legacy key.
    if (preferredBankAccountEvidenceDtlsList.dtls.size() == 0) {
      ConcernRoleBankAcccountRMKey concernRoleBankAcccountRMKey = new ConcernRoleBankAcccountRMKey();
      concernRoleBankAcccountRMKey.concernRoleID = concernRoleKey.concernRoleID;
      // get all the bank accounts attached to the concern role
      BankAccountRMDtlsList bankAccountRMDtlsList = concernRoleBankAccountObj
          .searchBankAcsByConcernRole(concernRoleBankAcccountRMKey);
      
      // get the current primary bank account details
      Date currentPrimaryBankAccountStartDate;
      // These defaults stand when none of the listed accounts is the current primary, for example
      // when primaryBankAccountID is 0.
      currentPrimaryBankAccountStartDate = Date.kZeroDate;
      String currentPrimaryBankAccountTypeCode = "";
      boolean currentPrimaryBankAccountCancelled = false;
      
      // bankAccountKey and bankAccountDtls are reused on each pass; read replaces bankAccountDtls
      // every time.
      BankAccount bankAccountObj = BankAccountFactory.newInstance();
      BankAccountKey bankAccountKey = new BankAccountKey();
      BankAccountDtls bankAccountDtls = new BankAccountDtls();
      List<SortedBankAccount> list = new ArrayList<SortedBankAccount>();
      
      for (BankAccountRMDtls bankAccountRMDtls : bankAccountRMDtlsList.dtls) {
        bankAccountKey.bankAccountID = bankAccountRMDtls.bankAccountID;
        bankAccountDtls = bankAccountObj.read(bankAccountKey);
        
        // The current primary's details are captured even when it is cancelled, although cancelled
        // accounts are not added as candidates.
        if (bankAccountRMDtls.bankAccountID == concernRoleDtls.primaryBankAccountID) {
          currentPrimaryBankAccountStartDate = bankAccountDtls.startDate;
          currentPrimaryBankAccountTypeCode = bankAccountDtls.typeCode;
          if (bankAccountDtls.statusCode.equals(RECORDSTATUS.CANCELLED)) {
            currentPrimaryBankAccountCancelled = true;
          }
        }

        // if bank account is not cancelled, add to list
        if (!bankAccountDtls.statusCode.equals(RECORDSTATUS.CANCELLED)) {
          // Only non-cancelled accounts become candidates for the new primary.
          SortedBankAccount sortedBankAccount = new SortedBankAccount(
              bankAccountDtls);
          list.add(sortedBankAccount);
        }
      }

      // With no live accounts the primary is cleared to 0 and written back.
      if (list.isEmpty()) {
        concernRoleDtls.primaryBankAccountID = 0;
        concernRoleObj.pdcModify(concernRoleKey, concernRoleDtls);
      }
      else {
        // The sort puts the lowest type rank first and, within one rank, the latest start date
        // first. For example, a personal deposit (rank 2) sorts after a personal current (rank 1)
        // whatever their dates.
        Collections.sort(list);

        // get top bank account
        SortedBankAccount newPrimaryBankAccount = list.get(0);

        // if the current primary bank account is cancelled
        // or if the startDate of the new primary is newer
        // or has now got a different type
        // then set it as the new primary bank account
        if (currentPrimaryBankAccountCancelled
            || newPrimaryBankAccount.getStartDate().after(
                currentPrimaryBankAccountStartDate)
            || !newPrimaryBankAccount.getTypeCode().equals(
                currentPrimaryBankAccountTypeCode)) {
          // The primary is replaced only if it is cancelled, the top candidate started later, or
          // the top candidate's type differs. If the current primary is a personal current account
          // and the top candidate is the same type with an earlier start date, nothing changes.
          concernRoleDtls.primaryBankAccountID = newPrimaryBankAccount
              .getBankAccountID();
          concernRoleObj.pdcModify(concernRoleKey, concernRoleDtls);
        }
      }
    }
  }

  /**
   * This inner class holds just the ID, start date, type code and type rank needed to order one
   * bank account as a primary candidate.
   */
  class SortedBankAccount implements Comparable<SortedBankAccount> {

    private final long bankAccountID;

    private final Date startDate;

    /**
     * This field is left non-final because each branch of the constructor's if-chain assigns it.
     * It stays null for a type code that the chain does not list.
     */
    private Integer sortOrder;

    private final String typeCode;

    /**
     * @return the bankAccountID
     */
    public long getBankAccountID() {
      return bankAccountID;
    }

    /**
     * @return the startDate
     */
    public Date getStartDate() {
      return startDate;
    }

    /**
     * @return the sortOrder
     */
    public Integer getSortOrder() {
      return sortOrder;
    }

    /**
     * @return the typeCode
     */
    public String getTypeCode() {
      return typeCode;
    }

    /**
     * Personal types take ranks 1 to 6 and corporate types take ranks 7 to 12, so any personal
     * account outranks any corporate one.
     */
    SortedBankAccount(BankAccountDtls dtls) {
      bankAccountID = dtls.bankAccountID;
      startDate = dtls.startDate;
      if (dtls.typeCode.equals(BANKACCOUNTTYPE.PERSONALCURRENT)) {
        sortOrder = 1;
      }
      else if (dtls.typeCode.equals(BANKACCOUNTTYPE.PERSONALDEPOSIT)) {
        sortOrder = 2;
      }
      else if (dtls.typeCode.equals(BANKACCOUNTTYPE.PERSONALCURR)) {
        sortOrder = 3;
      }
      else if (dtls.typeCode.equals(BANKACCOUNTTYPE.PERSONALCURRJOINT)) {
        sortOrder = 4;
      }
      else if (dtls.typeCode.equals(BANKACCOUNTTYPE.PERSONALDEPOSITSOLE)) {
        sortOrder = 5;
      }
      else if (dtls.typeCode.equals(BANKACCOUNTTYPE.PERSONALDEPJOINT)) {
        sortOrder = 6;
      }
      else if (dtls.typeCode.equals(BANKACCOUNTTYPE.CORPORATECURRENTSOLE)) {
        sortOrder = 7;
      }
      else if (dtls.typeCode.equals(BANKACCOUNTTYPE.CORPORATECURRENTJOINT)) {
        sortOrder = 8;
      }
      else if (dtls.typeCode.equals(BANKACCOUNTTYPE.CORPORATEDEPOSITSOLE)) {
        sortOrder = 9;
      }
      else if (dtls.typeCode.equals(BANKACCOUNTTYPE.CORPORATEDEPOSITJOINT)) {
        sortOrder = 10;
      }
      else if (dtls.typeCode.equals(BANKACCOUNTTYPE.CORPORATECURRENT)) {
        sortOrder = 11;
      }
      else if (dtls.typeCode.equals(BANKACCOUNTTYPE.CORPORATEDEPOSIT)) {
        sortOrder = 12;
      }
      typeCode = dtls.typeCode;
    }

    public int compareTo(SortedBankAccount o) {
      // A lower rank sorts first: rank 1 against rank 4 gives a negative result, so the first
      // account comes before the second.
      int i = getSortOrder().compareTo(o.getSortOrder());
      if (i == 0) {
        // The operands are swapped so that, within a rank, the account with the later start date
        // sorts first.
        return o.getStartDate().compareTo(getStartDate());
      }
      else {
        return i;
      }
    }

  }
}
