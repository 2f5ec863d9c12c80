/*
 * Creates, modifies and cancels a participant's alternate IDs, choosing for each call between two
 * storage paths according to whether PDCUtil reports the participant as PDC enabled. For an
 * enabled participant the ID is kept as dynamic evidence of type PDCConst.PDCIDENTIFICATION on the
 * participant's PDC case. assignEvidenceDetails fills that evidence, and modify or cancel finds it
 * by matching the stored ID and type against the case's active evidence. Otherwise the
 * ConcernRoleAlternateID record is written through the evidence controller after security,
 * merge-duplicate, overlap and date checks, and a primary ID is copied by modifyConcernRole onto
 * the concern role and its type-specific record. The injected DAOs, populator set and
 * transaction-log provider are filled by the constructor's member injection, which has to happen
 * before any of these methods runs.
 */
package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.Provider;

import norvora.codetable.CASEEVIDENCE;
import norvora.codetable.CASETRANSACTIONEVENTS;
import norvora.codetable.CONCERNROLEALTERNATEID;
import norvora.codetable.CONCERNROLESTATUS;
import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.EVIDENCECHANGEREASON;
import norvora.codetable.LOCATIONACCESSTYPE;
import norvora.codetable.MERGEENTITY;
import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.fact.ConcernRoleAlternateIDFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.EmployerFactory;
import norvora.core.fact.InformationProviderFactory;
import norvora.core.fact.MaintainCaseFactory;
import norvora.core.fact.PersonFactory;
import norvora.core.fact.ProductProviderFactory;
import norvora.core.fact.ProspectPersonFactory;
import norvora.core.fact.ServiceSupplierFactory;
import norvora.core.fact.UniqueIDFactory;
import norvora.core.fact.UtilityFactory;
import norvora.core.impl.DataBasedSecurity;
import norvora.core.impl.SecurityImplementationFactory;
import norvora.core.intf.CaseHeader;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.ConcernRoleAlternateID;
import norvora.core.intf.InformationProvider;
import norvora.core.intf.MaintainCase;
import norvora.core.intf.ProductProvider;
import norvora.core.intf.ServiceSupplier;
import norvora.core.intf.UniqueID;
import norvora.core.intf.Utility;
import norvora.core.sl.entity.fact.ExternalPartyFactory;
import norvora.core.sl.entity.fact.ProspectEmployerFactory;
import norvora.core.sl.entity.intf.ExternalParty;
import norvora.core.sl.entity.struct.ExternalPartyDtls;
import norvora.core.sl.entity.struct.ExternalPartyKey;
import norvora.core.sl.entity.struct.ProspectEmployerDtls;
import norvora.core.sl.entity.struct.ProspectEmployerKey;
import norvora.core.sl.entity.struct.RecordIDAndType;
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
import norvora.core.sl.infrastructure.impl.EIEvidenceInsertDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceModifyDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.impl.ValidationManager;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtls;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtlsList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.intf.ClientMerge;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.sl.struct.EvidenceTypeKey;
import norvora.core.sl.struct.ParticipantSecurityCheckKey;
import norvora.core.struct.AlternateIDReadmultiDtlsList;
import norvora.core.struct.AlternateIDTypeCodeKey;
import norvora.core.struct.CancelConcernRoleAltIDKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.CaseReferenceProductNameConcernRoleName;
import norvora.core.struct.CaseSearchKey;
import norvora.core.struct.ConcernPrimaryAlternateID;
import norvora.core.struct.ConcernRoleAlternateIDDtls;
import norvora.core.struct.ConcernRoleAlternateIDKey;
import norvora.core.struct.ConcernRoleAlternateReadKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleIDStatusCodeKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.NorvoraInd;
import norvora.core.struct.DataBasedSecurityResult;
import norvora.core.struct.DupConcernRoleAltIDDetailsList;
import norvora.core.struct.EmployerDtls;
import norvora.core.struct.EmployerKey;
import norvora.core.struct.InformationProviderDtls;
import norvora.core.struct.InformationProviderKey;
import norvora.core.struct.PersonDtls;
import norvora.core.struct.PersonKey;
import norvora.core.struct.ProductProviderDtls;
import norvora.core.struct.ProductProviderKey;
import norvora.core.struct.ProspectPersonDtls;
import norvora.core.struct.ProspectPersonKey;
import norvora.core.struct.SearchForAltIDKey;
import norvora.core.struct.SearchForAltIDTypeKey;
import norvora.core.struct.ServiceSupplierDtls;
import norvora.core.struct.ServiceSupplierKey;
import norvora.core.struct.UtilityDtls;
import norvora.core.struct.UtilityKey;
import norvora.creole.value.CodeTableItem;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDef;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDefDAO;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDef;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDefDAO;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetailsFactory;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.message.BPOCASEEVENTS;
import norvora.message.BPOMAINTAINCONCERNROLEALTID;
import norvora.message.BPOMAINTAINCONCERNROLEALTIDASSISTANT;
import norvora.message.ENTCONCERNROLEALTERNATEID;
import norvora.message.GENERAL;
import norvora.message.GENERALCASE;
import norvora.message.GENERALCONCERN;
import norvora.message.PARTICIPANTDATACASE;
import norvora.pdc.fact.PDCUtilFactory;
import norvora.pdc.struct.PDCCaseIDCaseParticipantRoleID;
import norvora.pdc.struct.ParticipantAlternateIDDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.exception.LocalisableString;
import norvora.util.exception.MultipleRecordException;
import norvora.util.exception.RecordNotFoundException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.CodeTable;
import norvora.util.type.Date;
import norvora.util.type.StringHelper;
import norvora.util.type.struct.Struct;

import java.util.Set;

/**
 * Declared abstract and extends the base PDCAlternateID, so it is used through a concrete
 * subclass. The public insert, modify and cancel entry points each read the participant's PDC flag
 * first and then delegate to one private evidence-based or record-based method; the two paths
 * share no state besides the injected fields.
 */
public abstract class PDCAlternateID extends norvora.pdc.base.PDCAlternateID {

  /**
   * Read only by modifyParticipantAlternateID, which asks it for a log instance when a case
   * transaction has to be recorded. Because it is a Provider, the log object is obtained at the
   * moment of use and not when this object is built.
   */
  @Inject
  protected Provider<CaseTransactionLogIntf> caseTransactionLogProvider;

  /**
   * Used by createAlternateIDEvidence to load the active definition for the PDC identification
   * evidence type code. That definition is then passed to the version DAO below.
   */
  @Inject
  private EvidenceTypeDefDAO etDefDAO;

  /**
   * Picks the evidence type version that is active on the current date, so new alternate ID
   * evidence is always built against today's version of the attribute layout.
   */
  @Inject
  private EvidenceTypeVersionDefDAO etVerDefDAO;

  /**
   * Every populator in this set is called by assignEvidenceDetails after the standard attributes
   * have been filled, for both insert and modify of PDC evidence. When the set is empty, that
   * extra step and the objects it needs are skipped entirely.
   */
  @Inject
  private Set<PDCAlternateIDEvidencePopulator> pdcAlternateIDEvidencePopulators;

  public PDCAlternateID() {
    GuiceWrapper.getInjector().injectMembers(this);
  }
  /**
   * evidence type attribute names
   */
  static final String participantAttr = "participant",
    alternateIDAttr = "alternateID", altIDTypeAttr = "altIDType",
    fromDateAttr = "fromDate", toDateAttr = "toDate",
    commentsAttr = "comments", preferredIndAttr = "preferredInd";

  /*
   * Adds a new Alternate ID based on the incoming parameters
   *
   * @param alternateIDDetails
   * Details of new alternate ID
   * @return ConcernRoleAlternateIDKey
   * Returns the key of the new alternate ID.
   *
   * @throws InformationalException Generic Exception Signature
   */
  @Override
  public ConcernRoleAlternateIDKey insert(
    final ParticipantAlternateIDDetails details)
    throws AppException, InformationalException {
    // Starts as an empty key and is replaced by the result of whichever branch runs, so the caller
    // always receives the branch's key.
    ConcernRoleAlternateIDKey concernRoleAlternateIDKey = new ConcernRoleAlternateIDKey();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;

    // The PDC flag is looked up from the concern role ID alone. It selects the storage path for
    // this insert, and modify and cancel repeat the same decision for their own calls.
    boolean isPDCParticipant = PDCUtilFactory.newInstance().isPDCEnabled(
      concernRoleKey).enabled;

    if (isPDCParticipant) {
      // When the participant is PDC enabled, an evidence would be created with
      // the PDCIdentificationEvidenceType and PDCIdentificationEvidenceVersion
      // entities are fetched and the attributes are set.
      concernRoleAlternateIDKey = createAlternateIDEvidence(details);
    } else {
      // The record-based path runs security, duplicate-client and validation checks before it
      // writes a ConcernRoleAlternateID evidence record with a newly allocated ID.
      concernRoleAlternateIDKey = createParticipantAlternateID(details);
    }
    // On the PDC path this key's ID comes from the transaction facade scope, so it can still hold
    // its default value if nothing was stored there.
    return concernRoleAlternateIDKey;
  }

