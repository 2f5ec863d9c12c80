/*
 * Copies participant bank account dynamic evidence into the BankAccount and ConcernRoleBankAccount
 * entity records, and keeps those copies in step when the evidence changes or is removed. Every
 * entry point reads the evidence through the evidence controller and maps its attributes into a
 * ParticipantBankAccountDetails via assignDynamicEvidenceToDetails, which also runs each injected
 * extender. Insert writes a new bank account and a new concern role link to it. Modify and remove
 * first call findLegacyRecordsToUpdate to find NORMAL links whose bank account has the evidence's
 * sort code and account number. Modify then overwrites those records, while remove checks the
 * participant is not a merge duplicate and sets the matched bank accounts to CANCELLED.
 */
package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.BankAccountFactory;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.fact.ConcernRoleBankAccountFactory;
import norvora.core.fact.UniqueIDFactory;
import norvora.core.intf.BankAccount;
import norvora.core.intf.CaseHeader;
import norvora.core.intf.ConcernRoleBankAccount;
import norvora.core.intf.UniqueID;
import norvora.core.sl.fact.ClientMergeFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.intf.ClientMerge;
import norvora.core.struct.BankAccountDtls;
import norvora.core.struct.BankAccountKey;
import norvora.core.struct.BankAccountRMDtls;
import norvora.core.struct.BankAccountRMDtlsList;
import norvora.core.struct.CaseHeaderKey;
import norvora.core.struct.ConcernRoleBankAccountDtls;
import norvora.core.struct.ConcernRoleBankAccountKey;
import norvora.core.struct.ConcernRoleIDStatusCodeKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.message.PDCEVIDENCEREMOVALVALIDATIONS;
import norvora.pdc.struct.ParticipantBankAccountDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * This class is responsible for creating the copy of PDC Bank Account
 * Evidence created as part of Replication and updating the changed
 * values and cancelling the Copy Evidence created from Bank Account Entity.
 */
