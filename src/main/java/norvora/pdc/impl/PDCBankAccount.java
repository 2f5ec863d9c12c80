/*
 * Maintains a participant's bank accounts by one of two routes, chosen on each call by whether
 * PDCUtil reports the participant as PDC-enabled. On that route, insert, modify and cancel build
 * or find ParticipantData.PDCBankAccount dynamic evidence on the participant's evidence case and
 * pass it to the evidence controller; existing evidence is matched by account number and sort
 * code. Otherwise they work on BankAccount and ConcernRoleBankAccount records. They check
 * data-based security and client-merge status, validate and de-duplicate the details, write
 * ConcernRoleBankAccount and ConcernRole evidence through the evidence controller, and log case
 * transactions. A modify that changes identifying details closes the old bank account and moves
 * every linked record onto a cloned replacement.
 */
package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.Provider;

import norvora.codetable.BANKACCOUNTSTATUS;
import norvora.codetable.BANKACCOUNTTYPE;
import norvora.codetable.CASEEVIDENCE;
import norvora.codetable.CASETRANSACTIONEVENTS;
import norvora.codetable.DESTINATIONTYPECODE;
import norvora.codetable.EVIDENCECHANGEREASON;
import norvora.codetable.LOCATIONACCESSTYPE;
import norvora.codetable.RECORDSTATUS;
import norvora.core.facade.struct.InternationalBankAccountIndicator;
import norvora.core.fact.BankAccountFactory;
import norvora.core.fact.BankBranchFactory;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.fact.ConcernRoleBankAccountFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.MaintainCaseFactory;
import norvora.core.fact.UniqueIDFactory;
import norvora.core.impl.DataBasedSecurity;
import norvora.core.impl.EnvVars;
import norvora.core.impl.SecurityImplementationFactory;
import norvora.core.intf.BankAccount;
import norvora.core.intf.BankBranch;
import norvora.core.intf.CaseHeader;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.ConcernRoleBankAccount;
import norvora.core.intf.MaintainCase;
import norvora.core.intf.UniqueID;
import norvora.core.sl.entity.fact.CaseNomineeDestinationFactory;
import norvora.core.sl.entity.intf.CaseNomineeDestination;
import norvora.core.sl.entity.struct.CaseNomineeDestinationDtls;
import norvora.core.sl.entity.struct.CaseNomineeDestinationKey;
import norvora.core.sl.entity.struct.NomineeDestinationIDCaseIDNomineeIDDtlsList;
import norvora.core.sl.entity.struct.ParticipantRoleIDConcRoleBankAccIDTypeStatusKey;
import norvora.core.sl.fact.ClientMergeFactory;
import norvora.core.sl.impl.CaseTransactionLogIntf;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorInsertDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorModifyDtls;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDEvidenceTypeAndCaseIDKey;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.fact.FinancialAdapterFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceInsertDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceModifyDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtls;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtlsList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.intf.ClientMerge;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.sl.struct.EvidenceTypeKey;
import norvora.core.sl.struct.ParticipantSecurityCheckKey;
import norvora.core.struct.ActiveAccountsStruct;
import norvora.core.struct.BankAccountAndPublicOfficeDetails;
import norvora.core.struct.BankAccountDtls;
import norvora.core.struct.BankAccountKey;
import norvora.core.struct.BankAccountRMDtls;
import norvora.core.struct.BankAccountRMDtlsList;
import norvora.core.struct.BankBranchDtls;
import norvora.core.struct.BankBranchDtlsList;
import norvora.core.struct.BankBranchKey;
import norvora.core.struct.BankBranchNameStruct;
import norvora.core.struct.CancelConcernRoleBankAccountKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.CaseReferenceProductNameConcernRoleName;
import norvora.core.struct.CaseSearchKey;
import norvora.core.struct.ConcernRoleBankAccDetails;
import norvora.core.struct.ConcernRoleBankAcccountRMKey;
import norvora.core.struct.ConcernRoleBankAccountDtls;
import norvora.core.struct.ConcernRoleBankAccountDtlsList;
import norvora.core.struct.ConcernRoleBankAccountKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleIDBankAccountIDPrimaryInd;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.NorvoraInd;
import norvora.core.struct.DataBasedSecurityResult;
import norvora.core.struct.PrimaryAddressAndBankAccountDetails;
import norvora.core.struct.ReadMultiByConcernRoleIDBankAcResult;
import norvora.core.struct.SortCodeAccountNumStruct;
import norvora.core.struct.SortCodeStruct;
import norvora.core.struct.SwiftBusinessIdentifierCode;
import norvora.core.struct.SwiftBusinessIdentifierCodeAndIban;
import norvora.creole.value.CodeTableItem;
import norvora.dynamicevidence.datastore.impl.DynamicEvidenceDatastoreFactory;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDef;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDefDAO;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDef;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDefDAO;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetailsFactory;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.message.BPOBANKACCOUNT;
import norvora.message.BPOCASEEVENTS;
import norvora.message.BPOMAINTAINCONCERNROLEBANKAC;
import norvora.message.BPOMAINTAINCONCERNROLEBANKACASSISTANT;
import norvora.message.GENERAL;
import norvora.message.GENERALADMIN;
import norvora.message.GENERALCASE;
import norvora.message.GENERALCONCERN;
import norvora.message.PARTICIPANTDATACASE;
import norvora.pdc.fact.PDCUtilFactory;
import norvora.pdc.struct.PDCCaseIDCaseParticipantRoleID;
import norvora.pdc.struct.ParticipantBankAccountDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalElement;
import norvora.util.exception.InformationalException;
import norvora.util.exception.LocalisableString;
import norvora.util.exception.RecordNotFoundException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.resources.Configuration;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.Date;
import norvora.util.type.NotFoundIndicator;

import java.util.Set;

/**
 * Create a ParticipantBankAccount entity on the
 * ParticipantData.PDCBankAccount dynamic evidence.
 */