  /**
   * Creates the Alternate ID evidence. When the participant is PDC enabled, an
   * evidence would be created with the PDCIdentificationEvidenceType and
   * PDCIdentificationEvidenceVersion entities are fetched and the attributes
   * are set.
   *
   * @param details - details to be saved.
   * @throws AppException - generic exception signature.
   * @throws InformationalException - generic exception signature.
   * @return ConcernRoleAlternateIDKey of the record saved.
   */
  private ConcernRoleAlternateIDKey createAlternateIDEvidence(
    final ParticipantAlternateIDDetails details)
    throws AppException, InformationalException {
    // This key is needed only to find the participant's PDC case and case participant role.
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;

    // Read the caseParticipantRoleID and caseID for the participant.
    final norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    // One lookup returns both values used below: caseID goes on the evidence descriptor, and
    // caseParticipantRoleID goes into the evidence's participant attribute.
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = pdcUtil.getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    EvidenceTypeKey eType = new EvidenceTypeKey();
    // The same type code serves three purposes: the definition lookup, the descriptor's
    // evidenceType, and the type that modify and cancel later search for.
    eType.evidenceType = PDCConst.PDCIDENTIFICATION;

    // read the evidence type
    EvidenceTypeDef evidenceType = etDefDAO.readActiveEvidenceTypeDefByTypeCode(eType.evidenceType);

    // read the evidence type version
    EvidenceTypeVersionDef evTypeVersion = etVerDefDAO.getActiveEvidenceTypeVersionAtDate(
      evidenceType, Date.getCurrentDate());

    // get the details object for alternate ID evidence
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails = DynamicEvidenceDataDetailsFactory.newInstance(evTypeVersion);

    // assign the caseParticipantRoleID for evidence.
    DynamicEvidenceDataAttributeDetails participant = dynamicEvidenceDataDetails.getAttribute(participantAttr);
    // The participant attribute holds the case participant role ID, while the descriptor's
    // participantID below holds the concern role ID; the two fields store different identifiers.
    DynamicEvidenceTypeConverter.setAttribute(participant,
      pdcCaseIDCaseParticipantRoleID.caseParticipantRoleID);

    // This is the same attribute-filling routine that modifyAlternateIDEvidence uses, so inserted
    // and modified evidence are populated identically, including any injected populators.
    assignEvidenceDetails(pdcCaseIDCaseParticipantRoleID, details,
      dynamicEvidenceDataDetails);

    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    // The descriptor ties the evidence to the concern role, the PDC identification type, the PDC
    // case and today's received date.
    EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
    // set the participant for evidence.
    evidenceDescriptorInsertDtls.participantID = details.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = eType.evidenceType;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
    // set the caseID associated for evidence.
    evidenceDescriptorInsertDtls.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    // assign copies the descriptor insert details into the evidence insert structure's descriptor.
    // participantID and a REPORTEDBYCLIENT change reason are then set on it directly.
    EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    eiEvidenceInsertDtls.descriptor.assign((Struct) evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.participantID = details.concernRoleID;
    // set the change reason for creation.
    eiEvidenceInsertDtls.descriptor.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
    // The populated dynamic evidence object travels with the descriptor, so the evidence
    // controller receives both the metadata and the attribute values in one insert call.
    eiEvidenceInsertDtls.evidenceObject = dynamicEvidenceDataDetails;

    // insert the evidence.
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

    CaseKey caseKey = new CaseKey();
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    // A fresh key is used for the return value because the insert call above does not give back an
    // alternate ID.
    ConcernRoleAlternateIDKey concernRoleAlternateIDKey = new ConcernRoleAlternateIDKey();
    // The returned ID is read from the transaction's facade-scope object stored under this class's
    // name. When that object is null, the key keeps its default ID.
    Object facadeScopeObject = TransactionInfo.getFacadeScopeObject(PDCAlternateID.class.getName());
    if (facadeScopeObject != null) {
      // The cast assumes the stored scope object is a Long; any other type would raise a
      // ClassCastException here.
      concernRoleAlternateIDKey.concernRoleAlternateID = (Long) facadeScopeObject;
    }
    return concernRoleAlternateIDKey;
  }

  /*
   * Modifies new Alternate ID based on the incoming parameters
   *
   * @param alternateIDDetails
   * Details of new alternate ID to be modified
   *
   * @throws InformationalException Generic Exception Signature
   */
  @Override
  public void modify(final ParticipantAlternateIDDetails details)
    throws AppException, InformationalException {

    // The key is built only to ask for the PDC flag; both branches read details.concernRoleID
    // again themselves.
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;

    boolean isPDCParticipant = PDCUtilFactory.newInstance().isPDCEnabled(
      concernRoleKey).enabled;
    if (isPDCParticipant) {
      // The evidence path finds the matching PDC identification evidence by its current stored
      // values and rewrites its attributes.
      modifyAlternateIDEvidence(details);
    } else {
      // The record path modifies the ConcernRoleAlternateID evidence directly by its ID, after
      // security and validation.
      modifyParticipantAlternateID(details);
    }
  }

  /**
   * Modifies the alternate ID evidence.
   *
   * @param details - details to be changed.
   * @throws AppException - generic exception signature.
   * @throws InformationalException - generic exception signature.
   */
  private void modifyAlternateIDEvidence(
    final ParticipantAlternateIDDetails details)
    throws AppException, InformationalException {

    // Locating the PDC case is required because the evidence to modify is searched among that
    // case's active evidence.
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;

    // Read the caseParticipantRoleID and caseID for the participant.
    final norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = pdcUtil.getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    ConcernRoleAlternateID concernRoleAlternateIDObj = ConcernRoleAlternateIDFactory.newInstance();

    ConcernRoleAlternateIDKey concernRoleAlternateIDKey = new ConcernRoleAlternateIDKey();

    concernRoleAlternateIDKey.concernRoleAlternateID = details.concernRoleAlternateID;

    // The stored record is read before anything changes. Its current alternateID and typeCode are
    // the values used to find the evidence, since details may already hold the new values.
    ConcernRoleAlternateIDDtls concernRoleAlternateIDDtls = concernRoleAlternateIDObj.read(concernRoleAlternateIDKey);

    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    CaseKey caseKey = new CaseKey();
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    // get the list of active evidences for the case
    ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList = evidenceControllerObj.listActive(caseKey);

    // These objects are created once outside the loop; eiModifyEvidenceKey keeps its zero ID
    // unless a match is found, and that zero is the not-found signal.
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    EIEvidenceKey eiModifyEvidenceKey = new EIEvidenceKey();
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();

    // The loop stops at the first match. If two active identification evidences hold the same ID
    // and type, only the first one in list order is modified.
    for (ECActiveEvidenceDtls ecActiveEvidenceDtls : ecActiveEvidenceDtlsList.dtls) {
      // go through the list of evidences only of type Identification PDC.
      if (ecActiveEvidenceDtls.evidenceType.equals(PDCConst.PDCIDENTIFICATION)) {
        // eiEvidenceKey is reused on each pass to read the candidate evidence; it is separate from
        // eiModifyEvidenceKey, which keeps the chosen match.
        eiEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
        eiEvidenceKey.evidenceType = PDCConst.PDCIDENTIFICATION;
        // read the evidence details
        EIEvidenceReadDtls evidenceReadDtls = evidenceControllerObj.readEvidence(eiEvidenceKey);

        // The evidence object is cast to the dynamic evidence type because PDC identification
        // evidence is created as dynamic evidence in createAlternateIDEvidence.
        DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) evidenceReadDtls.evidenceObject;

        // The match compares the stored record's alternate ID and type code with the evidence's
        // alternateID and altIDType attributes.
        if (matchEvidenceDetails(concernRoleAlternateIDDtls,
          dynamicEvidenceDataDetails)) {

          // The matched evidence's ID and type are copied out so that the modify call after the
          // loop can target it.
          eiModifyEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
          eiModifyEvidenceKey.evidenceType = ecActiveEvidenceDtls.evidenceType;

          EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();

          // set modification date as today.
          evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();
          // Every modification on this path is recorded with a REPORTEDBYCLIENT change reason and
          // today's received date.
          evidenceDescriptorModifyDtls.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;

          // The attributes are overwritten on the evidence object that was just read. Attributes
          // that assignEvidenceDetails does not set keep their read values, and preferredInd is
          // only ever set to true, never cleared.
          assignEvidenceDetails(pdcCaseIDCaseParticipantRoleID, details,
            dynamicEvidenceDataDetails);

          eiEvidenceModifyDtls.descriptor.assign((Struct) evidenceDescriptorModifyDtls);
          eiEvidenceModifyDtls.evidenceObject = dynamicEvidenceDataDetails;
          break;
        }
      }
    }
    // A zero evidence ID means the loop found no match. Example: an active list without any PDC
    // identification evidence leaves the ID at 0, and ERR_PDC_EVIDENCE_NOT_FOUND is thrown.
    if (eiModifyEvidenceKey.evidenceID != 0) {
      evidenceControllerObj.modifyEvidence(eiModifyEvidenceKey,
        eiEvidenceModifyDtls);
    } else {
      throw new AppException(PARTICIPANTDATACASE.ERR_PDC_EVIDENCE_NOT_FOUND);
    }
  }

  /**
   * Cancels an alternate ID.
   *
   * @param key - key to identify the record
   * @throws AppException - generic exception signature.
   * @throws InformationalException - generic exception signature.
   */
  @Override
  public void cancel(final CancelConcernRoleAltIDKey key)
    throws AppException, InformationalException {

    // read the concern role ID of the participant from the alternate id
    ConcernRoleAlternateID concernRoleAltIDObj = ConcernRoleAlternateIDFactory.newInstance();
    // Cancel receives only the alternate ID key, so the owning concern role is read from the
    // stored record before the PDC flag can be checked.
    ConcernRoleAlternateIDKey concernRoleAlternateIDKey = new ConcernRoleAlternateIDKey();
    concernRoleAlternateIDKey.concernRoleAlternateID = key.concernRoleAlternateID;
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    // If the alternate ID record does not exist, this read fails before either cancel path runs.
    concernRoleKey.concernRoleID = concernRoleAltIDObj.read(
      concernRoleAlternateIDKey).concernRoleID;

    boolean isPDCParticipant = PDCUtilFactory.newInstance().isPDCEnabled(
      concernRoleKey).enabled;

    // Cancel the alternate ID evidence if the participant is PDC enabled.
    if (isPDCParticipant) {
      // The evidence path removes the matching PDC identification evidence from the case.
      cancelAlternateIDEvidence(key);
    } else {
      // The record path marks the record cancelled and removes it through the evidence controller,
      // subject to security and primary-ID checks.
      cancelParticipantAlternateID(key);
    }
  }