@Singleton
class PDCBankAccountReplicatorImpl
  implements PDCBankAccountReplicator, PDCBankAccountInternalReplicator {

  /**
   * Extenders add values beyond the core attributes during mapping; the loop over this set follows
   * the Set's own iteration order, which nothing here fixes.
   */
  @Inject
  private Set<PDCBankAccountReplicatorExtender> pdcBankAccountReplicatorExtenders;

  /**
   * Constructor
   */
  protected PDCBankAccountReplicatorImpl() {

    // Fills the @Inject extender set through the shared injector, so the set is populated even
    // when the object is built directly rather than by Guice; an empty set simply means no extra
    // mapping.
    GuiceWrapper.getInjector().injectMembers(this);

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void replicateInsertEvidence(final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    final ParticipantBankAccountDetails participantBankAccountDetails
    = new ParticipantBankAccountDetails();

    final EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface)EvidenceControllerFactory.newInstance();
    final EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

    // relatedID identifies the evidence row and evidenceType its type; the returned evidenceObject
    // is cast to DynamicEvidenceDataDetails, so a non-dynamic evidence object would raise
    // ClassCastException.
    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    final EIEvidenceReadDtls eiEvidenceReadDtls = evidenceControllerObj.readEvidence(eiEvidenceKey);

    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails
    = (DynamicEvidenceDataDetails)eiEvidenceReadDtls.evidenceObject;

    assignDynamicEvidenceToDetails(dynamicEvidenceDataDetails, participantBankAccountDetails);

    final CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();
    final CaseHeaderKey caseHeaderKey = new CaseHeaderKey();

    caseHeaderKey.caseID = evidenceDescriptorDtls.caseID;

    // The concern role is taken from the case's participant, not from the descriptor's
    // participantID, which findLegacyRecordsToUpdate uses instead.
    participantBankAccountDetails.concernRoleID
    = caseHeaderObj.readCaseParticipantDetails(caseHeaderKey).concernRoleID;

    final ConcernRoleBankAccount concernRoleBankAccountObj
    = ConcernRoleBankAccountFactory.newInstance();
    final ConcernRoleBankAccountDtls concernRoleBankAccountDtls = new
      ConcernRoleBankAccountDtls();
    final BankAccount bankAccountObj = BankAccountFactory.newInstance();
    final BankAccountDtls bankAccountDtls = new BankAccountDtls();
    // assign copies fields by matching name, so iban and bic, held as ibanOpt and bicOpt, are set
    // by hand; when the evidence has no iban or bic attribute they carry whatever default the
    // details struct holds.
    bankAccountDtls.assign(participantBankAccountDetails);
    bankAccountDtls.iban = participantBankAccountDetails.ibanOpt;
    bankAccountDtls.bic = participantBankAccountDetails.bicOpt;
    final UniqueID uniqueIDObj = UniqueIDFactory.newInstance();

    // The bank account is inserted first because the link below reads
    // bankAccountDtls.bankAccountID back from the struct after the insert.
    bankAccountObj.insert(bankAccountDtls);
    concernRoleBankAccountDtls.assign(participantBankAccountDetails);
    concernRoleBankAccountDtls.bankAccountID = bankAccountDtls.bankAccountID;
    // The link gets a fresh key from the unique ID generator instead of one derived from the
    // evidence.
    concernRoleBankAccountDtls.concernRoleBankAccountID =
      uniqueIDObj.getNextID();

    concernRoleBankAccountObj.pdcInsert(concernRoleBankAccountDtls);
    // Stores the new link ID in facade scope under the PDCBankAccount class name, where other code
    // in the same transaction can look it up.
    TransactionInfo.setFacadeScopeObject(
      PDCBankAccount.class.getName(),
      concernRoleBankAccountDtls.concernRoleBankAccountID);

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void replicateModifyEvidence(final EvidenceDescriptorDtls evidenceDescriptorDtls, final
    EvidenceDescriptorDtls previousActiveEvidDescriptorDtls)
    throws AppException, InformationalException {

    // Matching uses the previous active evidence, because the stored records still hold its sort
    // code and account number; searching with the new values would miss records whose sort code or
    // number just changed. An empty list means nothing is modified.
    final List<ConcernRoleBankAccountKey> concernRoleBankAccountKeyList
    = findLegacyRecordsToUpdate(previousActiveEvidDescriptorDtls);

    for (final ConcernRoleBankAccountKey concernRoleBankAccountKey :
      concernRoleBankAccountKeyList) {

      // Each matched link and its bank account are overwritten with the values of the new
      // evidence.
      modifyBankAccount(concernRoleBankAccountKey, evidenceDescriptorDtls);

    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void replicateRemoveEvidence(final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    // Validation runs before any lookup, so a duplicate client causes an error and no bank account
    // is cancelled.
    validateEvidenceRemoval(evidenceDescriptorDtls);

    final List<ConcernRoleBankAccountKey> concernRoleBankAccountKeyList = findLegacyRecordsToUpdate
    (evidenceDescriptorDtls);

    final BankAccount bankAccountObj = BankAccountFactory.newInstance();
    final BankAccountKey bankAccountKey = new BankAccountKey();
    final ConcernRoleBankAccount concernRoleBankAccountObj = ConcernRoleBankAccountFactory.newInstance();

    // Only the bank account's status changes; the link record is left as it is, and the same
    // bankAccountKey object is reused for each iteration.
    for (final ConcernRoleBankAccountKey concernRoleBankAccountKey : concernRoleBankAccountKeyList) {

      final ConcernRoleBankAccountDtls concernRoleBankAccountDtls
      = concernRoleBankAccountObj.read(concernRoleBankAccountKey);

      bankAccountKey.bankAccountID = concernRoleBankAccountDtls.bankAccountID;

      final BankAccountDtls bankAccountDtls = bankAccountObj.read(bankAccountKey);

      // The account is marked CANCELLED rather than deleted, and pdcModify writes the rest of the
      // record back unchanged from the read.
      bankAccountDtls.statusCode = RECORDSTATUS.CANCELLED;

      bankAccountObj.pdcModify(bankAccountKey, bankAccountDtls);

    }
  }

  /**
   * a Method to set dynamic evidence data details to bank account details.
   * This method invokes the registered extenders to set additional values
   * from the dynamic evidence details to the bank account details.
   *
   * @param dynamicEvidenceDataDetails Containing details of the dynamic
   *evidence to be assigned
   * @param details Containing details of the bank account to which
   *values to be assigned
   * @throws InformationalException Information on the exception.
   * @throws AppException Any errors from the application
   */
  void assignDynamicEvidenceToDetails(final DynamicEvidenceDataDetails dynamicEvidenceDataDetails, final
    ParticipantBankAccountDetails details)
    throws AppException, InformationalException {

    // These attributes are dereferenced without a null check, so they must exist on the evidence;
    // only iban and bic below are treated as optional.
    details.name = dynamicEvidenceDataDetails.getAttribute("accountName").getValue();
    details.accountNumber = dynamicEvidenceDataDetails.getAttribute("accountNumber").getValue();
    details.bankAccountStatus = dynamicEvidenceDataDetails.getAttribute("accountStatus").getValue();
    details.bankSortCode = dynamicEvidenceDataDetails.getAttribute("sortCode").getValue();

    final DynamicEvidenceDataAttributeDetails iban = dynamicEvidenceDataDetails.getAttribute("iban");

    // A missing iban attribute leaves ibanOpt untouched instead of setting it to null.
    if (null != iban) {

      details.ibanOpt = iban.getValue();

    }

    final DynamicEvidenceDataAttributeDetails bic = dynamicEvidenceDataDetails.getAttribute("bic");

    // As with iban, an absent bic attribute leaves bicOpt at its existing value.
    if (null != bic) {

      details.bicOpt = bic.getValue();

    }

    details.typeCode = dynamicEvidenceDataDetails.getAttribute("accountType").getValue();
    details.comments = dynamicEvidenceDataDetails.getAttribute("comments").getValue();
    // The converter turns each attribute into a typed value, and the casts require jointAccountInd
    // to convert to Boolean and fromDate and toDate to Date.
    details.jointAccountInd = (Boolean)DynamicEvidenceTypeConverter.convert(
      dynamicEvidenceDataDetails.getAttribute("jointAccountInd"));
    details.startDate = (Date)DynamicEvidenceTypeConverter.convert(
      dynamicEvidenceDataDetails.getAttribute("fromDate"));
    details.endDate = (Date)DynamicEvidenceTypeConverter.convert(
      dynamicEvidenceDataDetails.getAttribute("toDate"));

    // Extenders run after the core mapping, so any field they set on details replaces the value
    // assigned above.
    for (final PDCBankAccountReplicatorExtender pdcBankAccountReplicatorExtender :
      pdcBankAccountReplicatorExtenders) {

      pdcBankAccountReplicatorExtender.assignDynamicEvidenceToExtendedDetails
      (dynamicEvidenceDataDetails, details);

    }
  }

  /**
   * Reads the given evidence, then checks every NORMAL link of the descriptor's participant and
   * keeps those whose bank account matches on both sort code and account number. For example, with
   * evidence sort code 10 and number 123, and links to accounts (10, 123) and (10, 999), only the
   * first link's key is returned; several links to identical details are all returned, and no
   * match gives an empty list.
   */
  @Override
  public List<ConcernRoleBankAccountKey> findLegacyRecordsToUpdate(final EvidenceDescriptorDtls
    evidenceDescriptorDtls)
    throws AppException, InformationalException {

    final List<ConcernRoleBankAccountKey> concernRoleBankAccountKeyList = new ArrayList<>();

    final ParticipantBankAccountDetails participantBankAccountDetails
    = new ParticipantBankAccountDetails();

    final EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface)EvidenceControllerFactory.newInstance();
    final EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    final EIEvidenceReadDtls eiEvidenceReadDtls = evidenceControllerObj.readEvidence(eiEvidenceKey);

    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails
    = (DynamicEvidenceDataDetails)eiEvidenceReadDtls.evidenceObject;

    assignDynamicEvidenceToDetails(dynamicEvidenceDataDetails, participantBankAccountDetails);

    final ConcernRoleBankAccount concernRoleBankAccountObj =
      ConcernRoleBankAccountFactory.newInstance();

    final ConcernRoleIDStatusCodeKey concernRoleIDStatusCodeKey
    = new ConcernRoleIDStatusCodeKey();

    // The search uses the descriptor's participantID and only NORMAL status, so links in any other
    // status are never returned.
    concernRoleIDStatusCodeKey.concernRoleID = evidenceDescriptorDtls.participantID;
    concernRoleIDStatusCodeKey.statusCode = RECORDSTATUS.NORMAL;

    final BankAccountRMDtlsList bankAccountRMDtlsList = concernRoleBankAccountObj.
      searchByConcernRoleIDAndStatus(concernRoleIDStatusCodeKey);

    final BankAccount bankAccountObj = BankAccountFactory.newInstance();
    final BankAccountKey bankAccountKey = new BankAccountKey();

    for (final BankAccountRMDtls bankAccountRMDtls : bankAccountRMDtlsList.dtls) {

      bankAccountKey.bankAccountID = bankAccountRMDtls.bankAccountID;

      final BankAccountDtls bankAccountDtls = bankAccountObj.read(bankAccountKey);

      // Both fields must be exact, case-sensitive String matches; equal sort code with a different
      // number is not a match.
      if ((bankAccountDtls.bankSortCode.equals(participantBankAccountDetails.bankSortCode)) &&
        (bankAccountDtls.accountNumber.equals(participantBankAccountDetails.accountNumber))) {

        // A new key is created for each match because the list holds references; reusing one key
        // object would leave every entry with the last ID.
        final ConcernRoleBankAccountKey concernRoleBankAccountKey = new ConcernRoleBankAccountKey();

        concernRoleBankAccountKey.concernRoleBankAccountID = bankAccountRMDtls.concernRoleBankAccountID;

        concernRoleBankAccountKeyList.add(concernRoleBankAccountKey);

      }
    }

    return concernRoleBankAccountKeyList;
  }

  /**
   * This Method modifies the copy of bank account.
   *
   * @param concernRoleBankAccountKey The concernroleBankAccountID of the
   * copy of bank account which has to be modified.
   * @param evidenceDescriptorDtls Contains the details of the evidence whose
   * values are to be applied
   * @throws InformationalException Informational Exception
   * @throws AppException Application Exception
   */
  private void modifyBankAccount(final ConcernRoleBankAccountKey concernRoleBankAccountKey,
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    // The evidence is read and mapped again for every key passed in, so each call works from the
    // current evidence values.
    final ParticipantBankAccountDetails participantBankAccountDetails
    = new ParticipantBankAccountDetails();

    final EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface)EvidenceControllerFactory.newInstance();
    final EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    final EIEvidenceReadDtls eiEvidenceReadDtls = evidenceControllerObj.readEvidence(eiEvidenceKey);

    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails
    = (DynamicEvidenceDataDetails)eiEvidenceReadDtls.evidenceObject;

    assignDynamicEvidenceToDetails(dynamicEvidenceDataDetails, participantBankAccountDetails);

    final CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();
    final CaseHeaderKey caseHeaderKey = new CaseHeaderKey();

    caseHeaderKey.caseID = evidenceDescriptorDtls.caseID;

    participantBankAccountDetails.concernRoleID
    = caseHeaderObj.readCaseParticipantDetails(caseHeaderKey).concernRoleID;

    final ConcernRoleBankAccount concernRoleBankAccountObj
    = ConcernRoleBankAccountFactory.newInstance();

    final ConcernRoleBankAccountDtls concernRoleBankAccountDtls = new
      ConcernRoleBankAccountDtls();

    final BankAccount bankAccountObj = BankAccountFactory.newInstance();
    final BankAccountKey bankAccountKey = new BankAccountKey();
    final BankAccountDtls modifyBankAccountDtls = new BankAccountDtls();

    // The stored link supplies the bankAccountID and versionNo, which the evidence mapping does
    // not provide.
    final ConcernRoleBankAccountDtls concernRoleBankAccountReadDtls =
      concernRoleBankAccountObj.read(concernRoleBankAccountKey);

    // The link is rebuilt from the evidence and then given its stored bank account, version and
    // own ID, so pdcModify updates the existing row against the version just read.
    concernRoleBankAccountDtls.assign(participantBankAccountDetails);
    concernRoleBankAccountDtls.bankAccountID = concernRoleBankAccountReadDtls.bankAccountID;
    concernRoleBankAccountDtls.versionNo = concernRoleBankAccountReadDtls.versionNo;
    concernRoleBankAccountDtls.concernRoleBankAccountID = concernRoleBankAccountKey.concernRoleBankAccountID;

    concernRoleBankAccountObj.pdcModify(concernRoleBankAccountKey, concernRoleBankAccountDtls);

    bankAccountKey.bankAccountID = concernRoleBankAccountDtls.bankAccountID;

    final BankAccountDtls bankAccountDtls = bankAccountObj.read(bankAccountKey);
    // Starting from the stored bank account keeps fields the evidence does not carry; the evidence
    // values are laid over it, and ID, status and version are then restored so the overlay cannot
    // change them, meaning a cancelled account stays cancelled.
    modifyBankAccountDtls.assign((Struct)bankAccountDtls);
    modifyBankAccountDtls.assign(participantBankAccountDetails);
    modifyBankAccountDtls.bic = participantBankAccountDetails.bicOpt;
    modifyBankAccountDtls.iban = participantBankAccountDetails.ibanOpt;
    modifyBankAccountDtls.bankAccountID = bankAccountKey.bankAccountID;
    modifyBankAccountDtls.statusCode = bankAccountDtls.statusCode;
    modifyBankAccountDtls.versionNo = bankAccountDtls.versionNo;
    bankAccountObj.pdcModify(bankAccountKey, modifyBankAccountDtls);

  }

  /**
   * This method validates Evidence Removal.
   *
   * @param evidenceDescriptorDtls Contains the details of the evidence which
   * to be removed
   *
   * @throws AppException Any errors from the application
   * @throws InformationalException Information on the exception.
   */
  private void validateEvidenceRemoval(final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    // Removal is blocked when client merge reports the participant as a duplicate concern role.
    final ClientMerge clientMergeObj = ClientMergeFactory.newInstance();

    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    concernRoleKey.concernRoleID = evidenceDescriptorDtls.participantID;

    if (clientMergeObj.isConcernRoleDuplicate(concernRoleKey).statusInd) {

      // throwWithLookup raises the duplicate-client error, which ends replicateRemoveEvidence
      // before any record is read or changed.
      ValidationManagerFactory.getManager().throwWithLookup(new
        AppException(PDCEVIDENCEREMOVALVALIDATIONS.ERR_BANK_ACCOUNT_XRV_DUPLICATE_CLIENT_DELETE), "a", 0);
    }
  }
}