public abstract class PDCBankAccount
  extends norvora.pdc.base.PDCBankAccount {

  /**
   * Looks up the active ParticipantData.PDCBankAccount evidence type definition by its type code
   * each time new evidence is built on the PDC route.
   */
  @Inject
  private EvidenceTypeDefDAO etDefDAO;

  /**
   * Resolves which version of that evidence type is active on the current date. New dynamic
   * evidence data is created from this version, so the attributes available to getAttribute follow
   * that version's layout.
   */
  @Inject
  private EvidenceTypeVersionDefDAO etVerDefDAO;

  /**
   * Supplies the case transaction log used to record account creation and evidence modification
   * against a case. A fresh logger is obtained from the provider at each point where a transaction
   * is recorded.
   */
  @Inject
  protected Provider<CaseTransactionLogIntf> caseTransactionLogProvider;

  /**
   * Each injected populator gets a chance to adjust PDCBankAccount evidence after the standard
   * attributes are set, on both insert and modify. An empty set skips that step entirely. A Set
   * gives no guaranteed iteration order, so no order among populators is promised.
   */
  @Inject
  private Set<PDCBankAccountEvidencePopulator> pdcBankAccountEvidencePopulators;

  /**
   * The participant Pram parameter key for PDCBankAccount evidence.
   */
  static final String participantAttr = "participant";

  /**
   * The accountName Pram parameter key for PDCBankAccount evidence.
   */
  static final String accountNameAttr = "accountName";

  /**
   * The accountNumber Pram parameter key for PDCBankAccount evidence.
   */
  static final String accountNumberAttr = "accountNumber";

  /**
   * The iban Pram parameter key for PDCBankAccount evidence.
   */
  static final String ibanAttr = "iban";

  /**
   * The bic Pram parameter key for PDCBankAccount evidence.
   */
  static final String bicAttr = "bic";

  /**
   * The accountType Pram parameter key for PDCBankAccount evidence.
   */
  static final String accountTypeAttr = "accountType";

  /**
   * The sortCode Pram parameter key for PDCBankAccount evidence.
   */
  static final String sortCodeAttr = "sortCode";

  /**
   * The accountStatus Pram parameter key for PDCBankAccount evidence.
   */
  static final String accountStatusAttr = "accountStatus";

  /**
   * The jointAccountInd Pram parameter key for PDCBankAccount evidence.
   */
  static final String jointAccountIndAttr = "jointAccountInd";

  /**
   * The fromDate Pram parameter key for PDCBankAccount evidence.
   */
  static final String fromDateAttr = "fromDate";

  /**
   * The toDate Pram parameter key for PDCBankAccount evidence.
   */
  static final String toDateAttr = "toDate";

  /**
   * The comments Pram parameter key for PDCBankAccount evidence.
   */
  static final String commentsAttr = "comments";

  /**
   * The preferredInd Pram parameter key for PDCBankAccount evidence.
   */
  static final String preferredIndAttr = "preferredInd";

  /**
   * Default constructor
   */
  public PDCBankAccount() {

    // Fills the @Inject fields above from the shared injector during construction. Without this
    // step the DAOs, the log provider and the populator set would stay null, and the evidence
    // paths that use them could not run.
    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * {@inheritDoc}
   *
   * If the ConcernRole is enabled on the ParticipantData.PDCEvidence dynamic
   * evidence type an ParticipantData.PDCBankAccount will be created.
   * Otherwise the ConcernRole BankAccount Entity is used.
   */
  @Override
  public ConcernRoleBankAccountKey insert(
    final ParticipantBankAccountDetails bankDetailsIn)
    throws AppException, InformationalException {

    // The key is replaced by whichever route runs, so the empty key created here is never the one
    // returned.
    ConcernRoleBankAccountKey cbaKey = new ConcernRoleBankAccountKey();

    final ConcernRoleKey crKey = new ConcernRoleKey();
    crKey.concernRoleID = bankDetailsIn.concernRoleID;

    // The participant's enablement decides the whole route. Enabled participants get dynamic
    // evidence, and all others get entity records. Both routes return a ConcernRoleBankAccountKey,
    // so the caller's handling of the result is the same either way.
    if (PDCUtilFactory.newInstance().isPDCEnabled(crKey).enabled) {
      cbaKey = createBankAccountEvidence(bankDetailsIn);
    } else {
      cbaKey = createBankAccount(bankDetailsIn);
    }
    return cbaKey;
  }

  /**
   * Create an ParticipantData.PDCBankAccount entity.
   *
   * @param bankDetailsIn Bank account details.
   * @return Key details of the created ParticipantData.PDCBankAccount entity.
   * @throws AppException Information is not available
   * @throws InformationalException Validation failures
   */
  private ConcernRoleBankAccountKey createBankAccountEvidence(
    final ParticipantBankAccountDetails bankDetailsIn)
    throws AppException, InformationalException {

    // Get the participant key.
    final ConcernRoleKey crKey = new ConcernRoleKey();
    crKey.concernRoleID = bankDetailsIn.concernRoleID;

    // Get the assocociated Evidence parameters.
    final norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();

    // Resolves the participant's evidence case and its case participant role on that case. The
    // case ID becomes the descriptor's case, and the role ID becomes the evidence's participant
    // attribute.
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID =
      pdcUtil.getPDCCaseIDCaseParticipantRoleID(crKey);

    // Instantiate dynamic evidence
    final EvidenceTypeKey eType = new EvidenceTypeKey();
    // Get the evidence definition
    eType.evidenceType = PDCConst.PDCBANKACCOUNT;

    // Reads the active type definition, then the version active today. The dynamic evidence object
    // is created from that version, so its attribute set is the one in force on the current date.
    final EvidenceTypeDef evidenceType =
      etDefDAO.readActiveEvidenceTypeDefByTypeCode(eType.evidenceType);
    final EvidenceTypeVersionDef evTypeVersion =
      etVerDefDAO.getActiveEvidenceTypeVersionAtDate(evidenceType,
        Date.getCurrentDate());

    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails =
      DynamicEvidenceDataDetailsFactory.newInstance(evTypeVersion);

    // The participant attribute links the evidence to the case participant role on the evidence
    // case, rather than directly to the concern role ID.
    final DynamicEvidenceDataAttributeDetails participant =
      dynamicEvidenceDataDetails.getAttribute(PDCBankAccount.participantAttr);

    DynamicEvidenceTypeConverter.setAttribute(participant,
      pdcCaseIDCaseParticipantRoleID.caseParticipantRoleID);

    // Assign the members of the evidence.
    bankDetailsIn.bankAccountStatus = BANKACCOUNTSTATUS.OPEN;

    // New evidence always records the account as OPEN. The status was overwritten on the caller's
    // details object just above, whatever the caller sent, and assignEvidenceDetails copies it
    // into the accountStatus attribute. The caller sees this change on its own object.
    assignEvidenceDetails(pdcCaseIDCaseParticipantRoleID, bankDetailsIn,
      dynamicEvidenceDataDetails);

    // Create evidence record for ParticipantData.PDCBankAccount.
    final EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    // The descriptor ties the new evidence to the participant, the PDCBankAccount type and the
    // evidence case, and uses today as the received date.
    final EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls =
      new EvidenceDescriptorInsertDtls();

    evidenceDescriptorInsertDtls.participantID = bankDetailsIn.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = eType.evidenceType;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
    evidenceDescriptorInsertDtls.caseID =
      pdcCaseIDCaseParticipantRoleID.caseID;

    final EIEvidenceInsertDtls eiEvidenceInsertDtls =
      new EIEvidenceInsertDtls();

    // The descriptor fields are copied in first, and participantID is set again after the copy.
    // The change reason records the change as reported by the client.
    eiEvidenceInsertDtls.descriptor.assign(evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.participantID =
      bankDetailsIn.concernRoleID;
    eiEvidenceInsertDtls.descriptor.changeReason =
      EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
    eiEvidenceInsertDtls.evidenceObject = dynamicEvidenceDataDetails;
    // The evidence controller stores the dynamic evidence. Nothing this call returns is used to
    // build the key below.
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

    // returns the key
    final ConcernRoleBankAccountKey concernRoleBankAccountKey =
      new ConcernRoleBankAccountKey();
    // The returned ID comes from a facade-scope object stored in the current transaction under
    // this class's name, and this method does not set that object itself. If nothing is stored
    // there, the key keeps its default ID, so callers on this route cannot rely on a non-zero
    // value.
    final Object facadeScopeObject =
      TransactionInfo.getFacadeScopeObject(PDCBankAccount.class.getName());

    if (facadeScopeObject != null) {
      concernRoleBankAccountKey.concernRoleBankAccountID =
        ((Long) facadeScopeObject).longValue();
    }

    return concernRoleBankAccountKey;
  }

  /**
   * Copies the caller's details into the named attributes of a PDCBankAccount evidence object. It
   * is used both for new evidence and for evidence read back for modification. iban and bic are
   * written only when the evidence type version defines them; the other attributes are used
   * without a null check. Zero dates become empty strings. The preferred flag may be derived from
   * the participant's current primary account. Injected populators run last, so they see the
   * standard attributes already in place.
   */
  private void
    assignEvidenceDetails(
      final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID,
      final ParticipantBankAccountDetails bankDetailsIn,
      final DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
      throws AppException, InformationalException {

    // Attributes are fetched by the key constants declared on this class. Of these, only iban and
    // bic are null-checked below, so every other key must exist in the active evidence type
    // version.
    final DynamicEvidenceDataAttributeDetails accountName =
      dynamicEvidenceDataDetails.getAttribute(
        PDCBankAccount.accountNameAttr);

    DynamicEvidenceTypeConverter.setAttribute(accountName,
      bankDetailsIn.name);

    final DynamicEvidenceDataAttributeDetails accountNumber =
      dynamicEvidenceDataDetails.getAttribute(
        PDCBankAccount.accountNumberAttr);

    DynamicEvidenceTypeConverter.setAttribute(accountNumber,
      bankDetailsIn.accountNumber);

    final DynamicEvidenceDataAttributeDetails iban =
      dynamicEvidenceDataDetails.getAttribute(PDCBankAccount.ibanAttr);

    // IBAN is optional in the evidence layout. When the active version has no iban attribute, the
    // value in ibanOpt is not recorded.
    if (null != iban) {
      DynamicEvidenceTypeConverter.setAttribute(iban,
        bankDetailsIn.ibanOpt);
    }

    final DynamicEvidenceDataAttributeDetails accountType =
      dynamicEvidenceDataDetails.getAttribute(
        PDCBankAccount.accountTypeAttr);

    // Account type is stored as a code table item of the BANKACCOUNTTYPE table, so typeCode is
    // taken as a code from that table.
    DynamicEvidenceTypeConverter.setAttribute(accountType,
      new CodeTableItem(BANKACCOUNTTYPE.TABLENAME, bankDetailsIn.typeCode));

    final DynamicEvidenceDataAttributeDetails sortCode =
      dynamicEvidenceDataDetails.getAttribute(
        PDCBankAccount.sortCodeAttr);

    DynamicEvidenceTypeConverter.setAttribute(sortCode,
      bankDetailsIn.bankSortCode);

    final DynamicEvidenceDataAttributeDetails bic =
      dynamicEvidenceDataDetails.getAttribute(PDCBankAccount.bicAttr);

    // bic follows the same rule as iban: bicOpt is written only if the active version defines a
    // bic attribute.
    if (null != bic) {

      DynamicEvidenceTypeConverter.setAttribute(bic,
        bankDetailsIn.bicOpt);
    }

    final DynamicEvidenceDataAttributeDetails accountStatus =
      dynamicEvidenceDataDetails.getAttribute(
        PDCBankAccount.accountStatusAttr);

    // accountStatus is stored as a BANKACCOUNTSTATUS code table item. On the create route it is
    // always OPEN; on the modify route it is whatever status the caller sent.
    DynamicEvidenceTypeConverter.setAttribute(accountStatus,
      new CodeTableItem(BANKACCOUNTSTATUS.TABLENAME,
        bankDetailsIn.bankAccountStatus));

    final DynamicEvidenceDataAttributeDetails jointAccountInd =
      dynamicEvidenceDataDetails.getAttribute(
        PDCBankAccount.jointAccountIndAttr);

    DynamicEvidenceTypeConverter.setAttribute(jointAccountInd,
      bankDetailsIn.jointAccountInd);

    final DynamicEvidenceDataAttributeDetails fromDate =
      dynamicEvidenceDataDetails.getAttribute(PDCBankAccount.fromDateAttr);

    // A zero start date means none was given. The attribute is then set to an empty string instead
    // of being converted, so the evidence holds no from date.
    if (!bankDetailsIn.startDate.isZero()) {

      DynamicEvidenceTypeConverter.setAttribute(fromDate,
        bankDetailsIn.startDate);
    }

    else {
      fromDate.setValue("");
    }

    final DynamicEvidenceDataAttributeDetails endDate =
      dynamicEvidenceDataDetails.getAttribute(PDCBankAccount.toDateAttr);

    // The to date follows the same rule. For example, an open-ended account whose endDate is zero
    // gets an empty toDate attribute rather than a converted zero date.
    if (!bankDetailsIn.endDate.isZero()) {
      DynamicEvidenceTypeConverter.setAttribute(endDate,
        bankDetailsIn.endDate);
    } else {
      endDate.setValue("");
    }

    final DynamicEvidenceDataAttributeDetails comments =
      dynamicEvidenceDataDetails.getAttribute(
        PDCBankAccount.commentsAttr);

    DynamicEvidenceTypeConverter.setAttribute(comments,
      bankDetailsIn.comments);

    final DynamicEvidenceDataAttributeDetails preferredInd =
      dynamicEvidenceDataDetails.getAttribute(
        PDCBankAccount.preferredIndAttr);

    // preferredInd is set true when the caller marks the account primary. If not, an existing link
    // is still marked preferred when it points at the participant's current primary bank account.
    // This method never sets the attribute to false, so in the remaining cases it keeps whatever
    // value the evidence object already holds.
    if (bankDetailsIn.primaryBankInd) {

      DynamicEvidenceTypeConverter.setAttribute(preferredInd,
        bankDetailsIn.primaryBankInd);
    }

    else if (bankDetailsIn.concernRoleBankAccountID != 0) {

      // A non-zero concernRoleBankAccountID means the link already exists, as on modify. A zero ID
      // skips this lookup, leaving preferredInd untouched.
      final ConcernRoleBankAccountKey concernRoleBankAccountKey =
        new ConcernRoleBankAccountKey();

      concernRoleBankAccountKey.concernRoleBankAccountID =
        bankDetailsIn.concernRoleBankAccountID;
      final NotFoundIndicator notFoundIndicator =
        new NotFoundIndicator();
      // The not-found indicator lets a missing link pass without an exception. In that case
      // preferredInd is simply left as it was.
      final ConcernRoleBankAccountDtls storedConcernRoleBankAccountDtls =
        ConcernRoleBankAccountFactory.newInstance().read(notFoundIndicator,
          concernRoleBankAccountKey);

      if (!(notFoundIndicator.isNotFound())) {

        final ConcernRoleKey crKey = new ConcernRoleKey();

        crKey.concernRoleID = bankDetailsIn.concernRoleID;
        final ConcernRole concernRoleObj =
          ConcernRoleFactory.newInstance();
        final PrimaryAddressAndBankAccountDetails primaryAddress =
          concernRoleObj.readPrimaryAddressAndBankAccount(crKey);

        // Compares bank account IDs, not link IDs, because the concern role records its primary as
        // a bank account ID. Example: primaryBankAccountID 500 and a stored link with
        // bankAccountID 500 give preferredInd true; a link to 501 leaves it unchanged.
        if (primaryAddress.primaryBankAccountID ==
          storedConcernRoleBankAccountDtls.bankAccountID) {

          DynamicEvidenceTypeConverter.setAttribute(preferredInd,
            true);
        }
      }
    }

    // Populators receive the concern role key, the evidence case ID and entity-shaped copies of
    // the input: the link details, and the bank account details with bic and iban copied from the
    // Opt fields. They may change the evidence attributes directly.
    if (!pdcBankAccountEvidencePopulators.isEmpty()) {

      final ConcernRoleKey crKey = new ConcernRoleKey();
      crKey.concernRoleID = bankDetailsIn.concernRoleID;
      final CaseIDKey caseIDKey = new CaseIDKey();
      caseIDKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

      final ConcernRoleBankAccountDtls concernRoleBankAccountDtls =
        new ConcernRoleBankAccountDtls();
      // assign copies the matching fields from the input. bic and iban have different names on
      // BankAccountDtls, so they are set by hand afterwards.
      concernRoleBankAccountDtls.assign(bankDetailsIn);
      final BankAccountDtls bankAccountDtls = new BankAccountDtls();
      bankAccountDtls.assign(bankDetailsIn);
      bankAccountDtls.bic = bankDetailsIn.bicOpt;
      bankAccountDtls.iban = bankDetailsIn.ibanOpt;

      for (final PDCBankAccountEvidencePopulator pdcBankAccountEvidencePopulator : pdcBankAccountEvidencePopulators) {
        pdcBankAccountEvidencePopulator.populate(crKey, caseIDKey,
          concernRoleBankAccountDtls, bankAccountDtls,
          dynamicEvidenceDataDetails);
      }
    }
  }

  /**
   * {@inheritDoc}
   *
   * Determines if the ParticipantData.PDCBankAccount is used and if so
   * modify the evidence. Otherwise the ConcernRole BankAccount Entity is used.
   */
  @Override
  public void modify(final ParticipantBankAccountDetails bankDetailsIn)
    throws AppException, InformationalException {

    final ConcernRoleKey crKey = new ConcernRoleKey();

    crKey.concernRoleID = bankDetailsIn.concernRoleID;

    // Uses the same routing rule as insert, based on the concern role named in the details.
    if (PDCUtilFactory.newInstance().isPDCEnabled(crKey).enabled) {
      modifyBankAccountEvidence(bankDetailsIn);
    } else {
      modifyBankAccount(bankDetailsIn);
    }
  }

  /**
   * Modify a ParticipantData.PDCBankAccount entity.
   *
   * @param bankDetailsIn The details of the bank account to modify.
   * @throws AppException Error fetiching the dynamic evidence.
   * @throws InformationalException Validation errors.
   */
  private void modifyBankAccountEvidence(
    final ParticipantBankAccountDetails bankDetailsIn)
    throws AppException, InformationalException {

    // Get the participant key
    final ConcernRoleKey crKey = new ConcernRoleKey();

    crKey.concernRoleID = bankDetailsIn.concernRoleID;

    // Fetch the associated ParticipantData.PDCBankAccount evidence record.
    final norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();

    // The evidence case found here is the one whose active evidence is searched below for the
    // record to change.
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID =
      pdcUtil.getPDCCaseIDCaseParticipantRoleID(crKey);

    final ConcernRoleBankAccount concernRoleBankAccountObj =
      ConcernRoleBankAccountFactory.newInstance();

    final ConcernRoleBankAccountKey concernRoleBankAccountKey =
      new ConcernRoleBankAccountKey();

    concernRoleBankAccountKey.concernRoleBankAccountID =
      bankDetailsIn.concernRoleBankAccountID;
    // The stored link and bank account supply the old account number and sort code. Evidence is
    // matched on these rather than on the incoming values, so a request that changes the number or
    // sort code still finds the old evidence.
    final ConcernRoleBankAccountDtls concernRoleBankAccountDtls =
      concernRoleBankAccountObj.read(concernRoleBankAccountKey);

    final BankAccount bankAccountObj = BankAccountFactory.newInstance();
    BankAccountDtls bankAccountDtls = new BankAccountDtls();
    final BankAccountKey bankAccountKey = new BankAccountKey();

    bankAccountKey.bankAccountID =
      concernRoleBankAccountDtls.bankAccountID;
    bankAccountDtls = bankAccountObj.read(bankAccountKey);

    final EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    final CaseKey caseKey = new CaseKey();

    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;
    // Lists all active evidence on the case and scans it in order, skipping other evidence types.
    // The first PDCBankAccount evidence whose number and sort code match the stored account is
    // prepared for modification, and the loop stops. If two records share those values, only the
    // first one listed is changed.
    final ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList =
      evidenceControllerObj.listActive(caseKey);
    final EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    // eiModifyEvidenceKey is filled only on a match. The check after the loop treats an evidenceID
    // of 0 as meaning that nothing matched.
    final EIEvidenceKey eiModifyEvidenceKey = new EIEvidenceKey();
    final EIEvidenceModifyDtls eiEvidenceModifyDtls =
      new EIEvidenceModifyDtls();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls =
      new EvidenceDescriptorModifyDtls();
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails;

    for (final ECActiveEvidenceDtls ecActiveEvidenceDtls : ecActiveEvidenceDtlsList.dtls) {

      if (!ecActiveEvidenceDtls.evidenceType.equals(PDCConst.PDCBANKACCOUNT)) {
        continue;
      }

      eiEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
      eiEvidenceKey.evidenceType = PDCConst.PDCBANKACCOUNT;

      final EIEvidenceReadDtls evidenceReadDtls =
        evidenceControllerObj.readEvidence(eiEvidenceKey);

      dynamicEvidenceDataDetails =
        (DynamicEvidenceDataDetails) evidenceReadDtls.evidenceObject;

      if (matchEvidenceDetails(concernRoleBankAccountDtls,
        bankAccountDtls, dynamicEvidenceDataDetails)) {

        // The modification keeps the matched evidence's ID and type, uses today as the received
        // date and records the change as reported by the client.
        eiModifyEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
        eiModifyEvidenceKey.evidenceType =
          ecActiveEvidenceDtls.evidenceType;
        evidenceDescriptorModifyDtls =
          new EvidenceDescriptorModifyDtls();
        evidenceDescriptorModifyDtls.receivedDate =
          Date.getCurrentDate();
        evidenceDescriptorModifyDtls.changeReason =
          EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
        // New instance of the data store factory required by the dynamic
        // evidence convertor
        DynamicEvidenceDatastoreFactory.newDatastoreInstance()
          .resetCache();

        // The attributes are overwritten on the same object read from the controller. Anything
        // assignEvidenceDetails leaves alone, such as preferredInd in its fall-through case or
        // iban and bic when undefined, keeps its stored value.
        assignEvidenceDetails(pdcCaseIDCaseParticipantRoleID,
          bankDetailsIn, dynamicEvidenceDataDetails);
        eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);
        eiEvidenceModifyDtls.evidenceObject =
          dynamicEvidenceDataDetails;
        break;
      }
    }

    // Finding no matching evidence is an error rather than a silent no-op, so modifyEvidence is
    // only reached with a found evidence ID.
    if (eiModifyEvidenceKey.evidenceID == 0) {
      throw new AppException(PARTICIPANTDATACASE.ERR_PDC_EVIDENCE_NOT_FOUND);
    }
    // modifyEvidence is called once, after the loop, with the key and details prepared for the
    // matched record.
    evidenceControllerObj.modifyEvidence(eiModifyEvidenceKey,
      eiEvidenceModifyDtls);
  }

  /** {@inheritDoc} */
  @Override
  public void cancel(final CancelConcernRoleBankAccountKey cbaCancelKey)
    throws AppException, InformationalException {

    final ConcernRoleBankAccount concernRoleBankAccountObj =
      ConcernRoleBankAccountFactory.newInstance();

    final ConcernRoleBankAccountKey concernRoleBankAccountKey =
      new ConcernRoleBankAccountKey();

    concernRoleBankAccountKey.concernRoleBankAccountID =
      cbaCancelKey.concernRoleBankAccountID;

    // The link is read to learn which concern role owns it. That concern role's enablement then
    // decides which cancel route runs.
    final ConcernRoleBankAccountDtls concernRoleBankAccountDtls =
      concernRoleBankAccountObj.read(concernRoleBankAccountKey);

    final ConcernRoleKey crKey = new ConcernRoleKey();

    crKey.concernRoleID = concernRoleBankAccountDtls.concernRoleID;

    if (PDCUtilFactory.newInstance().isPDCEnabled(crKey).enabled) {
      cancelBankAccountEvidence(cbaCancelKey);
    } else {
      cancelBankAccount(cbaCancelKey);
    }
  }

  /**
   * Cancel a ParticipantData.PDCBankAccount entity.
   *
   * @param cbaCancelKey The details of the bank account to cancel.
   * @throws AppException Error fetiching the dynamic evidence.
   * @throws InformationalException Validation errors.
   */
  private void cancelBankAccountEvidence(
    final CancelConcernRoleBankAccountKey cbaCancelKey)
    throws AppException, InformationalException {

    // Read the active ConcernRoleBankAccountDtls to be canceled.
    final ConcernRoleBankAccount concernRoleBankAccountObj =
      ConcernRoleBankAccountFactory.newInstance();

    final ConcernRoleBankAccountKey concernRoleBankAccountKey =
      new ConcernRoleBankAccountKey();

    concernRoleBankAccountKey.concernRoleBankAccountID =
      cbaCancelKey.concernRoleBankAccountID;

    // The stored link and its bank account provide the account number and sort code used to find
    // the matching evidence.
    final ConcernRoleBankAccountDtls concernRoleBankAccountDtls =
      concernRoleBankAccountObj.read(concernRoleBankAccountKey);

    // Read the associated BankAccountDtls
    final BankAccount bankAccountObj = BankAccountFactory.newInstance();
    BankAccountDtls bankAccountDtls = new BankAccountDtls();
    final BankAccountKey bankAccountKey = new BankAccountKey();

    bankAccountKey.bankAccountID =
      concernRoleBankAccountDtls.bankAccountID;
    bankAccountDtls = bankAccountObj.read(bankAccountKey);

    // Get the participant key
    final ConcernRoleKey crKey = new ConcernRoleKey();

    crKey.concernRoleID = concernRoleBankAccountDtls.concernRoleID;

    // Fetch the associated ParticipantData.PDCBankAccount evidence record.
    final norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();

    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID =
      pdcUtil.getPDCCaseIDCaseParticipantRoleID(crKey);

    final EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    final CaseKey caseKey = new CaseKey();

    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;
    // Scans active evidence on the participant's evidence case in the same way as
    // modifyBankAccountEvidence. The first PDCBankAccount evidence whose number and sort code
    // match supplies the descriptor to remove.
    final ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList =
      evidenceControllerObj.listActive(caseKey);
    final EvidenceDescriptorKey evidenceDescriptorKey =
      new EvidenceDescriptorKey();
    final EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails;

    for (final ECActiveEvidenceDtls ecActiveEvidenceDtls : ecActiveEvidenceDtlsList.dtls) {

      if (!ecActiveEvidenceDtls.evidenceType.equals(PDCConst.PDCBANKACCOUNT)) {
        continue;
      }

      eiEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
      eiEvidenceKey.evidenceType = PDCConst.PDCBANKACCOUNT;

      final EIEvidenceReadDtls evidenceReadDtls =
        evidenceControllerObj.readEvidence(eiEvidenceKey);

      dynamicEvidenceDataDetails =
        (DynamicEvidenceDataDetails) evidenceReadDtls.evidenceObject;

      if (matchEvidenceDetails(concernRoleBankAccountDtls,
        bankAccountDtls, dynamicEvidenceDataDetails)) {
        // Removal works on the evidence descriptor ID, taken from the read result, not on the
        // evidence ID used for reading.
        evidenceDescriptorKey.evidenceDescriptorID =
          evidenceReadDtls.descriptor.evidenceDescriptorID;
        break;
      }
    }

    // A descriptor ID that is still zero after the scan means nothing matched. This is reported as
    // missing PDC evidence.
    if (evidenceDescriptorKey.evidenceDescriptorID == 0) {
      throw new AppException(PARTICIPANTDATACASE.ERR_PDC_EVIDENCE_NOT_FOUND);
    }

    // The evidence is removed through its descriptor. This method does not itself change the
    // BankAccount or ConcernRoleBankAccount entities.
    evidenceControllerObj.removeEvidence(evidenceDescriptorKey);

  }

  /**
   * Find out if the details of the ParticipantData.PDCBankAccount
   * and the con cern role bank account and bank account details match.
   *
   * @param concernRoleBankAccountDtls Details of the participant account.
   * @param bankAccountDtls Details of the bank account.
   * @param dynamicEvidenceDataDetails Details of the dynamic evidence.
   * @return Do the details match.
   */
  private boolean
    matchEvidenceDetails(
      final ConcernRoleBankAccountDtls concernRoleBankAccountDtls,
      final BankAccountDtls bankAccountDtls,
      final DynamicEvidenceDataDetails dynamicEvidenceDataDetails) {

    // Only account number and sort code take part in the match. Each stored attribute value is
    // compared with equals against the bank account's field, so the values must be identical. For
    // example, "12345678" matches "12345678", but a value with a leading space does not.
    return dynamicEvidenceDataDetails.getAttribute(
      PDCBankAccount.accountNumberAttr).getValue().equals(
        bankAccountDtls.accountNumber)
      && dynamicEvidenceDataDetails.getAttribute(
        PDCBankAccount.sortCodeAttr).getValue().equals(
          bankAccountDtls.bankSortCode);

  }

  /**
   * Create a Concern Role Bank Account Entity.
   *
   * @param bankDetailsIn
   *          details of bank account to be created
   * @throws AppException
   *           generic exception
   * @throws InformationalException
   *           Information is not available
   * @return ConcernRoleBankAccountKey key of created entity
   */
  private ConcernRoleBankAccountKey
    createBankAccount(
      final ParticipantBankAccountDetails bankDetailsIn)
      throws AppException, InformationalException {

    // Field validation runs before any reads, so incomplete details fail before the security,
    // merge and duplicate checks.
    validateParticipantBankAccountDetails(bankDetailsIn);

    final ConcernRoleBankAccountKey cbaKey =
      new ConcernRoleBankAccountKey();

    final EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    final EIEvidenceKey concernRoleEvidenceKey = new EIEvidenceKey();

    final EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls =
      new EvidenceDescriptorModifyDtls();
    final EIEvidenceModifyDtls eiEvidenceModifyDtls =
      new EIEvidenceModifyDtls();
    final ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();

    final ConcernRoleKey crKey = new ConcernRoleKey();

    final BankAccount bankAccountObj = BankAccountFactory.newInstance();
    BankAccountDtls bankAccountDtls = new BankAccountDtls();
    final ConcernRoleBankAccountDtls concernRoleBankAccountDtls =
      new ConcernRoleBankAccountDtls();

    final SortCodeStruct sortCodeStruct = new SortCodeStruct();
    final SortCodeAccountNumStruct sortCodeAccountNumStruct =
      new SortCodeAccountNumStruct();
    final SwiftBusinessIdentifierCodeAndIban swiftBusinessIdentifierCodeAndIban =
      new SwiftBusinessIdentifierCodeAndIban();

    final UniqueID uniqueIDObj = UniqueIDFactory.newInstance();

    // recordFound starts true and is changed only by the two lookups below. Whether an existing
    // bank account was found decides between linking to it and inserting a new one.
    boolean recordFound = true;
    final Date currDate = Date.getCurrentDate();

    boolean primaryInd = false;
    // isDuplicateBankAccount records that the sort code and number lookup found an account. This
    // suppresses the IBAN and BIC lookup.
    boolean isDuplicateBankAccount = false;
    crKey.concernRoleID = bankDetailsIn.concernRoleID;

    // Reading the concern role up front gives its current primaryBankAccountID, which later
    // decides whether the new account becomes primary.
    final ConcernRoleDtls concernRoleDtls = concernRoleObj.read(crKey);

    final DataBasedSecurity dataBasedSecurity =
      SecurityImplementationFactory.get();
    final ParticipantSecurityCheckKey participantSecurityCheckKey =
      new ParticipantSecurityCheckKey();

    participantSecurityCheckKey.participantID =
      bankDetailsIn.concernRoleID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;

    // Creation needs MAINTAIN access to the participant. A failed check throws the read-only error
    // when the result is read-only, the sensitivity error when the participant is restricted, and
    // a general access error otherwise.
    final DataBasedSecurityResult dataBasedSecurityResult =
      dataBasedSecurity.checkParticipantSecurity(
        participantSecurityCheckKey);

    if (!dataBasedSecurityResult.result) {

      if (dataBasedSecurityResult.readOnly) {
        // throw exception
        throw new AppException(GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);

      } else if (dataBasedSecurityResult.restricted) {
        // throw exception
        throw new AppException(GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);

      }
      // throw exception
      throw new AppException(GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
    }

    final ClientMerge clientMergeObj = ClientMergeFactory.newInstance();
    final NorvoraInd isConcernRoleDuplicateInd =
      clientMergeObj.isConcernRoleDuplicate(crKey);

    // Bank accounts cannot be added to a concern role that client merge marks as a duplicate.
    if (isConcernRoleDuplicateInd.statusInd) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          BPOMAINTAINCONCERNROLEBANKAC.ERR_BANKACCOUNT_XRV_DUPLICATE_CLIENT_CREATE),
        "a", 0);
    }

    primaryInd = bankDetailsIn.primaryBankInd;

    sortCodeStruct.assign(bankDetailsIn);

    // The first lookup needs both account number and sort code, and it searches only NORMAL
    // records with OPEN status. A hit replaces bankAccountDtls with the existing account; a miss
    // clears recordFound.
    if ((0 != bankDetailsIn.accountNumber.length())
      && (0 != bankDetailsIn.bankSortCode.length())) {
      sortCodeAccountNumStruct.assign(bankDetailsIn);
      sortCodeAccountNumStruct.statusCode = RECORDSTATUS.NORMAL;
      sortCodeAccountNumStruct.bankAccountStatus =
        BANKACCOUNTSTATUS.OPEN;

      try {
        bankAccountDtls =
          bankAccountObj.readBySortCodeAndNumber(sortCodeAccountNumStruct);
        isDuplicateBankAccount = true;
      }

      catch (final RecordNotFoundException rnf) {
        recordFound = false;
      }
    }

    // The IBAN and BIC lookup runs only when both are given and the first lookup found nothing,
    // and its result overrides recordFound. Example: number and sort code empty, IBAN and BIC
    // given and matching an open account, so recordFound ends true and that account is linked.
    if ((0 != bankDetailsIn.ibanOpt.length())
      && (0 != bankDetailsIn.bicOpt.length())
      && !isDuplicateBankAccount) {
      swiftBusinessIdentifierCodeAndIban.bic = bankDetailsIn.bicOpt;
      swiftBusinessIdentifierCodeAndIban.iban = bankDetailsIn.ibanOpt;
      swiftBusinessIdentifierCodeAndIban.statusCode = RECORDSTATUS.NORMAL;
      swiftBusinessIdentifierCodeAndIban.bankAccountStatus =
        BANKACCOUNTSTATUS.OPEN;

      try {
        bankAccountDtls =
          bankAccountObj.readByBicAndIban(swiftBusinessIdentifierCodeAndIban);
        recordFound = true;
      }

      catch (final RecordNotFoundException rnf) {
        recordFound = false;
      }
    }

    // When an open account with the same identifiers exists, the participant is linked to it only
    // if no duplicate link exists and joining is allowed. Otherwise a new BankAccount is inserted.
    if (recordFound) {

      final ConcernRoleBankAccDetails concernRoleBankAccDetailsKey =
        new ConcernRoleBankAccDetails();

      // The count key is built from the found account, with its iban copied into ibanOpt, plus the
      // new owner's concern role. A positive count from countDuplicateBankAccounts stops creation.
      concernRoleBankAccDetailsKey.assign(bankAccountDtls);
      concernRoleBankAccDetailsKey.ibanOpt = bankAccountDtls.iban;
      concernRoleBankAccDetailsKey.concernRoleID =
        bankDetailsIn.concernRoleID;

      // Call method to check for duplicate bank accounts
      final ActiveAccountsStruct activeAccountsStruct =
        bankAccountObj.countDuplicateBankAccounts(
          concernRoleBankAccDetailsKey);

      // Check that there are no existing entity with the same details
      if (activeAccountsStruct.activeAccounts > 0) {
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLEBANKAC.ERR_BANKACCOUNT_XRV_ACCEXISTS_ALREADY),
          "a", 1);
      }

      // Linking to an existing account needs both the stored and the requested account to be joint
      // and of the same type, unless the call is part of a client merge. A joint request with a
      // different account name is refused; merges skip that name check.
      if (((bankAccountDtls.jointAccountInd)
        && (bankDetailsIn.jointAccountInd)
        && (bankAccountDtls.typeCode.equals(bankDetailsIn.typeCode)))
        || bankDetailsIn.inMergeInd) {
        if ((!(bankAccountDtls.name.equals(bankDetailsIn.name)))
          && (!bankDetailsIn.inMergeInd)) {
          // throw exception
          ValidationManagerFactory.getManager().throwWithLookup(
            new AppException(
              BPOMAINTAINCONCERNROLEBANKAC.ERR_BANKACCOUNT_XRV_JOINTACC_NAME_DIFFERENT),
            "a", 0);

        } else {

          // The new link gets a fresh unique ID and copies the existing account's fields, so it
          // points at the found bank account instead of a new one.
          final long concernRoleBankAccountID = uniqueIDObj.getNextID();

          concernRoleBankAccountDtls.assign(bankAccountDtls);
          concernRoleBankAccountDtls.concernRoleID =
            bankDetailsIn.concernRoleID;
          concernRoleBankAccountDtls.concernRoleBankAccountID =
            concernRoleBankAccountID;
          final EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls =
            new EvidenceDescriptorInsertDtls();

          evidenceDescriptorInsertDtls.participantID =
            bankDetailsIn.concernRoleID;
          evidenceDescriptorInsertDtls.evidenceType =
            CASEEVIDENCE.CONCERNROLEBANKACC;
          evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();

          final EIEvidenceInsertDtls eiEvidenceInsertDtls =
            new EIEvidenceInsertDtls();

          eiEvidenceInsertDtls.descriptor.assign(evidenceDescriptorInsertDtls);
          eiEvidenceInsertDtls.descriptor.participantID =
            concernRoleBankAccountDtls.concernRoleID;
          eiEvidenceInsertDtls.evidenceObject = concernRoleBankAccountDtls;
          // The link is created as ConcernRoleBankAccount evidence for the participant, with
          // today's received date, through the evidence controller.
          evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);
        }
      } else {

        // throw exception
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(GENERALADMIN.ERR_BANKACCOUNT_XRV_RECORDFOUND),
          "a", 1);
      }
    } else {

      // No match was found, so a new BankAccount is built from the input, with bic and iban moved
      // from the Opt fields.
      bankAccountDtls.assign(bankDetailsIn);

      bankAccountDtls.bic = bankDetailsIn.bicOpt;
      bankAccountDtls.iban = bankDetailsIn.ibanOpt;

      // Whatever status the caller sent, the new account is stored with the default bank account
      // status code.
      if (!(bankAccountDtls.bankAccountStatus.equals(BANKACCOUNTSTATUS.DEFAULTCODE))) {
        bankAccountDtls.bankAccountStatus = BANKACCOUNTSTATUS.DEFAULTCODE;
      }

      // The bank account is inserted before the link is built, because the link copies
      // bankAccountDtls.bankAccountID after this insert.
      bankAccountObj.insert(bankAccountDtls);
      final long concernRoleBankAccountID = uniqueIDObj.getNextID();

      concernRoleBankAccountDtls.concernRoleBankAccountID =
        concernRoleBankAccountID;
      concernRoleBankAccountDtls.bankAccountID =
        bankAccountDtls.bankAccountID;
      concernRoleBankAccountDtls.concernRoleID =
        bankDetailsIn.concernRoleID;

      final EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls =
        new EvidenceDescriptorInsertDtls();

      evidenceDescriptorInsertDtls.participantID =
        bankDetailsIn.concernRoleID;
      evidenceDescriptorInsertDtls.evidenceType =
        CASEEVIDENCE.CONCERNROLEBANKACC;
      evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();

      final EIEvidenceInsertDtls eiEvidenceInsertDtls =
        new EIEvidenceInsertDtls();

      eiEvidenceInsertDtls.descriptor.assign(evidenceDescriptorInsertDtls);
      eiEvidenceInsertDtls.descriptor.participantID =
        concernRoleBankAccountDtls.concernRoleID;
      eiEvidenceInsertDtls.evidenceObject = concernRoleBankAccountDtls;
      evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);
    }

    // A participant without a primary account gets this one as primary regardless of
    // primaryBankInd, and a past end date then only adds a warning. Example: primaryBankAccountID
    // 0, primaryBankInd false and an end date of yesterday give primaryInd true plus the warning.
    if (concernRoleDtls.primaryBankAccountID == 0) {

      primaryInd = true;

      if (!bankDetailsIn.endDate.isZero()
        && bankDetailsIn.endDate.before(currDate)) {

        final LocalisableString infoMessage =
          new LocalisableString(
            BPOMAINTAINCONCERNROLEBANKAC.ERR_BANKACCOUNT_FV_DATE_PASSED);

        ValidationManagerFactory.getManager().addInfoMgrExceptionWithLookup(
          infoMessage, "",
          InformationalElement.InformationalType.kWarning, "a", 0);
      }
    }

    else if (bankDetailsIn.primaryBankInd) {

      // Check if endDate has passed
      if (!bankDetailsIn.endDate.isZero()
        && bankDetailsIn.endDate.before(currDate)) {

        // When a primary already exists, asking for a new primary whose end date has already
        // passed is an error, not a warning.
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLEBANKAC.ERR_BANKACCOUNT_FV_DATE_PASSED),
          "a", 1);
      }
    }
    // Making the account primary updates the ConcernRole record through ConcernRole evidence keyed
    // by the concern role ID, with no parent evidence. On the link-to-existing path, the ID stored
    // is that of the found account.
    if (primaryInd) {

      concernRoleDtls.primaryBankAccountID = bankAccountDtls.bankAccountID;

      concernRoleEvidenceKey.evidenceID = crKey.concernRoleID;
      concernRoleEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLE;

      evidenceDescriptorModifyDtls.receivedDate =
        Date.getCurrentDate();

      eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);
      eiEvidenceModifyDtls.parentKey.evidenceID = 0;

      eiEvidenceModifyDtls.evidenceObject = concernRoleDtls;

      evidenceControllerObj.modifyEvidence(concernRoleEvidenceKey,
        eiEvidenceModifyDtls);
    }
    // A case transaction is logged only when the request names a case. The entry carries the
    // participant's name and the new link's ID.
    if ((bankAccountDtls != null) && (bankDetailsIn.caseID != 0)) {
      final LocalisableString description =
        new LocalisableString(BPOCASEEVENTS.BANK_ACCOUNT_CREATED).arg(concernRoleDtls.concernRoleName);

      caseTransactionLogProvider.get().recordCaseTransaction(
        CASETRANSACTIONEVENTS.ACCOUNT_CREATED, description,
        bankDetailsIn.caseID,
        concernRoleBankAccountDtls.concernRoleBankAccountID);
    }

    // Both paths that create a link set its ID above, and that ID is what the returned key
    // carries.
    cbaKey.concernRoleBankAccountID =
      concernRoleBankAccountDtls.concernRoleBankAccountID;

    return cbaKey;
  }

  /**
   * Modify a Concern Role Bank Account Entity.
   *
   * @param bankDetailsIn
   * @throws AppException
   * @throws InformationalException
   */

  private void
    modifyBankAccount(
      final ParticipantBankAccountDetails bankDetailsIn)
      throws AppException, InformationalException {

    // Validates the fields first, as createBankAccount does, before any reads or security checks.
    validateParticipantBankAccountDetails(bankDetailsIn);

    final BankAccountKey bankAccountKey = new BankAccountKey();
    final BankAccount bankAccountObj = BankAccountFactory.newInstance();
    BankAccountDtls bankAccountDtls = new BankAccountDtls();

    boolean recordFound = true;
    final SortCodeAccountNumStruct sortCodeAccountNumStruct =
      new SortCodeAccountNumStruct();
    final SwiftBusinessIdentifierCodeAndIban swiftBusinessIdentifierCodeAndIban =
      new SwiftBusinessIdentifierCodeAndIban();

    final ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    final ConcernRoleKey crKey = new ConcernRoleKey();
    final ConcernRoleBankAccount concernRoleBankAccountObj =
      ConcernRoleBankAccountFactory.newInstance();

    final ConcernRoleBankAccountKey concernRoleBankAccountKey =
      new ConcernRoleBankAccountKey();

    crKey.concernRoleID = bankDetailsIn.concernRoleID;

    final ConcernRoleDtls concernRoleDtls = concernRoleObj.read(crKey);

    final DataBasedSecurity dataBasedSecurity =
      SecurityImplementationFactory.get();
    final ParticipantSecurityCheckKey participantSecurityCheckKey =
      new ParticipantSecurityCheckKey();

    participantSecurityCheckKey.participantID =
      bankDetailsIn.concernRoleID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;

    // Modification needs MAINTAIN access, and failures map to the same three errors as on create.
    final DataBasedSecurityResult dataBasedSecurityResult =
      dataBasedSecurity.checkParticipantSecurity(
        participantSecurityCheckKey);

    if (!dataBasedSecurityResult.result) {

      if (dataBasedSecurityResult.readOnly) {
        // throw exception
        throw new AppException(GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);

      } else if (dataBasedSecurityResult.restricted) {
        // throw exception
        throw new AppException(GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);

      }
      // throw exception
      throw new AppException(GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
    }

    final ClientMerge clientMergeObj = ClientMergeFactory.newInstance();
    final NorvoraInd isConcernRoleDuplicateInd =
      clientMergeObj.isConcernRoleDuplicate(crKey);

    // A concern role that client merge marks as a duplicate cannot have its bank accounts
    // modified.
    if (isConcernRoleDuplicateInd.statusInd) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          BPOMAINTAINCONCERNROLEBANKAC.ERR_BANKACCOUNT_XRV_DUPLICATE_CLIENT_MODIFY),
        "a", 0);
    }

    // Both lookup keys are built from the requested values and search only NORMAL, OPEN records. A
    // match therefore means another open account already holds the new identifiers.
    sortCodeAccountNumStruct.assign(bankDetailsIn);
    sortCodeAccountNumStruct.statusCode = RECORDSTATUS.NORMAL;
    sortCodeAccountNumStruct.bankAccountStatus = BANKACCOUNTSTATUS.OPEN;
    concernRoleBankAccountKey.concernRoleBankAccountID =
      bankDetailsIn.concernRoleBankAccountID;
    swiftBusinessIdentifierCodeAndIban.iban = bankDetailsIn.ibanOpt;
    swiftBusinessIdentifierCodeAndIban.bic = bankDetailsIn.bicOpt;
    swiftBusinessIdentifierCodeAndIban.statusCode = RECORDSTATUS.NORMAL;
    swiftBusinessIdentifierCodeAndIban.bankAccountStatus =
      BANKACCOUNTSTATUS.OPEN;

    final ConcernRoleBankAccountDtls concernRoleBankAccountDtls =
      concernRoleBankAccountObj.read(concernRoleBankAccountKey);

    bankAccountKey.bankAccountID =
      concernRoleBankAccountDtls.bankAccountID;
    // updatedBankAccountDtls holds the stored account as it was before this change. Every
    // comparison below is between stored and requested values.
    final BankAccountDtls updatedBankAccountDtls =
      bankAccountObj.read(bankAccountKey);

    // Reopening a closed account: recordFound is cleared when the number and sort code are
    // unchanged, and set when either differs.
    if (updatedBankAccountDtls.bankAccountStatus.equals(BANKACCOUNTSTATUS.CLOSED)
      && bankDetailsIn.bankAccountStatus.equals(BANKACCOUNTSTATUS.OPEN)) {

      if ((updatedBankAccountDtls.accountNumber.equals(
        bankDetailsIn.accountNumber))
        && (updatedBankAccountDtls.bankSortCode.equals(
          bankDetailsIn.bankSortCode))) {

        recordFound = false;
      } else {
        recordFound = true;
      }
    }

    // When the number or sort code changes, the new pair is looked up among open accounts. A hit
    // with a non-empty name sets recordFound and is refused unless both accounts are joint and of
    // the same type. A miss clears recordFound.
    if ((!updatedBankAccountDtls.accountNumber.equals(
      bankDetailsIn.accountNumber))
      || (!updatedBankAccountDtls.bankSortCode.equals(
        bankDetailsIn.bankSortCode))) {

      try {
        bankAccountDtls =
          bankAccountObj.readBySortCodeAndNumber(sortCodeAccountNumStruct);

        if (bankAccountDtls.name.length() > 0) {
          recordFound = true;
        }

        if ((!bankAccountDtls.jointAccountInd)
          || (!bankDetailsIn.jointAccountInd)
          || (!bankAccountDtls.typeCode.equals(
            bankDetailsIn.typeCode))) {
          ValidationManagerFactory.getManager().throwWithLookup(
            new AppException(
              GENERALADMIN.ERR_BANKACCOUNT_XRV_RECORDFOUND),
            "a", 0);
        }
      }

      catch (final RecordNotFoundException rnf) {
        recordFound = false;
      }
    }
    // An unchanged account number or a joint request clears recordFound. The duplicate count below
    // therefore runs only when the number changes on a non-joint request and another open account
    // matched. Example: stored number 111 and requested 111 clear it even if the sort code
    // changed.
    if (bankDetailsIn.accountNumber.equals(
      updatedBankAccountDtls.accountNumber)
      || bankDetailsIn.jointAccountInd) {

      recordFound = false;
    }

    if (recordFound) {

      final ConcernRoleBankAccDetails concernRoleBankAccDetailsKey =
        new ConcernRoleBankAccDetails();

      // The count uses the matched account together with this concern role, and any positive count
      // is refused as an existing account.
      concernRoleBankAccDetailsKey.assign(bankAccountDtls);
      concernRoleBankAccDetailsKey.concernRoleID =
        bankDetailsIn.concernRoleID;

      // Call method to check for duplicate bank accounts
      final ActiveAccountsStruct activeAccountsStruct =
        bankAccountObj.countDuplicateBankAccounts(
          concernRoleBankAccDetailsKey);

      // Check that there are no existing entity with the same details
      if (activeAccountsStruct.activeAccounts > 0) {
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLEBANKAC.ERR_BANKACCOUNT_XRV_ACCEXISTS_ALREADY),
          "a", 0);
      }
    }

    // recordFound is reset so that the IBAN and BIC checks start fresh and do not inherit the sort
    // code result.
    recordFound = true;

    // Applies the same reopening rule to IBAN and BIC: unchanged values clear recordFound, and
    // changed ones set it.
    if (updatedBankAccountDtls.bankAccountStatus.equals(
      BANKACCOUNTSTATUS.CLOSED)
      && bankDetailsIn.bankAccountStatus.equals(
        BANKACCOUNTSTATUS.OPEN)) {

      if ((updatedBankAccountDtls.iban.equals(bankDetailsIn.ibanOpt))
        && (updatedBankAccountDtls.bic.equals(bankDetailsIn.bicOpt))) {

        recordFound = false;
      } else {
        recordFound = true;
      }
    }

    // A changed IBAN or BIC is looked up among open accounts, with the same joint-and-type rule as
    // the sort code check.
    if ((!updatedBankAccountDtls.iban.equals(bankDetailsIn.ibanOpt))
      || (!updatedBankAccountDtls.bic.equals(bankDetailsIn.bicOpt))) {

      try {
        bankAccountDtls =
          bankAccountObj.readByBicAndIban(
            swiftBusinessIdentifierCodeAndIban);

        if (bankAccountDtls.name.length() > 0) {
          recordFound = true;
        }

        if ((!bankAccountDtls.jointAccountInd)
          || (!bankDetailsIn.jointAccountInd)
          || (!bankAccountDtls.typeCode.equals(
            bankDetailsIn.typeCode))) {
          ValidationManagerFactory.getManager().throwWithLookup(
            new AppException(
              GENERALADMIN.ERR_BANKACCOUNT_XRV_RECORDFOUND),
            "a", 0);
        }
      }

      catch (final RecordNotFoundException rnf) {
        recordFound = false;
      }
    }
    // An unchanged IBAN or a joint request clears recordFound, mirroring the account number rule
    // above.
    if (bankDetailsIn.ibanOpt.equals(updatedBankAccountDtls.iban)
      || bankDetailsIn.jointAccountInd) {

      recordFound = false;
    }

    if (recordFound) {

      final ConcernRoleBankAccDetails concernRoleBankAccDetailsKey =
        new ConcernRoleBankAccDetails();

      concernRoleBankAccDetailsKey.assign(bankAccountDtls);
      concernRoleBankAccDetailsKey.concernRoleID =
        bankDetailsIn.concernRoleID;

      // Call method to check for duplicate bank accounts
      final ActiveAccountsStruct activeAccountsStruct =
        bankAccountObj.countDuplicateBankAccounts(
          concernRoleBankAccDetailsKey);

      // Check that there are no existing entity with the same details
      if (activeAccountsStruct.activeAccounts > 0) {
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLEBANKAC.ERR_BANKACCOUNT_XRV_ACCEXISTS_ALREADY),
          "a", 0);
      }
    }

    // The current primary account cannot lose its primary flag through modify. A request with
    // primaryBankInd false on the participant's primary account is refused.
    if (!(bankDetailsIn.primaryBankInd)
      && (concernRoleBankAccountDtls.bankAccountID == concernRoleDtls.primaryBankAccountID)) {

      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(GENERALCONCERN.ERR_PRIMARYBANKACCOUNT_MODIFY_FAILURE),
        "a", 0);

    }

    final Date currentDate = Date.getCurrentDate();

    // Refuses a request that asks for primary while its record status is cancelled.
    validateBankAccount(bankDetailsIn);

    // Check if this is a primary bank account and the end date is specified
    if ((((concernRoleDtls.primaryBankAccountID == concernRoleBankAccountDtls.bankAccountID) || (bankDetailsIn.primaryBankInd)) && (bankDetailsIn.endDate.before(currentDate))) && (!bankDetailsIn.endDate.isZero())) {
      // Ending the primary account, or one being made primary, on a date already passed is refused
      // only when the participant has more than one linked account; with a single account it is
      // allowed. The list read here repeats a READ security check and may add a past-end-date
      // warning for the current primary.
      final ConcernRoleKey readConcernRoleKey = new ConcernRoleKey();

      readConcernRoleKey.concernRoleID = bankDetailsIn.concernRoleID;

      final ReadMultiByConcernRoleIDBankAcResult readMultiByConcernRoleIDBankAcResult = readmultiByConcernRole(readConcernRoleKey);

      if (readMultiByConcernRoleIDBankAcResult.details.dtls.size() > 1) {
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(BPOMAINTAINCONCERNROLEBANKAC.ERR_BANKACCOUNT_FV_DATE_PASSED),
          "a", 2);
      }
    }

    // With all checks passed, the records themselves are updated in place or cloned.
    modifyBankAccountRecords(bankDetailsIn);
  }

  /**
   * Cancel a Concern Role Bank Account Entity.
   *
   * @param cbaCancelKey
   * @throws AppException
   *
   * @throws InformationalException
   */

  private void
    cancelBankAccount(final CancelConcernRoleBankAccountKey cbaCancelKey)
      throws AppException, InformationalException {

    final ConcernRoleBankAccount concernRoleBankAccountObj =
      ConcernRoleBankAccountFactory.newInstance();

    final ConcernRoleBankAccountKey concernRoleBankAccountKey =
      new ConcernRoleBankAccountKey();
    final ParticipantRoleIDConcRoleBankAccIDTypeStatusKey participantRoleIDConcRoleBankAccIDTypeStatusKey =
      new ParticipantRoleIDConcRoleBankAccIDTypeStatusKey();

    concernRoleBankAccountKey.concernRoleBankAccountID =
      cbaCancelKey.concernRoleBankAccountID;

    final ConcernRoleBankAccountDtls concernRoleBankAccountDtls =
      concernRoleBankAccountObj.read(concernRoleBankAccountKey);

    // Cancelling an already cancelled bank account is refused before anything is changed.
    validateBankAccounts(concernRoleBankAccountDtls);

    // Finds nominee destinations with NORMAL status that use this link as a bank account
    // destination for this participant.
    participantRoleIDConcRoleBankAccIDTypeStatusKey.concernRoleBankAccountID =
      concernRoleBankAccountDtls.concernRoleBankAccountID;
    participantRoleIDConcRoleBankAccIDTypeStatusKey.participantRoleID =
      concernRoleBankAccountDtls.concernRoleID;
    participantRoleIDConcRoleBankAccIDTypeStatusKey.statusCode =
      RECORDSTATUS.NORMAL;
    participantRoleIDConcRoleBankAccIDTypeStatusKey.destinationType =
      DESTINATIONTYPECODE.BANKACCOUNT;

    NomineeDestinationIDCaseIDNomineeIDDtlsList nomineeDestinationIDCaseIDNomineeIDDtlsList =
      new NomineeDestinationIDCaseIDNomineeIDDtlsList();

    final CaseNomineeDestination caseNomineeDestinationObj =
      CaseNomineeDestinationFactory.newInstance();

    nomineeDestinationIDCaseIDNomineeIDDtlsList =
      caseNomineeDestinationObj.searchByParticipantIDConcRoleBankAccIDTypeStatus(
        participantRoleIDConcRoleBankAccIDTypeStatusKey);

    if (!nomineeDestinationIDCaseIDNomineeIDDtlsList.dtls.isEmpty()) {

      // Each matching destination is read and written back with CANCELLED status, so none is left
      // pointing at the cancelled account.
      for (int i = 0; i < nomineeDestinationIDCaseIDNomineeIDDtlsList.dtls.size(); i++) {
        final CaseNomineeDestinationKey caseNomineeDestinationKey =
          new CaseNomineeDestinationKey();

        CaseNomineeDestinationDtls caseNomineeDestinationDtls =
          new CaseNomineeDestinationDtls();

        caseNomineeDestinationKey.caseNomineeDestinationID =
          nomineeDestinationIDCaseIDNomineeIDDtlsList.dtls.item(i).caseNomineeDestinationID;

        caseNomineeDestinationDtls =
          caseNomineeDestinationObj.read(caseNomineeDestinationKey);

        caseNomineeDestinationDtls.statusCode = RECORDSTATUS.CANCELLED;
        caseNomineeDestinationObj.modify(caseNomineeDestinationKey,
          caseNomineeDestinationDtls);
      }
    }

    final BankAccount bankAccountObj = BankAccountFactory.newInstance();
    BankAccountDtls bankAccountDtls = new BankAccountDtls();
    final BankAccountKey bankAccountKey = new BankAccountKey();

    bankAccountKey.bankAccountID =
      concernRoleBankAccountDtls.bankAccountID;
    bankAccountDtls = bankAccountObj.read(bankAccountKey);

    // The BankAccount behind the link is marked CANCELLED, while its other stored fields are
    // written back unchanged.
    bankAccountDtls.statusCode = RECORDSTATUS.CANCELLED;

    // The version number comes from the cancel key rather than from the record just read, so the
    // update uses the version the caller supplied.
    bankAccountDtls.versionNo = cbaCancelKey.versionNo;

    bankAccountObj.modify(bankAccountKey, bankAccountDtls);

    // Cancel previously created ConcernRoleBankAccount Evidence
    final EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    // The link's evidence is removed through the evidence controller. It is keyed by the link ID
    // as evidence ID, with today's received date and no parent evidence.
    final EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

    eiEvidenceKey.evidenceID =
      concernRoleBankAccountDtls.concernRoleBankAccountID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLEBANKACC;

    final EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls =
      new EvidenceDescriptorModifyDtls();

    evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

    final EIEvidenceModifyDtls eiEvidenceModifyDtls =
      new EIEvidenceModifyDtls();

    eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;
    eiEvidenceModifyDtls.evidenceObject = concernRoleBankAccountDtls;

    evidenceControllerObj.removeEvidence(eiEvidenceKey,
      eiEvidenceModifyDtls);
  }

  /**
   * This method validates bank accounts.
   *
   * @param concernRoleBankAccountDtls
   *
   * @throws AppException
   *
   * @throws InformationalException
   *
   */
  private void
    validateBankAccounts(
      final ConcernRoleBankAccountDtls concernRoleBankAccountDtls)
      throws AppException, InformationalException {

    // Reads the bank account behind the link; only its record status is checked.
    final BankAccount bankAccountObj = BankAccountFactory.newInstance();
    final BankAccountKey bankAccountKey = new BankAccountKey();
    bankAccountKey.bankAccountID =
      concernRoleBankAccountDtls.bankAccountID;

    final BankAccountDtls bankAccountDtls =
      bankAccountObj.read(bankAccountKey);

    // Bank account can not be cancelled if it's already cancelled.
    if (bankAccountDtls.statusCode.equals(RECORDSTATUS.CANCELLED)) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          GENERAL.ERR_GENERAL_FV_RECORD_ALREADY_CANCELLED),
        "a", 48);
    }
  }

  /**
   * modify a Concern Role Bank Account Records.
   *
   * @param bankDetailsIn
   * @throws AppException
   * @throws InformationalException
   */

  private void
    modifyBankAccountRecords(
      final ParticipantBankAccountDetails bankDetailsIn)
      throws AppException, InformationalException {

    // Setup required objects and local variables
    final ConcernRoleBankAccount concernRoleBankAccountObj =
      ConcernRoleBankAccountFactory.newInstance();
    final ConcernRoleBankAccountDtls concernRoleBankAccountDtls =
      new ConcernRoleBankAccountDtls();
    final ConcernRoleBankAccountKey concernRoleBankAccountKey =
      new ConcernRoleBankAccountKey();

    final EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls =
      new EvidenceDescriptorModifyDtls();
    EIEvidenceModifyDtls eiEvidenceModifyDtls =
      new EIEvidenceModifyDtls();

    final BankAccount bankAccountObj = BankAccountFactory.newInstance();
    final BankAccountKey bankAccountKey = new BankAccountKey();
    final BankAccountDtls modifyBankAccountDtls = new BankAccountDtls();

    final ConcernRole crObj = ConcernRoleFactory.newInstance();
    final ConcernRoleKey crKey = new ConcernRoleKey();

    final ConcernRoleIDBankAccountIDPrimaryInd concernRoleIDBankAccountIDPrimaryInd =
      new ConcernRoleIDBankAccountIDPrimaryInd();
    // nameTypeChangedInd chooses between updating the bank account in place and cloning it into a
    // new record. It is set when any of the nine compared fields below differ.
    boolean nameTypeChangedInd = false;

    // A request whose record status is cancelled cannot modify the account.
    if (bankDetailsIn.statusCode.equals(RECORDSTATUS.CANCELLED)) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          GENERAL.ERR_GENERAL_FV_NO_MODIFY_RECORD_CANCELLED),
        "a", 38);
    }

    crKey.concernRoleID = bankDetailsIn.concernRoleID;
    final ConcernRoleDtls concernRoleDtls = crObj.read(crKey);

    concernRoleBankAccountKey.concernRoleBankAccountID =
      bankDetailsIn.concernRoleBankAccountID;
    // concernRoleBankAccountReadDtls is the stored link. It is read again in the OPEN branch below
    // before its version is copied into the link evidence.
    ConcernRoleBankAccountDtls concernRoleBankAccountReadDtls =
      concernRoleBankAccountObj.read(concernRoleBankAccountKey);

    bankAccountKey.bankAccountID =
      concernRoleBankAccountReadDtls.bankAccountID;
    final BankAccountDtls bankAccountDtls =
      bankAccountObj.read(bankAccountKey);

    // A joint account cannot be made non-joint or change type. Example: stored joint account of
    // type A and a joint request of type B is refused.
    if (((bankAccountDtls.jointAccountInd) && (!bankDetailsIn.jointAccountInd))
      || ((bankAccountDtls.jointAccountInd) && (!bankAccountDtls.typeCode.equals(
        bankDetailsIn.typeCode)))) {

      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          BPOMAINTAINCONCERNROLEBANKACASSISTANT.ERR_BANKACCOUNT_FV_TYPECODE_JOINT),
        "a", 0);
    }

    // Any difference in name, type, start date, sort code, number, IBAN, BIC, comments or joint
    // flag routes the change to cloneBankAccountDetails. That method also receives the bank
    // account, concern role and requested primary flag filled here.
    if ((!(bankAccountDtls.name.equals(bankDetailsIn.name)))
      || (!(bankAccountDtls.typeCode.equals(bankDetailsIn.typeCode)))
      || (!(bankAccountDtls.startDate.equals(bankDetailsIn.startDate)))
      || (!(bankAccountDtls.bankSortCode.equals(bankDetailsIn.bankSortCode)))
      || (!(bankAccountDtls.accountNumber.equals(
        bankDetailsIn.accountNumber)))
      || (!(bankAccountDtls.iban.equals(bankDetailsIn.ibanOpt)))
      || (!(bankAccountDtls.bic.equals(bankDetailsIn.bicOpt)))
      || (!(bankAccountDtls.comments.equals(bankDetailsIn.comments)))
      || (bankAccountDtls.jointAccountInd != bankDetailsIn.jointAccountInd)) {

      nameTypeChangedInd = true;

      concernRoleIDBankAccountIDPrimaryInd.bankAccountID =
        concernRoleBankAccountReadDtls.bankAccountID;
      concernRoleIDBankAccountIDPrimaryInd.concernRoleID =
        bankDetailsIn.concernRoleID;
      concernRoleIDBankAccountIDPrimaryInd.primaryInd =
        bankDetailsIn.primaryBankInd;
    }

    // Changing an identifying field (number, sort code, BIC, IBAN or start date) is refused once
    // payments exist. The stored paymentIssuedInd flag is checked first, then the financial
    // adapter is asked about this bank account.
    if ((!(bankAccountDtls.accountNumber.equals(
      bankDetailsIn.accountNumber)))
      || (!(bankAccountDtls.bankSortCode.equals(
        bankDetailsIn.bankSortCode)))
      || (!(bankAccountDtls.bic.equals(bankDetailsIn.bicOpt)))
      || (!(bankAccountDtls.iban.equals(bankDetailsIn.ibanOpt)))
      || (!(bankAccountDtls.startDate.equals(bankDetailsIn.startDate)))) {

      if (bankAccountDtls.paymentIssuedInd) {

        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLEBANKACASSISTANT.ERR_BANKACCOUNT_FV_PAYMENT_ISSUED),
          "a", 0);

      }

      else if (FinancialAdapterFactory.newInstance().checkBankAccountForPayment(bankAccountKey)) {
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLEBANKACASSISTANT.ERR_BANKACCOUNT_FV_PAYMENT_ISSUED),
          "a", 1);
      }

    }

    // Setting a new non-zero end date, or closing an open account, only adds a warning that
    // payments may be scheduled, and the change goes ahead. && binds before ||, so the status test
    // stands on its own.
    if ((!(bankAccountDtls.endDate.equals(bankDetailsIn.endDate)))
      && (!bankDetailsIn.endDate.isZero())
      || ((bankAccountDtls.bankAccountStatus.equals(BANKACCOUNTSTATUS.OPEN)) && (bankDetailsIn.bankAccountStatus.equals(BANKACCOUNTSTATUS.CLOSED)))) {

      TransactionInfo.getInformationalManager();

      AppException e =
        new AppException(
          BPOMAINTAINCONCERNROLEBANKACASSISTANT.INF_BANKACCOUNT_PAYMENT_SCHEDULED);

      ValidationManagerFactory.getManager().addInfoMgrExceptionWithLookup(e.arg(true),
        "", InformationalElement.InformationalType.kWarning, "a", 0);
    }

    // The in-place record is built from the request, with bic and iban moved from the Opt fields.
    modifyBankAccountDtls.assign(concernRoleBankAccountDtls);
    modifyBankAccountDtls.assign(bankDetailsIn);
    modifyBankAccountDtls.bic = bankDetailsIn.bicOpt;
    modifyBankAccountDtls.iban = bankDetailsIn.ibanOpt;

    modifyBankAccountDtls.bankAccountID =
      concernRoleBankAccountReadDtls.bankAccountID;

    // The stored version, record status and payment flag are kept, so the caller's values for
    // these do not reach the in-place write.
    modifyBankAccountDtls.versionNo = bankAccountDtls.versionNo;

    modifyBankAccountDtls.statusCode = bankAccountDtls.statusCode;

    modifyBankAccountDtls.paymentIssuedInd =
      bankAccountDtls.paymentIssuedInd;
    bankAccountKey.bankAccountID =
      concernRoleBankAccountReadDtls.bankAccountID;

    // The requested bank account status picks one of three branches. Each branch ends in either an
    // in-place write or a clone.
    if (bankDetailsIn.bankAccountStatus.equals(
      BANKACCOUNTSTATUS.CLOSED)) {

      // Closing is refused when the request asks for primary on an account that is not the
      // participant's primary, or when the account is the primary and is already closed.
      if (((bankDetailsIn.primaryBankInd)
        && (concernRoleDtls.primaryBankAccountID != concernRoleBankAccountReadDtls.bankAccountID))
        || ((concernRoleDtls.primaryBankAccountID == concernRoleBankAccountReadDtls.bankAccountID)
          && (bankAccountDtls.bankAccountStatus.equals(BANKACCOUNTSTATUS.CLOSED)))) {

        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLEBANKACASSISTANT.ERR_BANKACCOUNT_FV_PRIMARYBANKIND),
          "a", 0);
      }

      if (!(nameTypeChangedInd)) {

        // A plain closure without other field changes goes through close rather than modify.
        bankAccountObj.close(modifyBankAccountDtls);

      } else {

        cloneBankAccountDetails(bankDetailsIn,
          concernRoleIDBankAccountIDPrimaryInd, bankAccountDtls);

      }
    } else if (bankDetailsIn.bankAccountStatus.equals(
      BANKACCOUNTSTATUS.OPEN)) {
      // Reopening a non-open account clears the end date on the in-place record. The clone path
      // builds its record from the request, so it does not get this cleared date.
      if (!(bankAccountDtls.bankAccountStatus.equals(
        BANKACCOUNTSTATUS.OPEN))) {
        modifyBankAccountDtls.endDate = Date.kZeroDate;
      }

      if (!(nameTypeChangedInd)) {

        // The link is read again here, so the version copied into the link evidence below is the
        // current one.
        concernRoleBankAccountReadDtls =
          concernRoleBankAccountObj.read(concernRoleBankAccountKey);
        bankAccountObj.modify(bankAccountKey, modifyBankAccountDtls);

      } else {

        cloneBankAccountDetails(bankDetailsIn,
          concernRoleIDBankAccountIDPrimaryInd, bankAccountDtls);

      }
    } else {
      // Any other status: an empty status keeps the stored one, and any other non-empty value is
      // written as given.
      if (bankDetailsIn.bankAccountStatus.length() == 0) {
        modifyBankAccountDtls.bankAccountStatus =
          bankAccountDtls.bankAccountStatus;
      }

      if (!(nameTypeChangedInd)) {

        bankAccountObj.modify(bankAccountKey, modifyBankAccountDtls);

      } else {

        cloneBankAccountDetails(bankDetailsIn,
          concernRoleIDBankAccountIDPrimaryInd, bankAccountDtls);

      }
    }

    // Only the in-place path updates the link evidence, because the clone path has already moved
    // every link to the new bank account. The link keeps its ID, owner, bank account and stored
    // version.
    if (!nameTypeChangedInd) {

      // Update ConcernRoleBankAccount Evidence

      concernRoleBankAccountDtls.concernRoleBankAccountID =
        bankDetailsIn.concernRoleBankAccountID;

      concernRoleBankAccountDtls.concernRoleID =
        bankDetailsIn.concernRoleID;

      concernRoleBankAccountDtls.bankAccountID =
        concernRoleBankAccountReadDtls.bankAccountID;

      concernRoleBankAccountKey.concernRoleBankAccountID =
        bankDetailsIn.concernRoleBankAccountID;

      concernRoleBankAccountDtls.versionNo =
        concernRoleBankAccountReadDtls.versionNo;

      eiEvidenceKey = new EIEvidenceKey();
      eiEvidenceKey.evidenceID =
        concernRoleBankAccountKey.concernRoleBankAccountID;

      eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLEBANKACC;

      evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
      evidenceDescriptorModifyDtls.receivedDate =
        Date.getCurrentDate();

      eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
      eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);
      eiEvidenceModifyDtls.parentKey.evidenceID = 0;
      eiEvidenceModifyDtls.evidenceObject = concernRoleBankAccountDtls;

      evidenceControllerObj.modifyEvidence(eiEvidenceKey,
        eiEvidenceModifyDtls);

    }

    // On the in-place path only, a primary request on an account that is not yet primary updates
    // the concern role's primaryBankAccountID through ConcernRole evidence. The clone path handles
    // primary itself.
    if (!nameTypeChangedInd
      && (bankDetailsIn.primaryBankInd)
      && (concernRoleDtls.primaryBankAccountID != bankAccountKey.bankAccountID)) {

      concernRoleDtls.primaryBankAccountID = bankAccountKey.bankAccountID;

      eiEvidenceKey = new EIEvidenceKey();
      eiEvidenceKey.evidenceID = crKey.concernRoleID;
      eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLE;

      evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
      evidenceDescriptorModifyDtls.receivedDate =
        Date.getCurrentDate();

      eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
      eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);
      eiEvidenceModifyDtls.parentKey.evidenceID = 0;
      eiEvidenceModifyDtls.evidenceObject = concernRoleDtls;

      evidenceControllerObj.modifyEvidence(eiEvidenceKey,
        eiEvidenceModifyDtls);
    }

    // When the request names a case, the ConcernRoleBankAccount evidence descriptor for this link
    // on that case is looked up. If none is found, the freshly built descriptor stays in place,
    // and a transaction is logged only if its caseID is non-zero.
    if (bankDetailsIn.caseID != 0) {

      EvidenceDescriptor evidenceDescriptorObj = null;

      EvidenceDescriptorDtls evidenceDescriptorDtls =
        new EvidenceDescriptorDtls();

      final RelatedIDEvidenceTypeAndCaseIDKey relatedIDEvidenceTypeAndCaseIDKey =
        new RelatedIDEvidenceTypeAndCaseIDKey();

      evidenceDescriptorObj =
        EvidenceDescriptorFactory.newInstance();

      relatedIDEvidenceTypeAndCaseIDKey.caseID = bankDetailsIn.caseID;
      relatedIDEvidenceTypeAndCaseIDKey.relatedID = bankDetailsIn.concernRoleBankAccountID;

      relatedIDEvidenceTypeAndCaseIDKey.evidenceType =
        CASEEVIDENCE.CONCERNROLEBANKACC;

      try {
        evidenceDescriptorDtls =
          evidenceDescriptorObj.readByRelatedIDTypeAndCaseID(relatedIDEvidenceTypeAndCaseIDKey);

      } catch (final RecordNotFoundException rnfe) {
        // This exception is intentionally ignored.
      }

      // Add case tranasaction for case id against CONCERNROLEBANKACC
      if (!((evidenceDescriptorDtls == null)
        || (evidenceDescriptorDtls.caseID == 0))) {

        final MaintainCase caseObj = MaintainCaseFactory.newInstance();
        final CaseIDKey caseIDKey = new CaseIDKey();
        caseIDKey.caseID = evidenceDescriptorDtls.caseID;
        // The log description combines product name, case reference and participant name. The
        // transaction is recorded against the descriptor's case and descriptor ID.
        final CaseReferenceProductNameConcernRoleName caseReferenceProductNameConcernRoleName =
          caseObj.readCaseReferenceConcernRoleNameProductNameByCaseID(caseIDKey);
        final CaseHeader caseHeaderObj =
          CaseHeaderFactory.newInstance();
        final CaseSearchKey caseSearchKey = new CaseSearchKey();
        caseSearchKey.caseID = evidenceDescriptorDtls.caseID;
        final LocalisableString description =
          new LocalisableString(BPOCASEEVENTS.EVIDENCE_MODIFIED).arg(caseReferenceProductNameConcernRoleName.productName).arg(caseHeaderObj.readCaseReferenceByCaseID(caseSearchKey).caseReference).arg(
            caseReferenceProductNameConcernRoleName.concernRoleName);

        caseTransactionLogProvider.get().recordCaseTransaction(
          CASETRANSACTIONEVENTS.EVIDENCE_MODIFIED, description,
          evidenceDescriptorDtls.caseID,
          evidenceDescriptorDtls.evidenceDescriptorID);
      }
    }
  }

  /**
   * Clone the given ConcernRole Bank Account details: a new bank account
   * is created with the modified details, the original one is closed and
   * all concern role bank accounts linked to it are moved to the new one.
   *
   * @param bankDetailsIn
   *          modified bank details
   * @param concernRoleIDBankAccountIDPrimaryInd
   *          original bank account, concern role and primary indicator
   * @param bankAccountDtls
   *          original bank account details
   *
   * @throws AppException
   * @throws InformationalException
   */

  private void
    cloneBankAccountDetails(
      final ParticipantBankAccountDetails bankDetailsIn,
      final ConcernRoleIDBankAccountIDPrimaryInd concernRoleIDBankAccountIDPrimaryInd,
      final BankAccountDtls bankAccountDtls)
      throws AppException, InformationalException {

    final ConcernRoleBankAccount concernRoleBankAccountObj =
      ConcernRoleBankAccountFactory.newInstance();

    final BankAccountKey bankAccountKey = new BankAccountKey();

    ConcernRoleBankAccountDtlsList concernRoleBankAccountDtlsList =
      new ConcernRoleBankAccountDtlsList();

    final EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls =
      new EvidenceDescriptorModifyDtls();

    EIEvidenceModifyDtls eiEvidenceModifyDtls =
      new EIEvidenceModifyDtls();

    final ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();

    final BankAccount bankAccountObj = BankAccountFactory.newInstance();

    // grab list of other ConcernRoleBankAccount records related to old
    // bankAccountRec
    bankAccountKey.bankAccountID =
      concernRoleIDBankAccountIDPrimaryInd.bankAccountID;
    // Links to the old bank account are listed before anything changes. Every holder, including
    // other participants on a joint account, is then moved to the new record in the loop below.
    concernRoleBankAccountDtlsList =
      concernRoleBankAccountObj.searchByBankAccountID(bankAccountKey);

    // "Clone" step 1: create new BankAccount entity with modified details prior
    // to inactivating old record
    final BankAccountDtls newBankAccountDtls = new BankAccountDtls();

    // The new account is built from the request, with bic and iban moved from the Opt fields and
    // the stored payment flag carried over.
    newBankAccountDtls.assign(bankDetailsIn);

    newBankAccountDtls.iban = bankDetailsIn.ibanOpt;
    newBankAccountDtls.bic = bankDetailsIn.bicOpt;

    // carry across irrevocable/paymentIssuedInd indicator
    newBankAccountDtls.paymentIssuedInd =
      bankAccountDtls.paymentIssuedInd;

    // "Clone" step 2: set original bankAccountRec status to CLOSED prior to
    // inserting new record
    bankAccountKey.bankAccountID = bankAccountDtls.bankAccountID;
    // The old account is closed in place. This also changes the caller's bankAccountDtls object,
    // which the loop below reads only for its ID.
    bankAccountDtls.bankAccountStatus = BANKACCOUNTSTATUS.CLOSED;
    bankAccountObj.modify(bankAccountKey, bankAccountDtls);

    // check whether any payments have been issued for this closed
    // bankAccountRec, and if so flag it on the new bankAccountRec
    if (FinancialAdapterFactory.newInstance().checkBankAccountForPayment(
      bankAccountKey)) {
      // Payments found on the old account flag the new one as well, so a later change of its
      // identifiers is refused just as on the original.
      newBankAccountDtls.paymentIssuedInd = true;
    }

    // The new account is inserted after the old one is closed. The loop reads
    // newBankAccountDtls.bankAccountID after this insert each time it repoints a record.
    bankAccountObj.insert(newBankAccountDtls);

    // "Clone" step 3: run through all other ConcernRoleBankAccount records and
    // reset bankAccountRec link accordingly
    ConcernRoleKey concernRoleKey;
    BankAccountAndPublicOfficeDetails bankAccountAndPublicOfficeDetails;
    ConcernRoleDtls concernRoleDtls;

    // For each link, a holder whose primary was the old account gets the new account as primary.
    // Otherwise, the editing participant gets it as primary if primary was requested. The link
    // itself is then repointed to the new bank account through ConcernRoleBankAccount evidence.
    for (int i = 0; i < concernRoleBankAccountDtlsList.dtls.size(); i++) {

      concernRoleKey = new ConcernRoleKey();
      concernRoleKey.concernRoleID =
        concernRoleBankAccountDtlsList.dtls.item(i).concernRoleID;

      bankAccountAndPublicOfficeDetails =
        concernRoleObj.readBankAccountAndPublicOfficeIDs(concernRoleKey);

      // Example: joint holders 10 and 20, where 10's primary is the old account and 20 is editing
      // with primary requested. Holder 10 is repointed by this branch and holder 20 by the next
      // one.
      if (bankAccountAndPublicOfficeDetails.primaryBankAccountID == bankAccountDtls.bankAccountID) {
        concernRoleDtls = new ConcernRoleDtls();
        concernRoleDtls = concernRoleObj.read(concernRoleKey);
        concernRoleDtls.primaryBankAccountID = newBankAccountDtls.bankAccountID;

        eiEvidenceKey = new EIEvidenceKey();
        eiEvidenceKey.evidenceID = concernRoleKey.concernRoleID;
        eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLE;

        evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
        evidenceDescriptorModifyDtls.receivedDate =
          Date.getCurrentDate();

        eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
        eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);
        eiEvidenceModifyDtls.parentKey.evidenceID = 0;
        eiEvidenceModifyDtls.evidenceObject = concernRoleDtls;

        evidenceControllerObj.modifyEvidence(eiEvidenceKey,
          eiEvidenceModifyDtls);

      } else if ((concernRoleBankAccountDtlsList.dtls.item(i).concernRoleID == concernRoleIDBankAccountIDPrimaryInd.concernRoleID)
        && (concernRoleIDBankAccountIDPrimaryInd.primaryInd)) {

        // The editing participant's primary is set only if it requested primary and its primary
        // was not already the old account.
        concernRoleDtls = new ConcernRoleDtls();
        concernRoleDtls = concernRoleObj.read(concernRoleKey);

        concernRoleDtls.primaryBankAccountID = newBankAccountDtls.bankAccountID;

        eiEvidenceKey = new EIEvidenceKey();
        eiEvidenceKey.evidenceID = concernRoleKey.concernRoleID;
        eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLE;

        evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
        evidenceDescriptorModifyDtls.receivedDate =
          Date.getCurrentDate();

        eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
        eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);
        eiEvidenceModifyDtls.parentKey.evidenceID = 0;
        eiEvidenceModifyDtls.evidenceObject = concernRoleDtls;

        evidenceControllerObj.modifyEvidence(eiEvidenceKey,
          eiEvidenceModifyDtls);

      }

      final ConcernRoleBankAccountKey updatedConcernRoleBankAccountKey =
        new ConcernRoleBankAccountKey();

      final ConcernRoleBankAccountDtls updatedConcernRoleBankAccountDtls =
        new ConcernRoleBankAccountDtls();

      updatedConcernRoleBankAccountKey.concernRoleBankAccountID =
        concernRoleBankAccountDtlsList.dtls.item(i).concernRoleBankAccountID;

      // The link copy keeps every field from the list entry, including its ID and version, except
      // bankAccountID.
      updatedConcernRoleBankAccountDtls.assign(concernRoleBankAccountDtlsList.dtls.item(i));

      updatedConcernRoleBankAccountDtls.bankAccountID =
        newBankAccountDtls.bankAccountID;

      eiEvidenceKey = new EIEvidenceKey();
      eiEvidenceKey.evidenceID =
        updatedConcernRoleBankAccountKey.concernRoleBankAccountID;

      eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLEBANKACC;

      evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
      evidenceDescriptorModifyDtls.receivedDate =
        Date.getCurrentDate();

      eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
      eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);
      eiEvidenceModifyDtls.parentKey.evidenceID = 0;
      eiEvidenceModifyDtls.evidenceObject =
        updatedConcernRoleBankAccountDtls;

      evidenceControllerObj.modifyEvidence(eiEvidenceKey,
        eiEvidenceModifyDtls);
    }

  }

  /**Validate the bank account details
   *
   * @throws InformationalException
   * @throws AppException
   *
   * */
  private void
    validateBankAccount(final ParticipantBankAccountDetails dtls)
      throws AppException, InformationalException {

    // Only the combination is refused: a cancelled status without the primary flag passes this
    // check.
    if (dtls.primaryBankInd
      && dtls.statusCode.equals(RECORDSTATUS.CANCELLED)) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          BPOMAINTAINCONCERNROLEBANKACASSISTANT.ERR_BANKACCOUNT_FV_ACCOUNT_CANCELED),
        "a", 0);
    }
  }

  /** Reads a list of bank accounts linked to a concern role ID
   * @param key
   * @throws AppException
   * @throws InformationalException
   * @return The list of bank accounts and a flag indicating whether or not
   * the account is primary
   */
  private ReadMultiByConcernRoleIDBankAcResult
    readmultiByConcernRole(final ConcernRoleKey key)
      throws AppException, InformationalException {

    TransactionInfo.getInformationalManager();

    final ReadMultiByConcernRoleIDBankAcResult readMultiByConcernRoleIDBankAcResult =
      new ReadMultiByConcernRoleIDBankAcResult();

    final ConcernRoleBankAccount concernRoleBankAccountObj =
      ConcernRoleBankAccountFactory.newInstance();

    final ConcernRoleBankAcccountRMKey concernRoleBankAccountRMKey =
      new ConcernRoleBankAcccountRMKey();

    final ConcernRole crObj = ConcernRoleFactory.newInstance();

    final ConcernRoleKey crKey = new ConcernRoleKey();

    final BankBranch bankBranchObj = BankBranchFactory.newInstance();

    BankBranchNameStruct bankBranchName = new BankBranchNameStruct();

    final BankBranchKey bankBranchKey = new BankBranchKey();

    final Date currDate = Date.getCurrentDate();

    final BankAccount bankAccountObj = BankAccountFactory.newInstance();

    final BankAccountKey bankAccountKey = new BankAccountKey();

    crKey.concernRoleID = key.concernRoleID;

    // The concern role's primaryBankAccountID is used to mark the primary entry in the returned
    // list.
    final ConcernRoleDtls concernRoleDtls = crObj.read(crKey);
    final DataBasedSecurity dataBasedSecurity =
      SecurityImplementationFactory.get();

    final ParticipantSecurityCheckKey participantSecurityCheckKey =
      new ParticipantSecurityCheckKey();

    participantSecurityCheckKey.participantID = key.concernRoleID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.READ;
    // Reading the list needs READ access to the participant, and failures map to the same three
    // errors as on maintenance.
    final DataBasedSecurityResult result =
      dataBasedSecurity.checkParticipantSecurity(
        participantSecurityCheckKey);

    if (!result.result) {

      if (result.readOnly) {
        // throw exception
        throw new AppException(GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);

      } else if (result.restricted) {
        // throw exception
        throw new AppException(GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);

      }
      // throw exception
      throw new AppException(GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
    }

    // Searches links by concern role with a key copied from the one given. ensureCapacity only
    // sizes the result list to the number of rows found.
    concernRoleBankAccountRMKey.assign(key);

    final BankAccountRMDtlsList bankAccountRMDtlsList =
      concernRoleBankAccountObj.searchBankAcsByConcernRole(
        concernRoleBankAccountRMKey);

    readMultiByConcernRoleIDBankAcResult.details.dtls.ensureCapacity(
      bankAccountRMDtlsList.dtls.size());

    for (int i = 0; i < bankAccountRMDtlsList.dtls.size(); i++) {

      final BankAccountRMDtls bankAccountRMDtls =
        new BankAccountRMDtls();

      bankAccountRMDtls.assign(bankAccountRMDtlsList.dtls.item(i));
      bankBranchKey.bankBranchID =
        bankAccountRMDtlsList.dtls.item(i).bankBranchID;
      // Each entry is copied, given the branch name for its bank branch ID, and flagged primary if
      // its account is the participant's primary.
      bankBranchName = bankBranchObj.readBranchNameByBranchID(bankBranchKey);
      bankAccountRMDtls.bankBranchName = bankBranchName.name;

      if (bankAccountRMDtlsList.dtls.item(i).bankAccountID == concernRoleDtls.primaryBankAccountID) {
        bankAccountRMDtls.primaryInd = true;

        bankAccountKey.bankAccountID =
          bankAccountRMDtlsList.dtls.item(i).bankAccountID;

        final BankAccountDtls bankAccountDtls =
          bankAccountObj.read(bankAccountKey);

        // Only the primary account is read again. A non-zero end date before today adds a warning
        // rather than an error.
        if (!((bankAccountDtls == null)
          || (bankAccountDtls.endDate.isZero()))
          && (bankAccountDtls.endDate.before(currDate))) {

          final AppException e =
            new AppException(
              BPOMAINTAINCONCERNROLEBANKAC.ERR_BANKACCOUNT_FV_DATE_PASSED);

          ValidationManagerFactory.getManager().addInfoMgrExceptionWithLookup(
            e.arg(true), "",
            InformationalElement.InformationalType.kWarning, "a", 0);
        }
      } else {
        bankAccountRMDtls.primaryInd = false;

      }

      readMultiByConcernRoleIDBankAcResult.details.dtls.addRef(bankAccountRMDtls);
    }

    return readMultiByConcernRoleIDBankAcResult;
  }

  /**
   * This validation method can be specialised when extending this class to
   * provide more specific validation of the bank account details.
   *
   * @param details bank account details
   *
   * @throws AppException
   * @throws InformationalException
   */
  protected void
    validateParticipantBankAccountDetails(
      final ParticipantBankAccountDetails details)
      throws AppException, InformationalException {
    final SortCodeStruct sortCodeStruct = new SortCodeStruct();

    final BankBranch bankBranchObj = BankBranchFactory.newInstance();

    final SwiftBusinessIdentifierCode swiftBusinessIdentifierCode =
      new SwiftBusinessIdentifierCode();

    final InternationalBankAccountIndicator internationalBankAccountIndicator =
      new InternationalBankAccountIndicator();

    // Messages for every missing field are collected into one buffer, each on its own line. They
    // are reported together as a single failure-list error after all checks have run.
    final StringBuffer validationString = new StringBuffer();

    // Read environment variable to check if IBAN functionality has been
    // enabled
    internationalBankAccountIndicator.ibanInd =
      Configuration.getBooleanProperty(EnvVars.ENV_PARTICIPANT_ENABLE_IBAN_FUNCTIONALITY);

    // With IBAN functionality off, account number and sort code are each required, and IBAN and
    // BIC are not checked.
    if (!internationalBankAccountIndicator.ibanInd) {

      if (0 == details.accountNumber.length()) {
        validationString.append("\n").append(
          BPOBANKACCOUNT.ERR_BANKACCOUNT_FV_NUM_EMPTY.getMessageText(TransactionInfo.getProgramLocale()));
      }

      if (0 == details.bankSortCode.length()) {
        validationString.append("\n").append(
          GENERALADMIN.ERR_BANKACCOUNT_FV_SORTCODE_EMPTY.getMessageText(TransactionInfo.getProgramLocale()));
      }

    } else if ((0 == details.ibanOpt.length())
      && (0 == details.bicOpt.length())) {

      // With IBAN functionality on and neither IBAN nor BIC given, a number and sort code pair is
      // needed. Both empty gives one combined message, and exactly one empty names the missing
      // half.
      if ((0 == details.accountNumber.length())
        && (0 == details.bankSortCode.length())) {
        validationString.append("\n").append(
          BPOBANKACCOUNT.ERR_BANKACCOUNT_FV_IBAN_NUM_EMPTY.getMessageText(TransactionInfo.getProgramLocale()));
      }

      if ((0 != details.accountNumber.length())
        && (0 == details.bankSortCode.length())) {
        validationString.append("\n").append(
          BPOBANKACCOUNT.ERR_BANKACCOUNT_FV_SORT_CODE_EMPTY.getMessageText(TransactionInfo.getProgramLocale()));
      } else if ((0 == details.accountNumber.length())
        && (0 != details.bankSortCode.length())) {
        validationString.append("\n").append(
          BPOBANKACCOUNT.ERR_BANKACCOUNT_FV_NUMBER_EMPTY.getMessageText(TransactionInfo.getProgramLocale()));
      }

    } else {

      // When at least one of IBAN and BIC is given, each requires the other, and a half-filled
      // number and sort code pair is still reported; both empty is accepted. Example: IBAN given
      // with BIC, number and sort code empty gives one message, for the missing BIC.
      if ((0 != details.ibanOpt.length())
        && (0 == details.bicOpt.length())) {

        validationString.append("\n").append(
          BPOBANKACCOUNT.ERR_BANKACCOUNT_FV_BIC_EMPTY.getMessageText(TransactionInfo.getProgramLocale()));
      }

      if ((0 == details.ibanOpt.length())
        && (0 != details.bicOpt.length())) {

        validationString.append("\n").append(
          BPOBANKACCOUNT.ERR_BANKACCOUNT_FV_IBAN_EMPTY.getMessageText(TransactionInfo.getProgramLocale()));
      }

      if ((0 != details.accountNumber.length())
        && (0 == details.bankSortCode.length())) {

        validationString.append("\n").append(
          BPOBANKACCOUNT.ERR_BANKACCOUNT_FV_SORT_CODE_EMPTY.getMessageText(TransactionInfo.getProgramLocale()));
      } else if ((0 == details.accountNumber.length())
        && (0 != details.bankSortCode.length())) {

        validationString.append("\n").append(
          BPOBANKACCOUNT.ERR_BANKACCOUNT_FV_NUMBER_EMPTY.getMessageText(TransactionInfo.getProgramLocale()));
      }
    }

    // Type and name are required whatever the IBAN setting.
    if (details.typeCode.length() == 0) {
      validationString.append("\n").append(
        BPOBANKACCOUNT.ERR_BANKACCOUNT_FV_TYPE_EMPTY.getMessageText(TransactionInfo.getProgramLocale()));
    }

    if (details.name.length() == 0) {
      validationString.append("\n").append(
        BPOBANKACCOUNT.ERR_BANKACCOUNT_FV_NAME_EMPTY.getMessageText(TransactionInfo.getProgramLocale()));
    }
    // Any collected message fails the whole call, so the branch cross-check below runs only on
    // input that passed every field check.
    if (validationString.length() > 0) {

      final AppException e =
        new AppException(
          BPOBANKACCOUNT.ERR_BANKACCOUNT_VALIDATION_FAILURE_LIST);

      e.arg(validationString);
      ValidationManagerFactory.getManager().throwWithLookup(e, "a", 0);
    }

    // When both BIC and sort code are given, they must identify the same bank branch. Every branch
    // found by sort code is compared with every branch found by BIC, and any differing pair fails;
    // an empty result on either side passes. Example: sort code finds branch 10 and BIC finds 10
    // and 11; the pair (10, 11) differs, so the call fails.
    if ((0 != details.bicOpt.length())
      && (0 != details.bankSortCode.length())) {

      sortCodeStruct.bankSortCode = details.bankSortCode;
      swiftBusinessIdentifierCode.bic = details.bicOpt;

      final BankBranchDtlsList bankBranchDtlsListForSortCode =
        bankBranchObj.searchBySortCode(sortCodeStruct);

      final BankBranchDtlsList bankBranchDtlsListForBic =
        bankBranchObj.searchByBic(swiftBusinessIdentifierCode);

      for (final BankBranchDtls bankBranchDtlsForSortCode : bankBranchDtlsListForSortCode.dtls) {

        for (final BankBranchDtls bankBranchDtlsForBic : bankBranchDtlsListForBic.dtls) {

          if (bankBranchDtlsForSortCode.bankBranchID != bankBranchDtlsForBic.bankBranchID) {

            ValidationManagerFactory.getManager().throwWithLookup(
              new AppException(
                BPOBANKACCOUNT.ERR_BANKACCOUNT_XFV_BIC_SORT_CODE_BELONG_TO_SAME_BRANCH),
              "a", 0);
          }
        }
      }
    }
  }
}