  /**
   * Cancels an alternate ID for an evidence based participant.
   *
   * @param key - key to identify the record
   * @throws AppException - generic exception signature.
   * @throws InformationalException - generic exception signature.
   */
  private void cancelAlternateIDEvidence(final CancelConcernRoleAltIDKey key)
    throws AppException, InformationalException {
    // get concernRoleID.
    ConcernRoleAlternateID concernRoleAlternateIDObj = ConcernRoleAlternateIDFactory.newInstance();
    ConcernRoleAlternateIDKey concernRoleAlternateIDKey = new ConcernRoleAlternateIDKey();
    concernRoleAlternateIDKey.concernRoleAlternateID = key.concernRoleAlternateID;

    // The stored record supplies both the concern role and the alternateID and typeCode values
    // used to find the evidence.
    ConcernRoleAlternateIDDtls concernRoleAlternateIDDtls = concernRoleAlternateIDObj.read(concernRoleAlternateIDKey);
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = concernRoleAlternateIDDtls.concernRoleID;

    // Read the caseParticipantRoleID and caseID for the participant.
    final norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    // The PDC case ID gives the set of active evidence to search.
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = pdcUtil.getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    CaseKey caseKey = new CaseKey();
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    // get the list of active evidences for the case
    ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList = evidenceControllerObj.listActive(caseKey);
    // Its evidenceDescriptorID stays at zero unless a match is found, and that zero decides
    // between removing and throwing below.
    EvidenceDescriptorKey evidenceDescriptorKey = new EvidenceDescriptorKey();

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

    // As in the modify path, the first matching identification evidence wins and the loop stops.
    for (ECActiveEvidenceDtls ecActiveEvidenceDtls : ecActiveEvidenceDtlsList.dtls) {
      // go through the list of evidences only of type Identification PDC.
      if (ecActiveEvidenceDtls.evidenceType.equals(PDCConst.PDCIDENTIFICATION)) {
        eiEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
        eiEvidenceKey.evidenceType = PDCConst.PDCIDENTIFICATION;
        // read the evidence details
        EIEvidenceReadDtls evidenceReadDtls = evidenceControllerObj.readEvidence(eiEvidenceKey);
        // check the details against the available information
        DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) evidenceReadDtls.evidenceObject;

        if (matchEvidenceDetails(concernRoleAlternateIDDtls,
          dynamicEvidenceDataDetails)) {
          // Removal is keyed by the descriptor ID taken from the read details, not by the evidence
          // ID that was used to read it.
          evidenceDescriptorKey.evidenceDescriptorID = evidenceReadDtls.descriptor.evidenceDescriptorID;
          break;
        }
      }
    }
    // Example: when no active identification evidence matches the record's ID and type, the
    // descriptor ID is still 0 and ERR_PDC_EVIDENCE_NOT_FOUND is thrown instead of removing
    // anything.
    if (evidenceDescriptorKey.evidenceDescriptorID != 0) {
      evidenceControllerObj.removeEvidence(evidenceDescriptorKey);
    } else {
      throw new AppException(PARTICIPANTDATACASE.ERR_PDC_EVIDENCE_NOT_FOUND);
    }
  }

  /**
   * Checks the incoming details with the existing alternateID details.
   *
   * @param concernRoleAlternateIDDtls- existing details.
   * @param dynamicEvidenceDataDetails - incoming details.
   *
   * @return returns true if the details match.
   */
  private boolean matchEvidenceDetails(
    final ConcernRoleAlternateIDDtls concernRoleAlternateIDDtls,
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails) {

    // Compare the alternate IDs
    if (dynamicEvidenceDataDetails.getAttribute(alternateIDAttr).getValue().equals(
      concernRoleAlternateIDDtls.alternateID)
      &&
      // Compare the Alternate ID types.
      dynamicEvidenceDataDetails.getAttribute(altIDTypeAttr).getValue().equals(
        concernRoleAlternateIDDtls.typeCode)) {
      // Both attributes must equal the record's values; no trimming or case folding happens here.
      // Example: evidence X1 with type T matches a record X1 with type T but not X1 with type U.
      return true;
    }
    // A false result leaves the calling loop to carry on with the next active evidence.
    return false;
  }

  /**
   * Assign evidenceDetails before insertion into the database.
   *
   * @param pdcCaseIDCaseParticipantRoleID - case and case participant role of
   * the participant.
   * @param details - alternate ID details.
   * @param dynamicEvidenceDataDetails - evidence details to be populated.
   */
  private void assignEvidenceDetails(
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID,
    final ParticipantAlternateIDDetails details,
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
    throws AppException, InformationalException {
    // get the alternateID.
    DynamicEvidenceDataAttributeDetails alternateID = dynamicEvidenceDataDetails.getAttribute(alternateIDAttr);

    // The setAttribute calls convert each Java value into the attribute's stored form; the
    // alternate ID is set from details unchanged.
    DynamicEvidenceTypeConverter.setAttribute(alternateID, details.alternateID);

    // get the altIDTYpe.
    DynamicEvidenceDataAttributeDetails altIDType = dynamicEvidenceDataDetails.getAttribute(altIDTypeAttr);

    // The type code is wrapped as a CodeTableItem from the CONCERNROLEALTERNATEID table, so the
    // attribute holds a code-table reference and not a bare string.
    DynamicEvidenceTypeConverter.setAttribute(altIDType, new CodeTableItem(
      CONCERNROLEALTERNATEID.TABLENAME, details.typeCode));

    // get the fromDate.
    DynamicEvidenceDataAttributeDetails fromDate = dynamicEvidenceDataDetails.getAttribute(fromDateAttr);
    // A zero start date is stored as an empty value rather than converted, which leaves the
    // attribute blank.
    if (!details.startDate.isZero()) {
      DynamicEvidenceTypeConverter.setAttribute(fromDate, details.startDate);
    } else {
      fromDate.setValue("");
    }
    // get the toDate.
    DynamicEvidenceDataAttributeDetails toDate = dynamicEvidenceDataDetails.getAttribute(toDateAttr);
    // A zero end date means an open-ended ID; it is written as an empty value. Example: endDate
    // zero gives toDate "".
    if (!details.endDate.isZero()) {
      DynamicEvidenceTypeConverter.setAttribute(toDate, details.endDate);
    } else {
      toDate.setValue("");
    }
    // get the comments.
    DynamicEvidenceDataAttributeDetails comments = dynamicEvidenceDataDetails.getAttribute(commentsAttr);

    // Comments are copied as given, including an empty string.
    DynamicEvidenceTypeConverter.setAttribute(comments, details.comments);

    // get the primaryAlternateId.
    DynamicEvidenceDataAttributeDetails preferredInd = dynamicEvidenceDataDetails.getAttribute(preferredIndAttr);

    // check if its marked as primary Alternate ID for the person.
    if (details.primaryAlternateInd) {
      // An explicit primary request sets preferredInd to true directly.
      DynamicEvidenceTypeConverter.setAttribute(preferredInd, true);
    } else if (!StringHelper.isEmpty(details.alternateID)) {
      // When primary is not requested but an ID is present, the concern role's current primary ID
      // is read so that evidence for the existing primary stays marked as preferred.
      ConcernRoleKey concernRoleKey = new ConcernRoleKey();
      concernRoleKey.concernRoleID = details.concernRoleID;
      ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();

      ConcernPrimaryAlternateID concernPrimaryAlternateID = concernRoleObj.readPrimaryAlternateID(concernRoleKey);

      // Example: the concern role's primary is A1, details carry A1 and primaryAlternateInd is
      // false, so preferredInd is still set to true. For any other ID the attribute is left as it
      // was.
      if (concernPrimaryAlternateID.primaryAlternateID.equals(details.alternateID)) {
        DynamicEvidenceTypeConverter.setAttribute(preferredInd, true);
      }
    }
    // Populators run only after all standard attributes are filled, so each one receives them
    // already set.
    if (!pdcAlternateIDEvidencePopulators.isEmpty()){
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;

    //Read the CaseID and caseParticipantRoleID of the participant.
    CaseIDKey caseIDKey = new CaseIDKey();
    // Only the case ID is passed on; the case participant role ID is not part of the populators'
    // arguments.
    caseIDKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;
    ConcernRoleAlternateIDDtls concernRoleAlternateIDDtls = new ConcernRoleAlternateIDDtls();
    // The populators receive a ConcernRoleAlternateIDDtls copied from the incoming details, not
    // the stored record.
    concernRoleAlternateIDDtls.assign(details);
    // Each populator receives the same key, case and details objects, in the iteration order of
    // the injected set.
    for (PDCAlternateIDEvidencePopulator pdcAlternateIDEvidencePopulator : pdcAlternateIDEvidencePopulators) {
      pdcAlternateIDEvidencePopulator.populate(concernRoleKey,
          caseIDKey, concernRoleAlternateIDDtls, dynamicEvidenceDataDetails);
    }
    }
  }

  /*
   * Adds a new Alternate ID based on the incoming parameters
   *
   * @param alternateIDDetails Details of new alternate ID
   * @return ConcernRoleAlternateIDKey Returns the key of the new alternate ID.
   *
   * @throws InformationalException Generic Exception Signature
   */
  private ConcernRoleAlternateIDKey createParticipantAlternateID(
    final ParticipantAlternateIDDetails details)
    throws AppException, InformationalException {

    ConcernRoleAlternateIDKey concernRoleAlternateIDKey = new ConcernRoleAlternateIDKey();
    UniqueID uniqueIDObj = UniqueIDFactory.newInstance();
    ConcernRoleAlternateIDDtls concernRoleAlternateIDDtls = new ConcernRoleAlternateIDDtls();
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    Date todaysDate = Date.getCurrentDate();
    // This starts false and is set to true either by the request or by the rule that a concern
    // role without a primary ID takes the new one.
    boolean primaryInd = false;

    concernRoleKey.concernRoleID = details.concernRoleID;
    // The concern role is read before any check, so a missing concern role fails here. Its
    // primaryAlternateID and endDate are used by the rules further down.
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);

    DataBasedSecurity dataBasedSecurity = SecurityImplementationFactory.get();
    ParticipantSecurityCheckKey participantSecurityCheckKey = new ParticipantSecurityCheckKey();

    participantSecurityCheckKey.participantID = details.concernRoleID;
    // MAINTAIN access is required to add an alternate ID for this participant.
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;

    DataBasedSecurityResult dataBasedSecurityResult = dataBasedSecurity.checkParticipantSecurity(participantSecurityCheckKey);
    // readOnly is tested first and restricted second. When both flags are set the read-only error
    // wins, and if neither is set the general access error is thrown.
    if (!dataBasedSecurityResult.result) {
      if (dataBasedSecurityResult.readOnly) {
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
      } else if (dataBasedSecurityResult.restricted) {
        throw new AppException(
          GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
      } else {
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
      }
    }

    ClientMerge clientMergeObj = ClientMergeFactory.newInstance();
    NorvoraInd isDuplicateInd = clientMergeObj.isConcernRoleDuplicate(
      concernRoleKey);

    // A concern role that client merge reports as a duplicate cannot receive new alternate IDs.
    if (isDuplicateInd.statusInd) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          BPOMAINTAINCONCERNROLEALTID.ERR_CONCERNROLEALTID_XRV_DUPLICATE_CLIENT_CREATE),
        "a", 0);
    }

    // The shared field and overlap checks run before the insert-only uniqueness and concern-role
    // date checks, so an empty or overlapping ID is reported first.
    validateAlternateID(details);
    validateNewAlternateID(details);

    primaryInd = details.primaryAlternateInd;

    // Example: a concern role whose primaryAlternateID is empty makes the new ID primary even when
    // primaryAlternateInd is false. modifyConcernRole then copies it onto the concern role.
    if (concernRoleDtls.primaryAlternateID.length() == 0) {
      primaryInd = true;
    } else if (primaryInd && !details.endDate.isZero()) {
      // Check to see if endDate has passed if the new ID
      // is to become the primary Alternate ID
      if (details.endDate.before(todaysDate)) {
        // The past-end-date check applies only when the concern role already has a primary ID and
        // the caller asks for this one to be primary. Example: today is the 10th and endDate is
        // the 9th, so the request is rejected.
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(GENERALCONCERN.ERR_CONCERNROLEALTID_FV_DATE_PASSED),
          "a", 2);
      }
    }
    // An ID cannot start after an ended concern role's end date. Example: the concern role ended
    // on the 1st and startDate is the 2nd, so the error is raised with the name and end date as
    // arguments.
    if (!concernRoleDtls.endDate.isZero()
      && details.startDate.after(concernRoleDtls.endDate)) {
      AppException e = new AppException(
        GENERALCONCERN.ERR_CONCERNROLE_XRV_START_DATE_END_DATE);
      e.arg(concernRoleDtls.concernRoleName);
      e.arg(concernRoleDtls.endDate);
      ValidationManagerFactory.getManager().throwWithLookup(e,
        "a", 8);
    }

    // The new unique ID becomes the record key, the evidence object's ID and the value returned to
    // the caller.
    concernRoleAlternateIDKey.concernRoleAlternateID = uniqueIDObj.getNextID();

    concernRoleAlternateIDDtls.assign(details);
    // After assign copies the details, the generated ID, the concern role and NORMAL status are
    // set explicitly, so any incoming status or ID is ignored for new records.
    concernRoleAlternateIDDtls.concernRoleAlternateID = concernRoleAlternateIDKey.concernRoleAlternateID;
    concernRoleAlternateIDDtls.concernRoleID = details.concernRoleID;
    concernRoleAlternateIDDtls.statusCode = RECORDSTATUS.NORMAL;

    EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();

    // set the participant
    evidenceDescriptorInsertDtls.participantID = concernRoleAlternateIDDtls.concernRoleID;
    // Non-PDC alternate IDs are stored as CONCERNROLEALTERNATEID evidence, with the entity details
    // themselves as the evidence object.
    evidenceDescriptorInsertDtls.evidenceType = CASEEVIDENCE.CONCERNROLEALTERNATEID;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();

    EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    eiEvidenceInsertDtls.descriptor.assign((Struct) evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.participantID = concernRoleAlternateIDDtls.concernRoleID;
    eiEvidenceInsertDtls.evidenceObject = concernRoleAlternateIDDtls;

    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    // The record is written only through the evidence controller insert; no direct entity insert
    // is made here.
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

    // Primary propagation happens after the insert, so the concern role update refers to an ID
    // that has already been stored.
    if (primaryInd) {
      modifyConcernRole(details);
    }
    return concernRoleAlternateIDKey;
  }

  /*
   * Modifies an Alternate ID based on the incoming parameters - An evidence is
   * modified
   *
   * @param alternateIDDetails Details of new alternate ID to be modified
   * @throws InformationalException Generic Exception Signature
   */
  private void modifyParticipantAlternateID(
    final ParticipantAlternateIDDetails details)
    throws AppException, InformationalException {

    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

    ConcernRoleAlternateID concernRoleAlternateIDObj = ConcernRoleAlternateIDFactory.newInstance();
    ConcernRoleAlternateIDKey concernRoleAlternateIDKey = new ConcernRoleAlternateIDKey();
    // Starts empty and is filled from details below. Only its status may come from the stored
    // record.
    ConcernRoleAlternateIDDtls concernRoleAlternateIDDtls = new ConcernRoleAlternateIDDtls();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    Date todaysDate = Date.getCurrentDate();

    concernRoleKey.concernRoleID = details.concernRoleID;

    DataBasedSecurity dataBasedSecurity = SecurityImplementationFactory.get();
    ParticipantSecurityCheckKey participantSecurityCheckKey = new ParticipantSecurityCheckKey();

    participantSecurityCheckKey.participantID = details.concernRoleID;
    // MAINTAIN access is required to change alternate IDs for the participant named in details.
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;

    DataBasedSecurityResult dataBasedSecurityResult = dataBasedSecurity.checkParticipantSecurity(participantSecurityCheckKey);
    // The error chosen follows the same order as on insert: read-only first, then restricted, then
    // general access.
    if (!dataBasedSecurityResult.result) {
      if (dataBasedSecurityResult.readOnly) {
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
      } else if (dataBasedSecurityResult.restricted) {
        throw new AppException(
          GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
      } else {
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
      }
    }

    ClientMerge clientMergeObj = ClientMergeFactory.newInstance();
    NorvoraInd isDuplicateInd = clientMergeObj.isConcernRoleDuplicate(
      concernRoleKey);

    // Modification is blocked for a concern role that client merge reports as a duplicate.
    if (isDuplicateInd.statusInd) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          BPOMAINTAINCONCERNROLEALTID.ERR_CONCERNROLEALTID_XRV_DUPLICATE_CLIENT_MODIFY),
        "a", 0);
    }

    // A record sent in with CANCELLED status cannot be modified.
    if (details.statusCode.equals(RECORDSTATUS.CANCELLED)) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          GENERAL.ERR_GENERAL_FV_NO_MODIFY_RECORD_CANCELLED),
        "a", 59);
    }

    // validateModifiedAlternateID lets the record match itself in its uniqueness checks, which
    // validateNewAlternateID does not.
    validateAlternateID(details);
    validateModifiedAlternateID(details);

    // Unlike insert, the past-end-date check applies to any primary request, whether or not the
    // concern role already has a primary ID.
    if (details.primaryAlternateInd) {
      if (!details.endDate.isZero()) {
        // Check to see if endDate has passed if the new ID
        // is to become the primary Alternate ID
        if (details.endDate.before(todaysDate)) {
          ValidationManagerFactory.getManager().throwWithLookup(
            new AppException(
              GENERALCONCERN.ERR_CONCERNROLEALTID_FV_DATE_PASSED),
            "a", 3);
        }
      }
    }
    concernRoleAlternateIDDtls.assign(details);

    concernRoleAlternateIDKey.concernRoleAlternateID = details.concernRoleAlternateID;
    // An empty incoming status is replaced by the stored record's status. Any other incoming
    // status is kept as sent.
    if (details.statusCode.length() == 0) {
      ConcernRoleAlternateIDDtls concernRoleAlternateIDReadDtls = concernRoleAlternateIDObj.read(concernRoleAlternateIDKey);

      concernRoleAlternateIDDtls.statusCode = concernRoleAlternateIDReadDtls.statusCode;
    }
    // concernRoleID is set from details after assign.
    concernRoleAlternateIDDtls.concernRoleID = details.concernRoleID;

    // modify the evidence.
    eiEvidenceKey = new EIEvidenceKey();

    // On this path the evidence ID is the alternate ID record's own ID, so no search among active
    // evidence is needed.
    eiEvidenceKey.evidenceID = concernRoleAlternateIDKey.concernRoleAlternateID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLEALTERNATEID;

    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();

    // set the modification date as today.
    evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

    eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    eiEvidenceModifyDtls.descriptor.assign((Struct) evidenceDescriptorModifyDtls);
    // parentKey is set to 0 with the new descriptor carrying only today's received date.
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;
    eiEvidenceModifyDtls.evidenceObject = concernRoleAlternateIDDtls;
    // The change is written before any case log entry, so the log describes a change that has
    // already been made.
    evidenceControllerObj.modifyEvidence(eiEvidenceKey, eiEvidenceModifyDtls);

    // The transaction log step runs only when the caller supplies a nonzero caseID.
    if (details.caseID != 0) {
      // check if evidence related to another case
      EvidenceDescriptor evidenceDescriptorObj = EvidenceDescriptorFactory.newInstance();
      EvidenceDescriptorDtls evidenceDescriptorDtls = new EvidenceDescriptorDtls();
      RelatedIDEvidenceTypeAndCaseIDKey relatedIDEvidenceTypeAndCaseIDKey = new RelatedIDEvidenceTypeAndCaseIDKey();
      relatedIDEvidenceTypeAndCaseIDKey.caseID = details.caseID;
      relatedIDEvidenceTypeAndCaseIDKey.relatedID = eiEvidenceKey.evidenceID;
      relatedIDEvidenceTypeAndCaseIDKey.evidenceType = eiEvidenceKey.evidenceType;
      try {
        // The descriptor is found by the alternate ID record ID, its evidence type and the
        // supplied case.
        evidenceDescriptorDtls = evidenceDescriptorObj.readByRelatedIDTypeAndCaseID(relatedIDEvidenceTypeAndCaseIDKey);
      } catch (RecordNotFoundException e) {
        // do nothing - no case evidence found
      }
      // A not-found read leaves the freshly built struct with its caseID unset, which is expected
      // to fail this test and skip logging.
      if (evidenceDescriptorDtls != null
        && evidenceDescriptorDtls.caseID != 0) {
        // find caseID if any for which evidence is related to
        final MaintainCase maintainCaseObj = MaintainCaseFactory.newInstance();
        final CaseIDKey caseIDKey = new CaseIDKey();
        caseIDKey.caseID = evidenceDescriptorDtls.caseID;
        // The product name and concern role name are read for the related case to build the log
        // description.
        final CaseReferenceProductNameConcernRoleName caseReferenceProductNameConcernRoleName = maintainCaseObj.readCaseReferenceConcernRoleNameProductNameByCaseID(caseIDKey);

        final CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();
        final CaseSearchKey caseSearchKey = new CaseSearchKey();
        caseSearchKey.caseID = evidenceDescriptorDtls.caseID;
        // record the modification in the case transaction log
        final LocalisableString description = new LocalisableString(
          BPOCASEEVENTS.EVIDENCE_MODIFIED)
            .arg(
              caseReferenceProductNameConcernRoleName.productName)
            .arg(
            caseHeaderObj.readCaseReferenceByCaseID(
              caseSearchKey).caseReference)
            .arg(
            caseReferenceProductNameConcernRoleName.concernRoleName);

        // The entry is recorded as EVIDENCE_MODIFIED against the related case and its evidence
        // descriptor.
        caseTransactionLogProvider.get().recordCaseTransaction(
          CASETRANSACTIONEVENTS.EVIDENCE_MODIFIED, description,
          evidenceDescriptorDtls.caseID,
          evidenceDescriptorDtls.evidenceDescriptorID);
      }
    }

    // Unlike insert, modify propagates a primary ID only when primaryAlternateInd is set; an empty
    // concern role primary is not filled automatically.
    if (details.primaryAlternateInd) {
      modifyConcernRole(details);
    }
  }

  /*
   * Cancels an alternate ID
   *
   * @param key Key to identify the record
   * @throws InformationalException Generic Exception Signature
   */
  private void cancelParticipantAlternateID(final CancelConcernRoleAltIDKey key)
    throws AppException, InformationalException {

    ConcernRoleAlternateID concernRoleAlternateIDObj = ConcernRoleAlternateIDFactory.newInstance();
    ConcernRoleAlternateIDKey concernRoleAlternateIDKey = new ConcernRoleAlternateIDKey();

    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    concernRoleAlternateIDKey.concernRoleAlternateID = key.concernRoleAlternateID;
    // The stored record supplies the owning concern role, the status to test and the alternateID
    // to compare with the primary.
    ConcernRoleAlternateIDDtls concernRoleAlternateIDDtls = concernRoleAlternateIDObj.read(
      concernRoleAlternateIDKey, true);

    concernRoleKey.concernRoleID = concernRoleAlternateIDDtls.concernRoleID;
    // The concern role is read to find its current primary ID.
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);

    DataBasedSecurity dataBasedSecurity = SecurityImplementationFactory.get();
    ParticipantSecurityCheckKey participantSecurityCheckKey = new ParticipantSecurityCheckKey();

    // Security is checked for the record's own concern role, since the cancel key carries no
    // participant.
    participantSecurityCheckKey.participantID = concernRoleAlternateIDDtls.concernRoleID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;

    DataBasedSecurityResult dataBasedSecurityResult = dataBasedSecurity.checkParticipantSecurity(participantSecurityCheckKey);
    if (!dataBasedSecurityResult.result) {
      if (dataBasedSecurityResult.readOnly) {
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
      } else if (dataBasedSecurityResult.restricted) {
        throw new AppException(
          GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
      } else {
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
      }
    }
    // Cancelling an already cancelled record is rejected.
    if (concernRoleAlternateIDDtls.statusCode.equals(RECORDSTATUS.CANCELLED)) {

      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(GENERAL.ERR_GENERAL_FV_RECORD_ALREADY_CANCELLED),
        "a", 46);
    }
    // Status and the caller's versionNo are set on the read record, which is then handed to the
    // remove call.
    concernRoleAlternateIDDtls.statusCode = RECORDSTATUS.CANCELLED;
    concernRoleAlternateIDDtls.versionNo = key.versionNo;

    // The current primary ID cannot be cancelled. Example: the concern role's primary is A1 and
    // this record's alternateID is A1, so the error is raised; another ID must be made primary
    // first.
    if (concernRoleDtls.primaryAlternateID.equals(
      concernRoleAlternateIDDtls.alternateID)) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          BPOMAINTAINCONCERNROLEALTID.ERR_CONCERNROLEALTID_XRV_PRIMARYALTID_ACTIVE),
        "a", 0);
    }

    // evidence interface controller
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    // The evidence key is the alternate ID record's ID, the same key the record path uses for
    // modify.
    eiEvidenceKey.evidenceID = concernRoleAlternateIDDtls.concernRoleAlternateID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLEALTERNATEID;

    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();

    // set the modification date curentdate.
    evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    eiEvidenceModifyDtls.descriptor.assign((Struct) evidenceDescriptorModifyDtls);
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;
    // The cancelled record is passed as the evidence object alongside the key.
    eiEvidenceModifyDtls.evidenceObject = concernRoleAlternateIDDtls;
    // remove the evidence.
    evidenceControllerObj.removeEvidence(eiEvidenceKey, eiEvidenceModifyDtls);
  }

  /*
   * Apply Preliminary Validation to the incoming Alternate ID Details
   *
   * @param alternateIDDetails Entity details structure to be validated
   *
   * @throws InformationalException Generic Exception Signature
   */
  private void validateAlternateID(final ParticipantAlternateIDDetails details)
    throws AppException, InformationalException {

    // Type, ID and start date are required, and each missing value raises its own error.
    if (details.typeCode.length() == 0) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          GENERALCONCERN.ERR_CONCERNROLEALTERNATEID_FV_TYPECODE_EMPTY),
        "a", 0);
    }
    if (details.alternateID.length() == 0) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          BPOMAINTAINCONCERNROLEALTIDASSISTANT.ERR_CONCERNROLEALTERNATEID_FV_ALTERNATEID_EMPTY),
        "a", 0);
    }
    if (details.startDate.isZero()) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          BPOMAINTAINCONCERNROLEALTIDASSISTANT.ERR_CONCERNROLE_ALTID_STARTDATE_EMPTY),
        "a", 0);
    }
    // A start date in the future is rejected.
    if (details.startDate.after(Date.getCurrentDate())) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(GENERAL.ERR_GENERAL_FV_FROM_DATE_LARGE),
        "a", 0);
    }
    // The order check applies only when an end date is given. Example: start on the 5th and end on
    // the 3rd is rejected.
    if (!details.endDate.isZero() && details.startDate.after(details.endDate)) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          GENERAL.ERR_GENERAL_XFV_FROM_DATE_TO_DATE),
        "a", 9);
    }

    // Check for overlapping dates if previous alternate ID of this type has
    // no end date.
    ConcernRoleAlternateID concernRoleAlternateIDObj = ConcernRoleAlternateIDFactory.newInstance();

    ConcernRoleIDStatusCodeKey concernRoleIDStatusCodeKey = new ConcernRoleIDStatusCodeKey();

    concernRoleIDStatusCodeKey.concernRoleID = details.concernRoleID;
    concernRoleIDStatusCodeKey.statusCode = RECORDSTATUS.NORMAL;

    // Only NORMAL records for the same concern role take part in the overlap test, so cancelled
    // IDs never block a new period.
    AlternateIDReadmultiDtlsList alternateIDList = concernRoleAlternateIDObj.searchByConcernRoleIDAndStatus(concernRoleIDStatusCodeKey);

    // loop through recordset
    boolean alternateIDTypeExistInd = false;

    for (int i = 0; i < alternateIDList.dtls.size(); i++) {
      // Only records of the same type are compared. A record whose ID equals
      // details.concernRoleAlternateID is skipped, so a record being modified does not overlap
      // itself.
      if (details.typeCode.equals(
        alternateIDList.dtls.item(i).typeCode)
        && (details.concernRoleAlternateID != alternateIDList.dtls.item(i).concernRoleAlternateID)) {

        // For a bounded new range, an existing record overlaps when it is open-ended or the new
        // start is not after its end, and also the new end is not before its start.
        if (!details.endDate.isZero()) {
          if (!details.startDate.after(alternateIDList.dtls.item(i).endDate)
            || alternateIDList.dtls.item(
              i).endDate.isZero()) {

            // if end date is not empty then check for overlapping dates
            if (!details.endDate.before(alternateIDList.dtls.item(
              i).startDate)) {
              alternateIDTypeExistInd = true;
              break;
            }
          }
        } else if (!details.startDate.after(
          alternateIDList.dtls.item(i).endDate)
          || alternateIDList.dtls.item(i).endDate.isZero()) {

          // if no end date then stop if pass end date test
          alternateIDTypeExistInd = true;
          break;
        }
      }
    }
    // The loop breaks on the first overlap found, and one error is raised.
    if (alternateIDTypeExistInd) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          BPOMAINTAINCONCERNROLEALTIDASSISTANT.ERR_CONCERNROLEALTID_XRV_TYPE_OVERLAP),
        "a", 0);
    }
  }

  /*
   * Apply Preliminary Validation to the incoming New Alternate ID Details
   *
   * @param alternateIDDetails Entity details structure to be validated
   *
   * @throws InformationalException Generic Exception Signature
   */
  private void validateNewAlternateID(final ParticipantAlternateIDDetails details)
    throws AppException, InformationalException {

    ConcernRoleAlternateID concernRoleAlternateIDObj = ConcernRoleAlternateIDFactory.newInstance();
    ConcernRole concernRoleObj;
    ConcernRoleAlternateReadKey concernRoleAlternateReadKey = new ConcernRoleAlternateReadKey();

    AlternateIDTypeCodeKey alternateIDTypeCodeKey = new AlternateIDTypeCodeKey();
    SearchForAltIDKey searchForAltIDKey = new SearchForAltIDKey();

    concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    concernRoleKey.concernRoleID = details.concernRoleID;

    // Setting duplicateInd skips every uniqueness check in this block, but the primary-ID and
    // concern-role date checks after it still run.
    if (!details.duplicateInd) {
      alternateIDTypeCodeKey.alternateID = details.alternateID;
      alternateIDTypeCodeKey.typeCode = details.typeCode;
      alternateIDTypeCodeKey.statusCode = RECORDSTATUS.NORMAL;

      ValidationManager validationManagerObj = ValidationManagerFactory.getManager();

      // Each check runs only when the validation manager reports it as enabled, so a disabled
      // check is skipped entirely.
      if (validationManagerObj.enabled(
        BPOMAINTAINCONCERNROLEALTID.ERR_CONCERNROLEALTID_XRV_ID_TYPE_CONCERNTYPE_OVERLAP,
        "a", 1)) {
        ConcernRoleAlternateID concernRoleAltIDObj = ConcernRoleAlternateIDFactory.newInstance();
        SearchForAltIDTypeKey searchForAltIDTypeKey = new SearchForAltIDTypeKey();
        searchForAltIDTypeKey.alternateID = details.alternateID;
        searchForAltIDTypeKey.alternateIDType = details.typeCode;
        searchForAltIDTypeKey.statusCode = RECORDSTATUS.NORMAL;
        searchForAltIDTypeKey.concernRoleID = details.concernRoleID;

        // The search uses the ID, type, NORMAL status and concern role. Any result raises the
        // overlap error, with the concern role type's description as its argument.
        DupConcernRoleAltIDDetailsList dupConcernRoleAltIDDetailsList = concernRoleAltIDObj.searchByConcernAltIDAndType(
          searchForAltIDTypeKey);
        if (dupConcernRoleAltIDDetailsList.dtls.size() > 0) {
          AppException ae = new AppException(
            BPOMAINTAINCONCERNROLEALTID.ERR_CONCERNROLEALTID_XRV_ID_TYPE_CONCERNTYPE_OVERLAP);
          ae.arg(
            CodeTable.getOneItem(
              CONCERNROLETYPE.TABLENAME,
              concernRoleObj.readConcernRoleType(
                concernRoleKey).concernRoleType));
          ValidationManagerFactory.getManager().throwWithLookup(ae,
            "a", 1);
        }
      }
      if (validationManagerObj.enabled(
        BPOMAINTAINCONCERNROLEALTIDASSISTANT.ERR_CONCERNROLEALTERNATIVEID_DRE_IDTYPE,
        "a", 0)) {
        try {
          // Exactly one existing NORMAL record with this ID and type raises the duplicate error,
          // and no record passes.
          concernRoleAlternateIDObj.readByAltIDTypeCode(
            alternateIDTypeCodeKey);
          AppException e = new AppException(
            BPOMAINTAINCONCERNROLEALTIDASSISTANT.ERR_CONCERNROLEALTERNATIVEID_DRE_IDTYPE);
          e.arg(alternateIDTypeCodeKey.alternateID);
          ValidationManagerFactory.getManager().throwWithLookup(e,
            "a", 0);
        } catch (RecordNotFoundException e) {
          // ignore - this is what want
        } catch (MultipleRecordException e) {
          // Several existing records raise the MANY error, which is thrown directly and not passed
          // through throwWithLookup.
          AppException ae = new AppException(
            BPOMAINTAINCONCERNROLEALTIDASSISTANT.ERR_CONCERNROLEALTERNATIVEID_DRE_IDTYPE_MANY);
          ae.arg(alternateIDTypeCodeKey.alternateID);
          throw (ae);
        }
      }
      // check this record exists already
      searchForAltIDKey.alternateID = details.alternateID;
      searchForAltIDKey.concernRoleID = details.concernRoleID;
      searchForAltIDKey.statusCode = RECORDSTATUS.NORMAL;
      if (validationManagerObj.enabled(
        ENTCONCERNROLEALTERNATEID.ERR_ENT_CONCERNROLEALTERNATEID_DRE_NOID,
        "a", 1)) {

        try {
          // A record found for this ID on this concern role raises
          // ERR_ENT_CONCERNROLEALTERNATEID_DRE_NOID; not finding one passes.
          concernRoleAlternateIDObj.readForAltID(searchForAltIDKey);
          ValidationManagerFactory.getManager().throwWithLookup(
            new AppException(
              ENTCONCERNROLEALTERNATEID.ERR_ENT_CONCERNROLEALTERNATEID_DRE_NOID),
            "a", 1);
        } catch (RecordNotFoundException e) {
          // ignore if not found - this is what want
        }
      }
    }
    // This looks for a concern role that already uses this value as its primary ID.
    concernRoleAlternateReadKey.primaryAlternateID = details.alternateID;
    concernRoleAlternateReadKey.statusCode = CONCERNROLESTATUS.DEFAULTCODE;
    ValidationManager validationManagerObj = ValidationManagerFactory.getManager();
    ConcernRoleDtls concernRoleDtls;

    if (validationManagerObj.enabled(
      BPOMAINTAINCONCERNROLEALTIDASSISTANT.ERR_CONCERNROLEALTID_DRE_PRIMARY,
      "a", 0)) {

      try {
        // A single concern role found with this primary ID blocks a primary request. No match, or
        // several matches, lets the request through.
        concernRoleDtls = concernRoleObj.readByAlternateID(
          concernRoleAlternateReadKey);
        if (details.primaryAlternateInd) {
          ValidationManagerFactory.getManager().throwWithLookup(
            new AppException(
              BPOMAINTAINCONCERNROLEALTIDASSISTANT.ERR_CONCERNROLEALTID_DRE_PRIMARY),
            "a", 0);
        }
      } catch (RecordNotFoundException e) {
        concernRoleDtls = null;
      } catch (MultipleRecordException e) {
        // if more than one party returned then ignore as that is ok
        concernRoleDtls = null;
      }
    } else {
      concernRoleDtls = null;
    }
    // Check Concern Role XRefs

    concernRoleDtls = concernRoleObj.read(concernRoleKey, true);

    // The ID cannot start before the concern role starts. Example: the concern role starts on the
    // 10th and startDate is the 5th, so the error is raised.
    if (concernRoleDtls.startDate.after(details.startDate)) {
      AppException e = new AppException(
        BPOMAINTAINCONCERNROLEALTIDASSISTANT.ERR_CONCERNROLE_ALTID_XRV_START_DATE);
      e.arg(concernRoleDtls.concernRoleName);
      e.arg(concernRoleDtls.startDate);
      ValidationManagerFactory.getManager().throwWithLookup(e,
        "a", 1);
    }
    // This end-date check runs only when both the ID and the concern role have end dates. Example:
    // the concern role ends on the 20th and the ID ends on the 25th, so the request is rejected.
    if (!details.endDate.isZero() && !concernRoleDtls.endDate.isZero()) {
      if (concernRoleDtls.endDate.before(details.endDate)
        || concernRoleDtls.endDate.before(details.startDate)) {
        AppException e = new AppException(
          BPOMAINTAINCONCERNROLEALTIDASSISTANT.ERR_CONCERNROLE_ALTID_XRV_END_DATE);
        e.arg(concernRoleDtls.concernRoleName);
        e.arg(concernRoleDtls.endDate);
        ValidationManagerFactory.getManager().throwWithLookup(e,
          "a", 0);
      }
    }
  }

  /**
   * Apply additional validation to the incoming Modified Alternate ID Details
   * Called by the Validate Modified Function
   *
   * @param alternateIDDetails Entity details structure to be validated
   *
   * @throws InformationalException Generic Exception Signature
   */
  public void validateModifiedAlternateID(
    final ParticipantAlternateIDDetails details)
    throws AppException, InformationalException {
    ConcernRoleAlternateID concernRoleAlternateIDObj = ConcernRoleAlternateIDFactory.newInstance();
    ConcernRoleAlternateReadKey concernRoleAlternateReadKey = new ConcernRoleAlternateReadKey();
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    AlternateIDTypeCodeKey alternateIDTypeCodeKey = new AlternateIDTypeCodeKey();
    SearchForAltIDKey searchForAltIDKey = new SearchForAltIDKey();

    ClientMerge clientMergeObj = ClientMergeFactory.newInstance();

    // The merge check is made on this record's own ID and the CONCERNROLEALTID merge entity type.
    RecordIDAndType recordIDAndType = new RecordIDAndType();
    recordIDAndType.recordID = details.concernRoleAlternateID;
    recordIDAndType.recordType = MERGEENTITY.CONCERNROLEALTID;

    ConcernRoleAlternateIDKey concernRoleAlternateIDKey = new ConcernRoleAlternateIDKey();
    concernRoleAlternateIDKey.concernRoleAlternateID = details.concernRoleAlternateID;

    // The stored record is read so that the incoming alternateID can be compared with the current
    // one.
    ConcernRoleAlternateIDDtls concernRoleAlternateIDReadDtls = concernRoleAlternateIDObj.read(concernRoleAlternateIDKey);

    concernRoleKey.concernRoleID = details.concernRoleID;

    // Skip the alternate ID checks if this is a modifable merge copy.
    if (!clientMergeObj.isMergedRecord(recordIDAndType).statusInd
      || !details.alternateID.equals(concernRoleAlternateIDReadDtls.alternateID)) {
      alternateIDTypeCodeKey.alternateID = details.alternateID;
      alternateIDTypeCodeKey.typeCode = details.typeCode;
      alternateIDTypeCodeKey.statusCode = RECORDSTATUS.NORMAL;

      ValidationManager validationManagerObj = ValidationManagerFactory.getManager();

      if (validationManagerObj.enabled(
        BPOMAINTAINCONCERNROLEALTID.ERR_CONCERNROLEALTID_XRV_ID_TYPE_CONCERNTYPE_OVERLAP,
        "a", 2)) {
        ConcernRoleAlternateID concernRoleAltIDObj = ConcernRoleAlternateIDFactory.newInstance();
        SearchForAltIDTypeKey searchForAltIDTypeKey = new SearchForAltIDTypeKey();
        searchForAltIDTypeKey.alternateID = details.alternateID;
        searchForAltIDTypeKey.alternateIDType = details.typeCode;
        searchForAltIDTypeKey.statusCode = RECORDSTATUS.NORMAL;
        searchForAltIDTypeKey.concernRoleID = details.concernRoleID;

        // Any result from the search raises the overlap error, as on insert.
        DupConcernRoleAltIDDetailsList dupConcernRoleAltIDDetailsList = concernRoleAltIDObj.searchByConcernAltIDAndType(
          searchForAltIDTypeKey);
        if (dupConcernRoleAltIDDetailsList.dtls.size() > 0) {
          AppException ae = new AppException(
            BPOMAINTAINCONCERNROLEALTID.ERR_CONCERNROLEALTID_XRV_ID_TYPE_CONCERNTYPE_OVERLAP);
          ae.arg(
            CodeTable.getOneItem(
              CONCERNROLETYPE.TABLENAME,
              concernRoleObj.readConcernRoleType(
                concernRoleKey).concernRoleType));
          ValidationManagerFactory.getManager().throwWithLookup(ae,
            "a", 2);
        }
      }

      if (validationManagerObj.enabled(
        BPOMAINTAINCONCERNROLEALTIDASSISTANT.ERR_CONCERNROLEALTERNATIVEID_DRE_IDTYPE,
        "a", 1)) {
        try {
          ConcernRoleAlternateIDDtls concernRoleAlternateIDDtls = concernRoleAlternateIDObj.readByAltIDTypeCode(
            alternateIDTypeCodeKey);
          // A match that is this same record is allowed; only a different record with the same ID
          // and type raises the duplicate error.
          if (concernRoleAlternateIDDtls.concernRoleAlternateID != details.concernRoleAlternateID) {
            AppException e = new AppException(
              BPOMAINTAINCONCERNROLEALTIDASSISTANT.ERR_CONCERNROLEALTERNATIVEID_DRE_IDTYPE);
            e.arg(alternateIDTypeCodeKey.alternateID);
            ValidationManagerFactory.getManager().throwWithLookup(e,
              "a", 1);
          }
        } catch (RecordNotFoundException e) {
          // ignore - this is what want
        } catch (MultipleRecordException e) {
          AppException ae = new AppException(
            BPOMAINTAINCONCERNROLEALTIDASSISTANT.ERR_CONCERNROLEALTERNATIVEID_DRE_IDTYPE_MANY);
          ae.arg(alternateIDTypeCodeKey.alternateID);
          throw (ae);
        }
      }

      searchForAltIDKey.alternateID = details.alternateID;
      searchForAltIDKey.concernRoleID = details.concernRoleID;
      searchForAltIDKey.statusCode = RECORDSTATUS.NORMAL;
      if (validationManagerObj.enabled(
        ENTCONCERNROLEALTERNATEID.ERR_ENT_CONCERNROLEALTERNATEID_DRE_NOID,
        "a", 0)) {

        try {
          ConcernRoleAlternateIDDtls concernRoleAlternateIDDtls = concernRoleAlternateIDObj.readForAltID(
            searchForAltIDKey);
          // Finding this record itself is fine; another record with the same ID on the concern
          // role raises the NOID error.
          if (concernRoleAlternateIDDtls.concernRoleAlternateID != details.concernRoleAlternateID) {
            ValidationManagerFactory.getManager().throwWithLookup(
              new AppException(
                ENTCONCERNROLEALTERNATEID.ERR_ENT_CONCERNROLEALTERNATEID_DRE_NOID),
              "a", 0);
          }
        } catch (RecordNotFoundException e) {
          // ignore if not found - this is what want
        } catch (MultipleRecordException e) {
          AppException ae = new AppException(
            BPOMAINTAINCONCERNROLEALTIDASSISTANT.ERR_CONCERNROLEALTERNATIVEID_DRE_IDTYPE_MANY);
          // The MANY error's argument is the incoming alternateID, which was copied into this key
          // above.
          ae.arg(alternateIDTypeCodeKey.alternateID);
          throw (ae);
        }
      }
    }

    concernRoleAlternateReadKey.primaryAlternateID = details.alternateID;
    concernRoleAlternateReadKey.statusCode = CONCERNROLESTATUS.DEFAULTCODE;
    ValidationManager validationManagerObj = ValidationManagerFactory.getManager();
    ConcernRoleDtls concernRoleDtls;

    if (validationManagerObj.enabled(
      BPOMAINTAINCONCERNROLEALTIDASSISTANT.ERR_CONCERNROLEALTID_DRE_PRIMARY,
      "a", 1)) {

      try {
        concernRoleDtls = concernRoleObj.readByAlternateID(
          concernRoleAlternateReadKey);
        // The primary clash is raised only when another concern role already holds this ID as
        // primary; the participant's own primary does not count.
        if (details.primaryAlternateInd
          && (concernRoleDtls.concernRoleID != details.concernRoleID)) {

          ValidationManagerFactory.getManager().throwWithLookup(
            new AppException(
              BPOMAINTAINCONCERNROLEALTIDASSISTANT.ERR_CONCERNROLEALTID_DRE_PRIMARY),
            "a", 1);
        }
      } catch (MultipleRecordException e) {
        // if more than 1 party returned then ignore as that is ok
        concernRoleDtls = null;
      } catch (RecordNotFoundException e) {
        concernRoleDtls = null;
      }
    } else {
      concernRoleDtls = null;
    }

    // Check Concern Role XRefs

    concernRoleDtls = concernRoleObj.read(concernRoleKey, true);
    // Check to see if the incoming details (should they not be primary would
    // break any rules as it is the current primary.
    if (!details.primaryAlternateInd) {
      // The ID that is currently the concern role's primary cannot be modified into a non-primary
      // one. Example: the primary is A1 and details send A1 with primaryAlternateInd false, so the
      // error is raised.
      if (concernRoleDtls.primaryAlternateID.equals(details.alternateID)) {
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLEALTIDASSISTANT.ERR_CONCERNROLEALTID_XRV_PRIMARYALTIND_EMPTY),
          "a", 0);
      }
    }
    // The ID cannot start before the concern role does.
    if (concernRoleDtls.startDate.after(details.startDate)) {
      AppException e = new AppException(
        BPOMAINTAINCONCERNROLEALTIDASSISTANT.ERR_CONCERNROLE_ALTID_XRV_START_DATE);
      e.arg(concernRoleDtls.concernRoleName);
      e.arg(concernRoleDtls.startDate);
      ValidationManagerFactory.getManager().throwWithLookup(e,
        "a", 0);
    }
    // These checks apply only when the concern role has ended: the ID may not start after that end
    // date, nor end after it.
    if (!concernRoleDtls.endDate.isZero()) {
      if (details.startDate.after(concernRoleDtls.endDate)) {
        AppException e = new AppException(
          GENERALCONCERN.ERR_CONCERNROLE_XRV_START_DATE_END_DATE);
        e.arg(concernRoleDtls.concernRoleName);
        e.arg(concernRoleDtls.endDate);
        ValidationManagerFactory.getManager().throwWithLookup(e,
          "a", 6);
      }
      if (!details.endDate.isZero()
        && details.endDate.after(concernRoleDtls.endDate)) {
        AppException e = new AppException(
          GENERALCONCERN.ERR_CONCERNROLE_XRV_END_DATE);
        e.arg(concernRoleDtls.concernRoleName);
        e.arg(concernRoleDtls.endDate);
        ValidationManagerFactory.getManager().throwWithLookup(e,
          "a", 6);
      }
    }
  }

  /**
   * Modifies the concern role details.
   *
   * @param details - details to be modified.
   * @throws AppException - generic exception signature.
   * @throws InformationalException - generic exception signature.
   */
  private void modifyConcernRole(final ParticipantAlternateIDDetails details)
    throws AppException, InformationalException {

    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    ConcernRoleDtls concernRoleDtls;

    concernRoleKey.concernRoleID = details.concernRoleID;

    // The concern role is read afresh, and only its primaryAlternateID is changed before it is
    // written back.
    concernRoleDtls = ConcernRoleFactory.newInstance().read(concernRoleKey);

    concernRoleDtls.primaryAlternateID = details.alternateID;
    // The concern role is updated first and then the record for its type, so both hold the same
    // primary ID.
    modifyConcernRolePrimaryAlternateID(concernRoleDtls);

    // Each concern role type maps to one routine; a type not listed gets only the concern role
    // update.
    if (concernRoleDtls.concernRoleType.equals(CONCERNROLETYPE.EMPLOYER)) {
      modifyEmployerPrimaryAlternateID(details);
    } else if (concernRoleDtls.concernRoleType.equals(
      CONCERNROLETYPE.EXTERNALPARTY)) {
      modifyExternalPartyPrimaryAlternateID(details);
    } else if (concernRoleDtls.concernRoleType.equals(
      CONCERNROLETYPE.INFORMATIONPROVIDER)) {
      modifyInformationProviderPrimaryAlternateID(details);
    } else if (concernRoleDtls.concernRoleType.equals(
      CONCERNROLETYPE.PERSON)) {
      modifyPersonPrimaryAlternateID(details);
    } else if (concernRoleDtls.concernRoleType.equals(
      CONCERNROLETYPE.PRODUCTPROVIDER)) {
      modifyProductProviderPrimaryAlternateID(details);
    } else if (concernRoleDtls.concernRoleType.equals(
      CONCERNROLETYPE.PROSPECTEMPLOYER)) {
      modifyProspectEmployerPrimaryAlternateID(details);
    } else if (concernRoleDtls.concernRoleType.equals(
      CONCERNROLETYPE.PROSPECTPERSON)) {
      modifyProspectPersonPrimaryAlternateID(details);
    } else if (concernRoleDtls.concernRoleType.equals(
      CONCERNROLETYPE.SERVICESUPPLIER)) {
      modifyServiceSupplierPrimaryAlternateID(details);
    } else if (concernRoleDtls.concernRoleType.equals(
      CONCERNROLETYPE.UTILITY)) {
      modifyUtilityPrimaryAlternateID(details);
    }
  }

  /**
   * The concern role is written as CONCERNROLE evidence keyed by its own ID, with today's received
   * date and a zero parent key.
   */
  private void modifyConcernRolePrimaryAlternateID(
    final ConcernRoleDtls details)
    throws AppException, InformationalException {

    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

    eiEvidenceKey.evidenceID = details.concernRoleID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLE;

    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();

    // set the modification date as today.
    evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    eiEvidenceModifyDtls.descriptor.assign((Struct) evidenceDescriptorModifyDtls);
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;
    eiEvidenceModifyDtls.evidenceObject = details;

    evidenceControllerObj.modifyEvidence(eiEvidenceKey, eiEvidenceModifyDtls);
  }

  /**
   * Employer records are updated through the evidence controller as EMPLOYER evidence keyed by the
   * concern role ID.
   */
  private void modifyEmployerPrimaryAlternateID(
    final ParticipantAlternateIDDetails details)
    throws AppException, InformationalException {

    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    EmployerKey employerKey = new EmployerKey();
    employerKey.concernRoleID = details.concernRoleID;

    EmployerDtls employerDtls = EmployerFactory.newInstance().read(employerKey);

    employerDtls.primaryAlternateID = details.alternateID;

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceID = details.concernRoleID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.EMPLOYER;

    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();

    // set the modification date as today.
    evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    eiEvidenceModifyDtls.descriptor.assign((Struct) evidenceDescriptorModifyDtls);
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;
    eiEvidenceModifyDtls.evidenceObject = employerDtls;

    evidenceControllerObj.modifyEvidence(eiEvidenceKey, eiEvidenceModifyDtls);
  }

  /**
   * External party records are updated by direct entity modify, without going through the evidence
   * controller.
   */
  private void modifyExternalPartyPrimaryAlternateID(
    final ParticipantAlternateIDDetails details)
    throws AppException, InformationalException {

    ExternalParty externalPartyObj = ExternalPartyFactory.newInstance();

    ExternalPartyKey externalPartyKey = new ExternalPartyKey();
    externalPartyKey.concernRoleID = details.concernRoleID;

    ExternalPartyDtls externalPartyDtls = externalPartyObj.read(externalPartyKey);

    externalPartyDtls.primaryAlternateID = details.alternateID;

    externalPartyObj.modify(externalPartyKey, externalPartyDtls);
  }

  /**
   * Information provider records are read and modified directly with the new primary ID.
   */
  private void modifyInformationProviderPrimaryAlternateID(
    final ParticipantAlternateIDDetails details)
    throws AppException, InformationalException {
    InformationProvider informationProviderObj = InformationProviderFactory.newInstance();

    InformationProviderKey infoProviderKey = new InformationProviderKey();
    infoProviderKey.concernRoleID = details.concernRoleID;

    InformationProviderDtls infoProviderDtls = informationProviderObj.read(infoProviderKey);

    infoProviderDtls.primaryAlternateID = details.alternateID;

    informationProviderObj.modify(infoProviderKey, infoProviderDtls);
  }

  /**
   * Person records go through the evidence controller as PERSON evidence keyed by the concern role
   * ID.
   */
  private void modifyPersonPrimaryAlternateID(
    final ParticipantAlternateIDDetails details)
    throws AppException, InformationalException {

    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    PersonKey personKey = new PersonKey();
    personKey.concernRoleID = details.concernRoleID;

    PersonDtls personDtls = PersonFactory.newInstance().read(personKey);

    personDtls.primaryAlternateID = details.alternateID;

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceID = details.concernRoleID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.PERSON;

    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();

    // set the modification date as today.
    evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    eiEvidenceModifyDtls.descriptor.assign((Struct) evidenceDescriptorModifyDtls);
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;
    eiEvidenceModifyDtls.evidenceObject = personDtls;

    evidenceControllerObj.modifyEvidence(eiEvidenceKey, eiEvidenceModifyDtls);
  }

  /**
   * Product provider records are updated by direct entity modify.
   */
  private void modifyProductProviderPrimaryAlternateID(
    final ParticipantAlternateIDDetails details)
    throws AppException, InformationalException {

    ProductProvider productProviderObj = ProductProviderFactory.newInstance();

    ProductProviderKey productProviderKey = new ProductProviderKey();
    productProviderKey.concernRoleID = details.concernRoleID;

    ProductProviderDtls productProviderDtls = productProviderObj.read(productProviderKey);

    productProviderDtls.primaryAlternateID = details.alternateID;

    productProviderObj.modify(productProviderKey, productProviderDtls);
  }

  /**
   * Prospect employer records go through the evidence controller as PROSPECTEMPLOYER evidence.
   */
  private void modifyProspectEmployerPrimaryAlternateID(
    final ParticipantAlternateIDDetails details)
    throws AppException, InformationalException {

    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    ProspectEmployerKey prospectEmployerKey = new ProspectEmployerKey();
    prospectEmployerKey.concernRoleID = details.concernRoleID;

    ProspectEmployerDtls prospectEmployerDtls = ProspectEmployerFactory.newInstance().read(prospectEmployerKey);

    prospectEmployerDtls.primaryAlternateID = details.alternateID;

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceID = details.concernRoleID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.PROSPECTEMPLOYER;

    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();

    // set the modification date as today.
    evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();

    eiEvidenceModifyDtls.descriptor.assign((Struct) evidenceDescriptorModifyDtls);
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;
    eiEvidenceModifyDtls.evidenceObject = prospectEmployerDtls;

    evidenceControllerObj.modifyEvidence(eiEvidenceKey, eiEvidenceModifyDtls);
  }

  /**
   * Prospect person records go through the evidence controller as PROSPECTPERSON evidence.
   */
  private void modifyProspectPersonPrimaryAlternateID(
    final ParticipantAlternateIDDetails details)
    throws AppException, InformationalException {

    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    ProspectPersonKey prospectPersonKey = new ProspectPersonKey();
    prospectPersonKey.concernRoleID = details.concernRoleID;

    ProspectPersonDtls prospectPersonDtls = ProspectPersonFactory.newInstance().read(prospectPersonKey);

    prospectPersonDtls.primaryAlternateID = details.alternateID;

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceID = details.concernRoleID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.PROSPECTPERSON;

    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();

    // set the modification date as today.
    evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();

    eiEvidenceModifyDtls.descriptor.assign((Struct) evidenceDescriptorModifyDtls);
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;
    eiEvidenceModifyDtls.evidenceObject = prospectPersonDtls;

    evidenceControllerObj.modifyEvidence(eiEvidenceKey, eiEvidenceModifyDtls);
  }

  /**
   * Service supplier records are updated by direct entity modify.
   */
  private void modifyServiceSupplierPrimaryAlternateID(
    final ParticipantAlternateIDDetails details)
    throws AppException, InformationalException {
    ServiceSupplier serviceSupplierObj = ServiceSupplierFactory.newInstance();

    ServiceSupplierKey serviceSupplierKey = new ServiceSupplierKey();
    serviceSupplierKey.concernRoleID = details.concernRoleID;

    ServiceSupplierDtls serviceSupplierDtls = serviceSupplierObj.read(serviceSupplierKey);

    serviceSupplierDtls.primaryAlternateID = details.alternateID;

    serviceSupplierObj.modify(serviceSupplierKey, serviceSupplierDtls);

  }

  /**
   * Utility records are updated directly. Because the method is protected, a subclass can override
   * it.
   */
  protected void modifyUtilityPrimaryAlternateID(
    final ParticipantAlternateIDDetails details)
    throws AppException, InformationalException {
    Utility utilityObj = UtilityFactory.newInstance();

    UtilityKey utilityKey = new UtilityKey();
    utilityKey.concernRoleID = details.concernRoleID;

    UtilityDtls utilityDtls = utilityObj.read(utilityKey);

    utilityDtls.primaryAlternateID = details.alternateID;

    utilityObj.modify(utilityKey, utilityDtls);
  }

}
