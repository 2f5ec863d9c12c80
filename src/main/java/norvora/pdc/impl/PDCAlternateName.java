package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.Provider;

import norvora.codetable.ALTERNATENAMETYPE;
import norvora.codetable.CASEEVIDENCE;
import norvora.codetable.CASETRANSACTIONEVENTS;
import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.EVIDENCECHANGEREASON;
import norvora.codetable.LOCATIONACCESSTYPE;
import norvora.codetable.PERSONSUFFIX;
import norvora.codetable.PERSONTITLE;
import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.AlternateNameFactory;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.fact.ConcernFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.MaintainCaseFactory;
import norvora.core.fact.PersonFactory;
import norvora.core.fact.ProspectPersonFactory;
import norvora.core.fact.UniqueIDFactory;
import norvora.core.impl.DataBasedSecurity;
import norvora.core.impl.SecurityImplementationFactory;
import norvora.core.intf.AlternateName;
import norvora.core.intf.CaseHeader;
import norvora.core.intf.Concern;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.MaintainCase;
import norvora.core.intf.Person;
import norvora.core.intf.ProspectPerson;
import norvora.core.intf.UniqueID;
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
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtls;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtlsList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.intf.ClientMerge;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.sl.struct.EvidenceTypeKey;
import norvora.core.sl.struct.ParticipantSecurityCheckKey;
import norvora.core.struct.AlternateNameDtls;
import norvora.core.struct.AlternateNameDtlsList;
import norvora.core.struct.AlternateNameKey;
import norvora.core.struct.AlternateNameReadByTypeKey;
import norvora.core.struct.AlternateNameReadMultiStatusStruct;
import norvora.core.struct.CancelPersonNameKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.CaseReferenceProductNameConcernRoleName;
import norvora.core.struct.CaseSearchKey;
import norvora.core.struct.ConcernDtls;
import norvora.core.struct.ConcernKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.NorvoraInd;
import norvora.core.struct.DataBasedSecurityResult;
import norvora.core.struct.NameReadMultiDtlsList;
import norvora.core.struct.PersonDtls;
import norvora.core.struct.PersonKey;
import norvora.core.struct.ProspectPersonDtls;
import norvora.core.struct.ProspectPersonKey;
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
import norvora.message.BPOMAINTAINPERSONNAMES;
import norvora.message.BPOMAINTAINPERSONNAMESASSISTANT;
import norvora.message.BPOMAINTAINPROSPECTPERSONNAMES;
import norvora.message.BPOMAINTAINPROSPECTPERSONNAMESASSISTANT;
import norvora.message.GENERAL;
import norvora.message.GENERALCASE;
import norvora.message.GENERALCONCERN;
import norvora.message.PARTICIPANTDATACASE;
import norvora.pdc.fact.PDCUtilFactory;
import norvora.pdc.struct.PDCCaseIDCaseParticipantRoleID;
import norvora.pdc.struct.ParticipantAlternateNameDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.exception.LocalisableString;
import norvora.util.exception.RecordNotFoundException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.CodeTable;
import norvora.util.type.CodeTableItemIdentifier;
import norvora.util.type.Date;
import norvora.util.type.NotFoundIndicator;

import java.util.Set;

/**
 * Represents an alternate name of a participant and the ways of manipulating it.
 * Can be switched between participant name or PDCName evidence based on the
 * feature toggle.
 * 
 */
public abstract class PDCAlternateName extends norvora.pdc.base.PDCAlternateName {

  @Inject
  @SuppressWarnings("restriction")
  protected Provider<CaseTransactionLogIntf> caseTransactionLogProvider;

  @Inject
  private EvidenceTypeDefDAO etDefDAO;

  @Inject
  private EvidenceTypeVersionDefDAO etVerDefDAO;

  /**
   * Extra populators applied after the built-in name attributes are set. An empty set is allowed
   * and skips that step.
   */
  @Inject
  private Set<PDCAlternateNameEvidencePopulator> pdcAlternateNameEvidencePopulators;

  /** Index of initials */
  protected static final int kIndexInitials = 0;

  /** Name validation - at least <code>n</code> characters required */
  protected static final int kMinimumPersonNameLength = 1;

  /** Name validation - at least <code>n</code> characters in surname required */
  protected static final int kMinimumPersonSurnameLength = 1;

  /**
   * Attribute names of the PDCNAME dynamic evidence type. They must match the attribute names
   * defined in the active evidence type version, because the same names are used to write records
   * (assignEvidenceDetails) and to find them again (matchEvidenceDetails).
   */
  static final String participantAttr = "participant";

  static final String titleAttr = "title";

  static final String firstNameAttr = "firstName";

  static final String middleNameAttr = "middleName";

  static final String lastNameAttr = "lastName";

  static final String suffixAttr = "suffix";

  static final String initialsAttr = "initials";

  static final String nameTypeAttr = "nameType";

  static final String commentsAttr = "comments";

  /**
   * Constructor of PDCAlternateName class
   * 
   */
  public PDCAlternateName() {

    // Fills the @Inject fields of this instance from the shared injector. Without it the evidence
    // type DAOs, the populator set and the transaction log provider stay null whenever the object
    // is not built by the injector itself, and every PDC and case-logging path fails.
    GuiceWrapper.getInjector().injectMembers(this);

  }

  /**
   * Inserts a new alternate name into the AlternateName entity if PDC feature
   * toggle is disabled else creates a new alternate name evidence.
   * 
   * @param details details of the alternate name to be inserted
   * 
   * @return a key corresponding to the newly created AlternateName, or the
   * alternate name ID stored in the facade scope if evidence is used
   * 
   */
  @Override
  public AlternateNameKey insert(final ParticipantAlternateNameDetails details)
    throws AppException, InformationalException {

    AlternateNameKey alternateNameKey = new AlternateNameKey();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    concernRoleKey.concernRoleID = details.concernRoleID;

    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();

    // Determine if we are on PDC deployment
    if (pdcUtil.isPDCEnabled(concernRoleKey).enabled) {
      // When PDC feature toggle is enabled then alternate name evidence is
      // created
      alternateNameKey = createAlternateNameEvidence(details);
    } else {
      // When PDC feature toggle is disabled then participant alternate name is
      // created
      alternateNameKey = createParticipantAlternateName(details);
    }

    return alternateNameKey;
  }

  /**
   * Creates a new alternate name evidence.
   * 
   * @param details details of the alternate name to be inserted
   * 
   * @return Alternate Name key
   * 
   */
  private AlternateNameKey createAlternateNameEvidence(
    final ParticipantAlternateNameDetails details) throws AppException,
      InformationalException {

    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;

    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    // The PDC case and the client's case participant role on it. The evidence is stored on that
    // case, and its participant attribute points at that role.
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = pdcUtil
      .getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    EvidenceTypeKey eType = new EvidenceTypeKey();
    eType.evidenceType = PDCConst.PDCNAME;

    // read the evidence type
    final EvidenceTypeDef evidenceType = etDefDAO
      .readActiveEvidenceTypeDefByTypeCode(eType.evidenceType);

    // read the evidence type version
    EvidenceTypeVersionDef evTypeVersion = etVerDefDAO
      .getActiveEvidenceTypeVersionAtDate(evidenceType,
        Date.getCurrentDate());

    // The attribute set comes from the PDCNAME version active on today's date, so every name in
    // the attribute constants must exist in that version for getAttribute to find it.
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails = DynamicEvidenceDataDetailsFactory
      .newInstance(evTypeVersion);

    DynamicEvidenceDataAttributeDetails participant = dynamicEvidenceDataDetails
      .getAttribute(participantAttr);

    // set the value to the case participant role ID of the client in the evidence
    DynamicEvidenceTypeConverter.setAttribute(participant,
      pdcCaseIDCaseParticipantRoleID.caseParticipantRoleID);

    // if initials field is empty
    if ( kIndexInitials == details.initials.length() ) {
      // When no initials are given, they are built from the first character of each non-empty name
      // part, in the order first, middle, last. Example: "Mary", "", "Jones" gives "MJ". All three
      // parts empty gives "".
      StringBuffer initial = new StringBuffer();

      if ( 0 < details.firstForename.length() ) {
        initial.append(details.firstForename.charAt(0));
      }

      if ( 0 < details.otherForename.length() ) {
        initial.append(details.otherForename.charAt(0));
      }

      if ( 0 < details.surname.length() ) {
        initial.append(details.surname.charAt(0));
      }

      // Written back into details so that assignEvidenceDetails below picks up the generated
      // value. The caller's object is changed as well.
      details.initials = initial.toString();
    }

    // Populate the evidence attributes from the alternate name details
    assignEvidenceDetails(pdcCaseIDCaseParticipantRoleID, details,
      dynamicEvidenceDataDetails);

    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();

    // create new evidence to hold the alternate name evidence data
    // populate the evidence descriptor insert struct
    EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();

    evidenceDescriptorInsertDtls.participantID = details.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = eType.evidenceType;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
    evidenceDescriptorInsertDtls.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();

    eiEvidenceInsertDtls.descriptor.assign(evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.participantID = details.concernRoleID;
    eiEvidenceInsertDtls.descriptor.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
    eiEvidenceInsertDtls.evidenceObject = dynamicEvidenceDataDetails;

    // insert the new evidence. The descriptor data will be populated from
    // the evidence controller.
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

    CaseKey caseKey = new CaseKey();
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    AlternateNameKey alternateNameKey = new AlternateNameKey();
    // Get the alternate name ID which was stored as a facade scope object
    // while the evidence was created
    Object facadeScopeObject = TransactionInfo.getFacadeScopeObject(PDCAlternateName.class
      .getName());

    if ( null != facadeScopeObject ) {
      // The alternate name ID comes back through the facade scope object keyed by this class's
      // name, which is expected to be stored while the evidence insert above runs. If nothing was
      // stored, the returned key keeps its default ID. The stored object must be a Long, because
      // the cast to long unboxes it.
      alternateNameKey.alternateNameID = (long) facadeScopeObject;
    }

    return alternateNameKey;

  }

  /**
   * Modifies an existing alternate name evidence or participant alternate name
   * based on PDC feature toggle state.
   * 
   * @param details details of the alternate name to be modified
   * 
   */
  @Override
  public void modify(final ParticipantAlternateNameDetails details)
    throws AppException, InformationalException {

    ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    concernRoleKey.concernRoleID = details.concernRoleID;
    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();

    // Determine if we are on PDC deployment
    if (pdcUtil.isPDCEnabled(concernRoleKey).enabled) {

      // When PDC feature toggle is enabled then alternate name evidence is modified
      modifyAlternateNameEvidence(details);
    } else {
      // When PDC feature toggle is disabled then participant alternate name is modified
      modifyParticipantAlternateName(details);
    }

  }

  /**
   * Modifies an existing alternate name evidence.
   * 
   * @param details details of the alternate name to be modified
   * 
   */
  private void modifyAlternateNameEvidence(
    ParticipantAlternateNameDetails details) throws AppException,
      InformationalException {

    ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    concernRoleKey.concernRoleID = details.concernRoleID;
    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = pdcUtil
      .getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    // Get alternate name details based on alternate name ID
    AlternateName alternateNameObj = AlternateNameFactory.newInstance();
    AlternateNameKey alternateNameKey = new AlternateNameKey();

    alternateNameKey.alternateNameID = details.alternateNameID;

    AlternateNameDtls alternateNameDtls = alternateNameObj.read(alternateNameKey);

    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();

    // get the currently active PDC name evidence
    CaseKey caseKey = new CaseKey();
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;
    // Lists all active evidence on the PDC case. Only entries of type PDCNAME are read in full
    // below.
    ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList = evidenceControllerObj
      .listActive(caseKey);

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    EIEvidenceKey eiModifyEvidenceKey = new EIEvidenceKey();

    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls;

    // iterate over list of active evidence
    for (ECActiveEvidenceDtls ecActiveEvidenceDtls : ecActiveEvidenceDtlsList.dtls) {

      // search for PDC name evidence
      if (!ecActiveEvidenceDtls.evidenceType.equals(PDCConst.PDCNAME)) {
        continue;
      }

      eiEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
      eiEvidenceKey.evidenceType = PDCConst.PDCNAME;

      EIEvidenceReadDtls evidenceReadDtls = evidenceControllerObj
        .readEvidence(eiEvidenceKey);

      DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) evidenceReadDtls.evidenceObject;

      // check if the details matches with alternate name details
      if (!matchEvidenceDetails(alternateNameDtls, dynamicEvidenceDataDetails)) {
        continue;
      }

      eiModifyEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
      eiModifyEvidenceKey.evidenceType = ecActiveEvidenceDtls.evidenceType;

      evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();

      evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();
      evidenceDescriptorModifyDtls.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;

      // Regenerate the initials if none are given
      if ( kIndexInitials == details.initials.length()

      // or the initials are unchanged
      || (details.initials.equals(alternateNameDtls.initials)

      // while the name itself has changed
      && !((alternateNameDtls.firstForename.equals(details.firstForename)
        && alternateNameDtls.otherForename.equals(details.otherForename)
      && alternateNameDtls.surname.equals(details.surname))))
      ) {

        StringBuffer initial = new StringBuffer();

        if ( 0 < details.firstForename.length() ) {
          initial.append(details.firstForename.charAt(0));
        }

        if ( 0 < details.otherForename.length() ) {
          initial.append(details.otherForename.charAt(0));
        }

        if ( 0 < details.surname.length() ) {
          initial.append(details.surname.charAt(0));
        }

        details.initials = initial.toString();
      }

      // Populate the evidence attributes from the alternate name details
      assignEvidenceDetails(pdcCaseIDCaseParticipantRoleID, details,
        dynamicEvidenceDataDetails);

      eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);
      eiEvidenceModifyDtls.evidenceObject = dynamicEvidenceDataDetails;
      // Only the first matching record is modified.
      break;
    }

    // An evidence ID of 0 means no active PDCNAME record matched the stored row, so the update is
    // refused rather than silently skipped.
    if (eiModifyEvidenceKey.evidenceID != 0) {
      evidenceControllerObj.modifyEvidence(eiModifyEvidenceKey,
        eiEvidenceModifyDtls);
    } else {
      throw new AppException(PARTICIPANTDATACASE.ERR_PDC_EVIDENCE_NOT_FOUND);
    }
  }

  /**
   * Cancels an existing alternate name evidence or an existing participant
   * alternate name based on PDC feature toggle state.
   * 
   * @param key key containing the alternateNameID of the alternate
   * name to be cancelled
   * 
   */
  @Override
  public void cancel(final CancelPersonNameKey key) throws AppException,
      InformationalException {

    // Read the alternate name to find its concern role
    AlternateName alternateNameObj = AlternateNameFactory.newInstance();
    AlternateNameKey alternateNameKey = new AlternateNameKey();

    alternateNameKey.alternateNameID = key.alternateNameID;

    ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    // The PDC toggle is decided per concern role. The alternate name row is read first because the
    // concern role is taken from it, not from the key.
    concernRoleKey.concernRoleID = alternateNameObj.read(alternateNameKey).concernRoleID;
    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();

    // Determine if we are on PDC deployment
    if (pdcUtil.isPDCEnabled(concernRoleKey).enabled) {
      // When PDC feature toggle is enabled then alternate name evidence is cancelled
      cancelAlternateNameEvidence(key);
    } else {
      // When PDC feature toggle is disabled then participant alternate name is cancelled
      cancelParticipantAlternateName(key);
    }
  }

  /**
   * Cancels an existing alternate name evidence.
   * 
   * @param key key containing the alternateNameID of the alternate
   * name to be cancelled
   * 
   */
  private void cancelAlternateNameEvidence(final CancelPersonNameKey key)
    throws AppException, InformationalException {

    // get alternate name details based on ID
    AlternateName alternateNameObj = AlternateNameFactory.newInstance();
    AlternateNameKey alternateNameKey = new AlternateNameKey();

    alternateNameKey.alternateNameID = key.alternateNameID;

    AlternateNameDtls alternateNameDtls = alternateNameObj.read(alternateNameKey);

    ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    concernRoleKey.concernRoleID = alternateNameDtls.concernRoleID;

    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = pdcUtil
      .getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    // create evidence controller to deal with evidence using the interface
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();

    // get the currently active PDC name evidence
    CaseKey caseKey = new CaseKey();
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;
    ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList = evidenceControllerObj
      .listActive(caseKey);

    EvidenceDescriptorKey evidenceDescriptorKey = new EvidenceDescriptorKey();
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

    // iterate over list of active evidence
    for (ECActiveEvidenceDtls ecActiveEvidenceDtls : ecActiveEvidenceDtlsList.dtls) {
      // search for PDC name evidence
      if (!ecActiveEvidenceDtls.evidenceType.equals(PDCConst.PDCNAME)) {
        continue;
      }

      eiEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
      eiEvidenceKey.evidenceType = PDCConst.PDCNAME;

      EIEvidenceReadDtls evidenceReadDtls = evidenceControllerObj
        .readEvidence(eiEvidenceKey);

      DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) evidenceReadDtls.evidenceObject;

      // check if the details matches with alternate name details
      if (matchEvidenceDetails(alternateNameDtls, dynamicEvidenceDataDetails)) {
        // The match uses the stored row's values. The first match wins, and removeEvidence takes
        // its descriptor ID, not its evidence ID.
        evidenceDescriptorKey.evidenceDescriptorID = evidenceReadDtls.descriptor.evidenceDescriptorID;
        break;
      }
    }

    // A descriptor ID of 0 means no active PDCNAME record matched the stored row, so nothing is
    // removed and an error is raised.
    if (evidenceDescriptorKey.evidenceDescriptorID != 0) {
      evidenceControllerObj.removeEvidence(evidenceDescriptorKey);
    } else {
      throw new AppException(PARTICIPANTDATACASE.ERR_PDC_EVIDENCE_NOT_FOUND);
    }
  }

  /**
   * Assigns the alternate name details to the evidence attributes and lets the
   * registered populators add their data.
   * 
   * @param pdcCaseIDCaseParticipantRoleID The case participant role ID and case
   * IDs
   * 
   * @param details The participant alternate name details
   * 
   * @param dynamicEvidenceDataDetails evidence object to be populated
   * 
   */
  private void assignEvidenceDetails(
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID,
    final ParticipantAlternateNameDetails details,
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
    throws AppException, InformationalException {

    DynamicEvidenceDataAttributeDetails title = dynamicEvidenceDataDetails
      .getAttribute(titleAttr);

    // Code table fields are stored as CodeTableItem values tagged with their table name, while the
    // plain name fields are stored as strings.
    DynamicEvidenceTypeConverter.setAttribute(title, new CodeTableItem(
      PERSONTITLE.TABLENAME, details.title));

    DynamicEvidenceDataAttributeDetails firstName = dynamicEvidenceDataDetails
      .getAttribute(firstNameAttr);

    DynamicEvidenceTypeConverter.setAttribute(firstName, details.firstForename);

    DynamicEvidenceDataAttributeDetails middleName = dynamicEvidenceDataDetails
      .getAttribute(middleNameAttr);

    DynamicEvidenceTypeConverter.setAttribute(middleName,
      details.otherForename);

    DynamicEvidenceDataAttributeDetails lastName = dynamicEvidenceDataDetails
      .getAttribute(lastNameAttr);

    DynamicEvidenceTypeConverter.setAttribute(lastName, details.surname);

    DynamicEvidenceDataAttributeDetails suffix = dynamicEvidenceDataDetails
      .getAttribute(suffixAttr);
    DynamicEvidenceTypeConverter.setAttribute(suffix, new CodeTableItem(
      PERSONSUFFIX.TABLENAME, details.nameSuffix));

    DynamicEvidenceDataAttributeDetails initials = dynamicEvidenceDataDetails
      .getAttribute(initialsAttr);

    DynamicEvidenceTypeConverter.setAttribute(initials, details.initials);

    DynamicEvidenceDataAttributeDetails nameType = dynamicEvidenceDataDetails
      .getAttribute(nameTypeAttr);

    DynamicEvidenceTypeConverter.setAttribute(nameType, new CodeTableItem(
      ALTERNATENAMETYPE.TABLENAME, details.nameType));

    DynamicEvidenceDataAttributeDetails comments = dynamicEvidenceDataDetails
      .getAttribute(commentsAttr);
    DynamicEvidenceTypeConverter.setAttribute(comments, details.comments);

    // Populators run after every built-in attribute is set, so they see those values and can
    // overwrite them. The keys and the AlternateNameDtls copy are built only when at least one
    // populator is registered.
    if (!pdcAlternateNameEvidencePopulators.isEmpty()) {
      ConcernRoleKey concernRoleKey = new ConcernRoleKey();
      concernRoleKey.concernRoleID = details.concernRoleID;

      CaseIDKey caseIDKey = new CaseIDKey();
      caseIDKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

      AlternateNameDtls alternateNameDtls = new AlternateNameDtls();
      alternateNameDtls.assign(details);

      for (PDCAlternateNameEvidencePopulator pdcAlternateNameEvidencePopulator : pdcAlternateNameEvidencePopulators) {
        pdcAlternateNameEvidencePopulator.populate(concernRoleKey, caseIDKey,
          alternateNameDtls, dynamicEvidenceDataDetails);
      }
    }
  }

  /**
   * Check if matches the attributes of alternate name evidence to alternate name
   * 
   * @param alternateNameDtls details from alternate name record
   * 
   * @param dynamicEvidenceDataDetails evidence object populated in evidence va table
   * 
   * @return true if the evidence object attributes matches with alternate name
   * records details
   * 
   */
  private boolean matchEvidenceDetails(
    AlternateNameDtls alternateNameDtls,
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails) {

    // Compares name type, first name and surname only. Middle name, title, suffix, initials and
    // comments play no part. Used by modify and cancel to find the PDCNAME record that corresponds
    // to a stored alternate name row.
    return (dynamicEvidenceDataDetails.getAttribute(nameTypeAttr).getValue().equals(alternateNameDtls.nameType)

      && dynamicEvidenceDataDetails.getAttribute(firstNameAttr).getValue().equals(alternateNameDtls.firstForename)

      && dynamicEvidenceDataDetails.getAttribute(lastNameAttr).getValue().equals(alternateNameDtls.surname)

    );

  }

  /**
   * Inserts a new alternate name into the AlternateName entity for the specified person
   * concern role.
   * 
   * @param details Details of the alternate name to be inserted.
   * 
   * @return a key corresponding to the newly created AlternateName
   * 
   * @details
   * -
   * Ensure the user may maintain the participant and that the concern role is
   * not a duplicate.
   * -
   * If an alternate name with the same name type already exists throw an
   * exception. Applies to name type preferred and registered only.
   * -
   * If the concern role type is ProspectPerson, only the name type
   * preferred and registered are acceptable for the first alternate name.
   * -
   * Ensure that the minimum number of characters are provided for the person's
   * effective first name and surname.
   * -
   * Set the client's primary name to the new name ID, if the new alternate name
   * is of type preferred or registered and if the concern role is of type
   * prospect person or person and if it is the first or only alternate name
   * of that type.
   * -
   * The full name is loaded to the concern role name if the name is the
   * primary one and a name change is detected on the alternate name.
   */
  private AlternateNameKey createParticipantAlternateName(
    final ParticipantAlternateNameDetails details) throws AppException,
      InformationalException {

    AlternateNameKey alternateNameKey = new AlternateNameKey();

    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();

    AlternateName alternateNameObj = AlternateNameFactory.newInstance();
    AlternateNameReadByTypeKey alternateNameReadByTypeKey = new AlternateNameReadByTypeKey();

    Person personObj = PersonFactory.newInstance();
    PersonKey personKey = new PersonKey();

    ProspectPerson prospectPersonObj = ProspectPersonFactory.newInstance();
    ProspectPersonKey prospectPersonKey = new ProspectPersonKey();

    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    String concernRoleType = null;

    UniqueID uniqueIDObj = UniqueIDFactory.newInstance();

    // Check alternate name modification permissions
    DataBasedSecurity dataBasedSecurity = SecurityImplementationFactory.get();

    ParticipantSecurityCheckKey participantSecurityCheckKey = new ParticipantSecurityCheckKey();
    participantSecurityCheckKey.participantID = details.concernRoleID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;

    // The maintain-access check runs before any read or validation. A denied result is reported as
    // read-only first, then as restricted, and otherwise as a general access-rights failure.
    DataBasedSecurityResult dataBasedSecurityResult = dataBasedSecurity.checkParticipantSecurity(participantSecurityCheckKey);

    // If record is readonly or restricted
    if (!dataBasedSecurityResult.result) {
      if (dataBasedSecurityResult.readOnly) {
        throw new AppException(GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
      } else if (dataBasedSecurityResult.restricted) {
        throw new AppException(GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
      } else {
        // Default to access rights error message
        throw new AppException(GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);

      }
    }

    // Read the concern role to check the concern role type
    concernRoleKey.concernRoleID = details.concernRoleID;
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);

    if (concernRoleDtls != null) {
      concernRoleType = concernRoleDtls.concernRoleType;
    }

    // Ensure the concernrole of this alternate name is not an
    // XRV Duplicate.
    ClientMerge clientMergeObj = ClientMergeFactory.newInstance();
    // A concern role flagged as a duplicate by client merge cannot take new names. The message
    // differs for Person and for every other role type.
    NorvoraInd norvoraInd = clientMergeObj.isConcernRoleDuplicate(concernRoleKey);

    if (norvoraInd.statusInd) {
      if (concernRoleDtls.concernRoleType.equals(CONCERNROLETYPE.PERSON)) {

        // throw exception - name cannot be added as concern role is
        // duplicate
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            BPOMAINTAINPERSONNAMES.ERR_ALTNAME_XRV_DUPLICATE_CLIENT_CREATE),
          "a", 0);
      } else {
        // throw exception - name cannot be added as concern role is duplicate
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            BPOMAINTAINPROSPECTPERSONNAMES.ERR_ALTNAME_XRV_DUPLICATE_CLIENT_CREATE),
          "a", 0);
      }
    }

    // Only preferred and registered names are limited to one active name per concern role. Other
    // types may repeat. The check runs before the insert, so the new name is not counted against
    // itself.
    if (details.nameType.equals(ALTERNATENAMETYPE.PREFERRED)

    || details.nameType.equals(ALTERNATENAMETYPE.REGISTERED)) {

      // Ensure that this is not a duplicate name type
      alternateNameReadByTypeKey.concernRoleID = details.concernRoleID;
      alternateNameReadByTypeKey.nameType = details.nameType;
      alternateNameReadByTypeKey.nameStatus = RECORDSTATUS.NORMAL;

      AlternateNameDtlsList alternateNameDtlsList = alternateNameObj.searchByType(alternateNameReadByTypeKey);

      if (alternateNameDtlsList.dtls.size() != 0) {

        // Fetch the description of the name type.
        String alternateNameTypeDescription = CodeTable.getOneItem(
          ALTERNATENAMETYPE.TABLENAME, details.nameType);

        if (concernRoleDtls.concernRoleType.equals(CONCERNROLETYPE.PERSON)) {

          AppException e = new AppException(
            BPOMAINTAINPERSONNAMES.ERR_ALTNAME_MRE);

          e.arg(alternateNameTypeDescription);

          ValidationManagerFactory.getManager().throwWithLookup(e,
            "a", 1);

        } else {
          AppException e = new AppException(
            BPOMAINTAINPROSPECTPERSONNAMES.ERR_ALTERNATENAME_FV_DUPLICATENAMETYPE);

          e.arg(alternateNameTypeDescription);

          ValidationManagerFactory.getManager().throwWithLookup(e,
            "a", 1);
        }
      }
    }

    // A prospect person's first active alternate name must be preferred or registered, because
    // only those types set the primary name below.
    if (concernRoleDtls.concernRoleType
      .equals(CONCERNROLETYPE.PROSPECTPERSON)) {
      /*
       * Ensure that, the NameType of the first alternate name for the
       * prospect person is either preferred or registered
       */
      AlternateNameReadMultiStatusStruct alternateNameReadMultiStatusStruct = new AlternateNameReadMultiStatusStruct();

      alternateNameReadMultiStatusStruct.concernRoleID = details.concernRoleID;
      alternateNameReadMultiStatusStruct.nameStatus = RECORDSTATUS.NORMAL;

      NameReadMultiDtlsList nameReadMultiDtlsList = alternateNameObj.searchActiveByConcernRole(alternateNameReadMultiStatusStruct);

      if (nameReadMultiDtlsList.dtls.size() == 0) {

        if (!(details.nameType.equals(ALTERNATENAMETYPE.PREFERRED)

        || details.nameType.equals(ALTERNATENAMETYPE.REGISTERED))) {

          ValidationManagerFactory.getManager().throwWithLookup(
            new AppException(
              BPOMAINTAINPROSPECTPERSONNAMESASSISTANT.ERR_PROSPECTPERSON_ALTNAME_FV_NAMETYPE),
            "a", 0);
        }
      }
    }

    // The ID is allocated here, before the insert in createPersonNameDetails, so that the inserted
    // row and the primary-name pointer set below use the same value. It is written back into
    // details for that reason.
    alternateNameKey.alternateNameID = uniqueIDObj.getNextID();
    details.alternateNameID = alternateNameKey.alternateNameID;

    // Ensure that minimum number of characters is provided for the person's
    // effective first name and surname.
    createPersonNameDetails(details);

    if (details.nameType.equals(ALTERNATENAMETYPE.PREFERRED)

    || details.nameType.equals(ALTERNATENAMETYPE.REGISTERED)) {

      // Rule for the primary name: a preferred name always becomes primary, and a registered name
      // becomes primary only while the concern role has no active preferred name. Other types
      // never change it.
      boolean fSetPrimary = false;

      if (details.nameType.equals(ALTERNATENAMETYPE.REGISTERED)) {

        alternateNameReadByTypeKey.concernRoleID = details.concernRoleID;
        alternateNameReadByTypeKey.nameStatus = RECORDSTATUS.NORMAL;
        alternateNameReadByTypeKey.nameType = ALTERNATENAMETYPE.PREFERRED;

        AlternateNameDtlsList alternateNameDtlsList = alternateNameObj.searchByType(alternateNameReadByTypeKey);

        if (alternateNameDtlsList.dtls.size() == 0) {

          fSetPrimary = true;

        }

      } else {

        fSetPrimary = true;
      }

      // When the concern role type is unknown, the primary-name pointer is left alone.
      if (fSetPrimary && concernRoleType != null) {

        if (concernRoleType.equals(CONCERNROLETYPE.PERSON)) {

          personKey.concernRoleID = details.concernRoleID;

          NotFoundIndicator notFoundIndicator = new NotFoundIndicator();
          // A missing Person row is tolerated here. The pointer update is skipped instead of
          // failing the insert.
          PersonDtls personDtls = personObj.read(notFoundIndicator, personKey);

          if (!notFoundIndicator.isNotFound()) {

            /*
             * Since the alternate name is loaded into the dynamic person
             * object, the primary alternate name ID of the dynamic person
             * object has to be updated as well so that the alternate name
             * has not been orphaned.
             */
            personDtls.primaryAlternateNameID = alternateNameKey.alternateNameID;

            eiEvidenceKey = new EIEvidenceKey();
            evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();

            eiEvidenceModifyDtls = new EIEvidenceModifyDtls();

            // Person evidence is keyed by the concern role ID and has no parent evidence, so the
            // parent ID is 0.
            eiEvidenceKey.evidenceID = personDtls.concernRoleID;
            eiEvidenceKey.evidenceType = CASEEVIDENCE.PERSON;

            evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

            eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);

            eiEvidenceModifyDtls.parentKey.evidenceID = 0;
            eiEvidenceModifyDtls.evidenceObject = personDtls;
            evidenceControllerObj.modifyEvidence(eiEvidenceKey,
              eiEvidenceModifyDtls);
          }
        } else if (concernRoleType.equals(CONCERNROLETYPE.PROSPECTPERSON)) {

          prospectPersonKey.concernRoleID = details.concernRoleID;
          NotFoundIndicator notFoundIndicator = new NotFoundIndicator();

          ProspectPersonDtls prospectPersonDtls = prospectPersonObj.read(
            notFoundIndicator, prospectPersonKey);

          if (!notFoundIndicator.isNotFound()) {

            /*
             * Similar for prospect person
             */

            prospectPersonDtls.primaryAlternateNameID = alternateNameKey.alternateNameID;

            eiEvidenceKey = new EIEvidenceKey();
            eiEvidenceKey.evidenceID = prospectPersonKey.concernRoleID;
            eiEvidenceKey.evidenceType = CASEEVIDENCE.PROSPECTPERSON;

            evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
            evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

            eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
            eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);

            eiEvidenceModifyDtls.parentKey.evidenceID = 0;
            eiEvidenceModifyDtls.evidenceObject = prospectPersonDtls;
            evidenceControllerObj.modifyEvidence(eiEvidenceKey,
              eiEvidenceModifyDtls);
          }
        }
      }
    }

    return alternateNameKey;
  }

  /**
   * Modifies an existing alternate name in the AlternateName entity for the
   * specified person.
   * 
   * @param details Details of the alternate name to be modified.
   * 
   * <h3>Details</h3>
   * <ul>
   * <li>Ensure that the alternate name to be modified still exists.</li>
   * <li>Ensure that, once an alternate name with name type registered is added
   * for a client, the name type does not change to anything other than
   * registered or cancelled.
   * <li>Ensure that the name can not be modified to duplicate an already active name type.
   * <li>Ensure that, for a concern role of type prospectPerson, when modifying
   * an existing alternate name, a change in name type to Preferred or
   * Registered, satisfies the above conditions.
   * <li>Ensure that the minimum number of characters is provided for the person's effective
   * first name and surname.
   * <li>Set the person's primary alternate name to the nameID of this new alternate name
   * if the new alternate name is registered/preferred it and this is the first/only
   * alternate name of that type.
   * <li>If the preferred alternate name is modified to cancelled, and if there
   * exists only one alternate name of type registered for a person, then that
   * alternate name should be made preferred.
   * <li> Where the registered name is cancelled, which is the only Alternate Name associated with
   * a Person, an error will be
   * reported stating that cancelling this name would result in them having
   * no current name and this is not allowed.
   * <li> If an alternate name is modified to registered, it will be considered as
   * the client's primary name.
   * </ul>
   */
  private void modifyParticipantAlternateName(
    final ParticipantAlternateNameDetails details) throws AppException,
      InformationalException {

    AlternateName alternateNameObj = AlternateNameFactory.newInstance();
    AlternateNameKey alternateNameKey = new AlternateNameKey();
    AlternateNameReadByTypeKey alternateNameReadByTypeKey = new AlternateNameReadByTypeKey();

    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();

    long primaryAlternateNameID = 0;

    Person personObj = PersonFactory.newInstance();
    PersonDtls personDtls = null;
    PersonKey personKey = new PersonKey();

    ProspectPerson prospectPersonObj = ProspectPersonFactory.newInstance();
    ProspectPersonDtls prospectPersonDtls = null;
    ProspectPersonKey prospectPersonKey = new ProspectPersonKey();

    String concernRoleType = null;

    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    ClientMerge clientMergeObj = ClientMergeFactory.newInstance();

    // Check alternate name modification permissions
    DataBasedSecurity dataBasedSecurity = SecurityImplementationFactory.get();

    ParticipantSecurityCheckKey participantSecurityCheckKey = new ParticipantSecurityCheckKey();
    participantSecurityCheckKey.participantID = details.concernRoleID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;

    DataBasedSecurityResult dataBasedSecurityResult = dataBasedSecurity.checkParticipantSecurity(participantSecurityCheckKey);

    // If record is readonly or restricted
    if (!dataBasedSecurityResult.result) {
      if (dataBasedSecurityResult.readOnly) {
        throw new AppException(GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
      } else if (dataBasedSecurityResult.restricted) {
        throw new AppException(GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
      } else {
        // Default to access rights error message
        throw new AppException(GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);

      }
    }

    concernRoleKey.concernRoleID = details.concernRoleID;
    NorvoraInd norvoraInd = clientMergeObj.isConcernRoleDuplicate(concernRoleKey);

    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);

    if (concernRoleDtls != null) {
      concernRoleType = concernRoleDtls.concernRoleType;
    }

    if (norvoraInd.statusInd) {
      // Determine whether our duplicate concern role is a person or a
      // prospect person, then display appropriate error.
      if (concernRoleDtls.concernRoleType.equals(CONCERNROLETYPE.PERSON)) {

        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            BPOMAINTAINPERSONNAMES.ERR_ALTNAME_XRV_DUPLICATE_CLIENT_MODIFY),
          "a", 0);
      } else {
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            BPOMAINTAINPROSPECTPERSONNAMES.ERR_ALTNAME_XRV_DUPLICATE_CLIENT_MODIFY),
          "a", 0);
      }
    }

    // the record status of the person name that is to be modified must
    // not be cancelled.
    if (details.nameStatus.equals(RECORDSTATUS.CANCELLED)) {

      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(GENERAL.ERR_GENERAL_FV_NO_MODIFY_RECORD_CANCELLED),
        "a", 60);

    }

    // Ensure minimum number of characters are
    // provided for the person's effective first name and surname.
    validateNameDetails(details);

    // Once a name is stored as registered, its type can no longer be changed. The stored row
    // decides this, not the new details.
    if (!details.nameType.equals(ALTERNATENAMETYPE.REGISTERED)) {

      alternateNameKey.alternateNameID = details.alternateNameID;
      AlternateNameDtls alternateNameDtls = alternateNameObj.read(alternateNameKey);

      if (alternateNameDtls.nameType.equals(ALTERNATENAMETYPE.REGISTERED)) {

        if (concernRoleDtls.concernRoleType.equals(CONCERNROLETYPE.PERSON)) {
          ValidationManagerFactory.getManager().throwWithLookup(
            new AppException(
              BPOMAINTAINPERSONNAMES.ERR_ALTNAME_XRV_NAME_TYPE_CHANGED),
            "a", 0);
        } else {
          ValidationManagerFactory.getManager().throwWithLookup(
            new AppException(
              BPOMAINTAINPROSPECTPERSONNAMES.ERR_ALTERNATENAME_XRV_NAME_TYPE_CHANGED),
            "a", 0);
        }
      }
    }

    // Ensure that this is not a duplicate name type

    if (details.nameType.equals(ALTERNATENAMETYPE.REGISTERED)

    || details.nameType.equals(ALTERNATENAMETYPE.PREFERRED)) {

      alternateNameKey.alternateNameID = details.alternateNameID;
      AlternateNameDtls alternateNameDtls = alternateNameObj.read(alternateNameKey);

      // The duplicate-type search runs only when the type actually changes. Saving an existing
      // preferred or registered name again therefore does not collide with itself.
      if (!details.nameType.equals(alternateNameDtls.nameType)) {

        alternateNameReadByTypeKey.concernRoleID = details.concernRoleID;
        alternateNameReadByTypeKey.nameType = details.nameType;
        alternateNameReadByTypeKey.nameStatus = RECORDSTATUS.NORMAL;

        AlternateNameDtlsList alternateNameDtlsList = alternateNameObj.searchByType(alternateNameReadByTypeKey);

        if (alternateNameDtlsList.dtls.size() != 0) {

          CodeTableItemIdentifier alternateNameTypeDescription = new CodeTableItemIdentifier(
            ALTERNATENAMETYPE.TABLENAME, details.nameType);

          if (concernRoleDtls.concernRoleType.equals(CONCERNROLETYPE.PERSON)) {
            AppException e = new AppException(
              BPOMAINTAINPERSONNAMES.ERR_ALTNAME_MRE);
            e.arg(alternateNameTypeDescription);
            ValidationManagerFactory.getManager().throwWithLookup(e,
              "a", 0);
          } else {
            AppException e = new AppException(
              BPOMAINTAINPROSPECTPERSONNAMES.ERR_ALTERNATENAME_FV_DUPLICATENAMETYPE);
            e.arg(alternateNameTypeDescription);
            ValidationManagerFactory.getManager().throwWithLookup(e,
              "a", 0);
          }
        }
      }
    }

    // A registered name may not be set to cancelled.
    if (details.nameType.equals(ALTERNATENAMETYPE.REGISTERED)

    && details.nameStatus.equals(RECORDSTATUS.CANCELLED)) {

      if (concernRoleDtls.concernRoleType.equals(CONCERNROLETYPE.PERSON)) {

        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            BPOMAINTAINPERSONNAMES.ERR_PERSON_XFV_NAMETYPE_NAMESTATUS),
          "a", 1);
      } else {
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            BPOMAINTAINPROSPECTPERSONNAMES.ERR_PROSPECTPERSON_XFV_NAMETYPE_NAMESTATUS),
          "a", 1);
      }
    }

    alternateNameKey.alternateNameID = details.alternateNameID;
    AlternateNameDtls alternateNameDtls = new AlternateNameDtls();

    alternateNameDtls = alternateNameObj.read(alternateNameKey);

    // Same initials rule as the PDC path. Example: stored "AL" for Ann Lee, first name changed to
    // "Beth" with initials still "AL", gives "BL". Initials edited by the caller are kept.
    if (0 == details.initials.length()

    || (details.initials.equals(alternateNameDtls.initials)

    && !(alternateNameDtls.firstForename.equals(details.firstForename)

    && alternateNameDtls.otherForename.equals(details.otherForename)

    && alternateNameDtls.surname.equals(details.surname)))) {

      // The count only sizes the buffer. The result depends only on the appends below. Example:
      // "Ann", "", "Lee" gives capacity 2 and "AL".
      int initialsLength = 0;

      if (0 < details.firstForename.length()) {
        initialsLength++;
      }

      if (0 < details.otherForename.length()) {
        initialsLength++;
      }

      if (0 < details.surname.length()) {
        initialsLength++;
      }

      StringBuffer temp = new StringBuffer(initialsLength);

      if (0 < details.firstForename.length()) {
        temp.append(details.firstForename.charAt(0));
      }

      if (0 < details.otherForename.length()) {
        temp.append(details.otherForename.charAt(0));
      }

      if (0 < details.surname.length()) {
        temp.append(details.surname.charAt(0));
      }
      alternateNameDtls.initials = temp.toString();
    } else {
      alternateNameDtls.initials = details.initials;
    }

    // The editable fields overwrite the row just read. Fields not set here, such as fullName, keep
    // their stored value.
    alternateNameDtls.alternateNameID = details.alternateNameID;
    alternateNameDtls.concernRoleID = details.concernRoleID;
    alternateNameDtls.title = details.title;
    alternateNameDtls.firstForename = details.firstForename;
    alternateNameDtls.otherForename = details.otherForename;
    alternateNameDtls.surname = details.surname;
    alternateNameDtls.nameSuffix = details.nameSuffix;
    alternateNameDtls.nameType = details.nameType;
    alternateNameDtls.nameStatus = details.nameStatus;
    alternateNameDtls.comments = details.comments;
    // The caller's version number is sent, not the one just read.
    alternateNameDtls.versionNo = details.versionNo;

    eiEvidenceKey = new EIEvidenceKey();
    evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();

    eiEvidenceModifyDtls = new EIEvidenceModifyDtls();

    // Alternate name evidence is keyed by the alternate name ID, with no parent evidence.
    eiEvidenceKey.evidenceID = alternateNameKey.alternateNameID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.ALTERNATENAME;

    evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

    eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);

    eiEvidenceModifyDtls.parentKey.evidenceID = 0;
    eiEvidenceModifyDtls.evidenceObject = alternateNameDtls;
    evidenceControllerObj.modifyEvidence(eiEvidenceKey, eiEvidenceModifyDtls);

    // A case ID of 0 means the change is not logged against any case.
    if (0 != details.caseID) {

      EvidenceDescriptor evidenceDescriptorObj = EvidenceDescriptorFactory.newInstance();
      EvidenceDescriptorDtls evidenceDescriptorDtls = new EvidenceDescriptorDtls();

      RelatedIDEvidenceTypeAndCaseIDKey relatedIDEvidenceTypeAndCaseIDKey = new RelatedIDEvidenceTypeAndCaseIDKey();

      relatedIDEvidenceTypeAndCaseIDKey.caseID = details.caseID;
      relatedIDEvidenceTypeAndCaseIDKey.relatedID = eiEvidenceKey.evidenceID;
      relatedIDEvidenceTypeAndCaseIDKey.evidenceType = eiEvidenceKey.evidenceType;

      // A missing descriptor on that case is not an error. The empty struct created above is kept.
      try {
        evidenceDescriptorDtls = evidenceDescriptorObj.readByRelatedIDTypeAndCaseID(relatedIDEvidenceTypeAndCaseIDKey);
      } catch (RecordNotFoundException e) {
        // No descriptor on this case, so no transaction is logged
      }

      if (null != evidenceDescriptorDtls) {

        if (0 != evidenceDescriptorDtls.caseID) {

          MaintainCase maintainCaseObj = MaintainCaseFactory.newInstance();
          CaseIDKey caseIDKey = new CaseIDKey();

          caseIDKey.caseID = evidenceDescriptorDtls.caseID;

          CaseReferenceProductNameConcernRoleName caseReferenceProductNameConcernRoleName = maintainCaseObj.readCaseReferenceConcernRoleNameProductNameByCaseID(caseIDKey);

          CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();
          CaseSearchKey caseSearchKey = new CaseSearchKey();

          caseSearchKey.caseID = evidenceDescriptorDtls.caseID;

          // The arguments follow the message's order: product name, case reference, concern role
          // name.
          LocalisableString description = new LocalisableString(
            BPOCASEEVENTS.EVIDENCE_MODIFIED).arg(
            caseReferenceProductNameConcernRoleName.productName).arg(
            caseHeaderObj.readCaseReferenceByCaseID(caseSearchKey).caseReference).arg(
            caseReferenceProductNameConcernRoleName.concernRoleName);

          caseTransactionLogProvider.get().recordCaseTransaction(CASETRANSACTIONEVENTS.EVIDENCE_MODIFIED,
            description, evidenceDescriptorDtls.caseID,
            evidenceDescriptorDtls.evidenceDescriptorID);
        }
      }
    }

    // isPerson is true only for a Person. For a prospect person, the primary name ID is taken from
    // the ProspectPerson row instead.
    boolean isPerson = false;
    long alternateNameID = 0;

    if ((null != concernRoleType)

    && concernRoleType.equals(CONCERNROLETYPE.PERSON)) {

      personKey.concernRoleID = details.concernRoleID;
      personDtls = personObj.read(personKey);

      isPerson = true;
      alternateNameID = personDtls.primaryAlternateNameID;

    } else if ((null != concernRoleType)

    && concernRoleType.equals(CONCERNROLETYPE.PROSPECTPERSON)) {

      prospectPersonKey.concernRoleID = details.concernRoleID;
      prospectPersonDtls = prospectPersonObj.read(prospectPersonKey);

      alternateNameID = prospectPersonDtls.primaryAlternateNameID;
    }

    // A preferred, active name becomes the primary one. A preferred name that is no longer active
    // and was primary hands over to the active registered name. In both cases the Person or
    // ProspectPerson evidence is rewritten.
    if (details.nameType.equals(ALTERNATENAMETYPE.PREFERRED)) {

      if (details.nameStatus.equals(RECORDSTATUS.NORMAL)) {

        if (alternateNameID != details.alternateNameID) {

          if (isPerson) {
            personDtls.primaryAlternateNameID = details.alternateNameID;
          } else {
            prospectPersonDtls.primaryAlternateNameID = details.alternateNameID;
          }
        }

        primaryAlternateNameID = details.alternateNameID;

      } else {

        if (alternateNameID == details.alternateNameID) {

          alternateNameReadByTypeKey.concernRoleID = details.concernRoleID;
          alternateNameReadByTypeKey.nameType = ALTERNATENAMETYPE.REGISTERED;
          alternateNameReadByTypeKey.nameStatus = RECORDSTATUS.NORMAL;

          // Reads the active registered name. Its ID replaces this one as the primary name.
          alternateNameDtls = alternateNameObj.readByType(alternateNameReadByTypeKey);
          if (isPerson) {
            personDtls.primaryAlternateNameID = alternateNameDtls.alternateNameID;
          } else {
            prospectPersonDtls.primaryAlternateNameID = alternateNameDtls.alternateNameID;
          }
        }
      }

      if (isPerson) {

        eiEvidenceKey = new EIEvidenceKey();
        evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();

        eiEvidenceModifyDtls = new EIEvidenceModifyDtls();

        eiEvidenceKey.evidenceID = personDtls.concernRoleID;
        eiEvidenceKey.evidenceType = CASEEVIDENCE.PERSON;

        evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();
        eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);

        eiEvidenceModifyDtls.parentKey.evidenceID = 0;
        eiEvidenceModifyDtls.evidenceObject = personDtls;
        evidenceControllerObj.modifyEvidence(eiEvidenceKey,
          eiEvidenceModifyDtls);

      } else {
        eiEvidenceKey = new EIEvidenceKey();
        eiEvidenceKey.evidenceID = prospectPersonKey.concernRoleID;
        eiEvidenceKey.evidenceType = CASEEVIDENCE.PROSPECTPERSON;

        evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
        evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

        eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
        eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);

        eiEvidenceModifyDtls.parentKey.evidenceID = 0;
        eiEvidenceModifyDtls.evidenceObject = prospectPersonDtls;
        evidenceControllerObj.modifyEvidence(eiEvidenceKey,
          eiEvidenceModifyDtls);
      }

    } else {
      /*
       * To ensure that each client always has a value for primary name, we
       * look up an entry in AlternateName.
       */

      alternateNameReadByTypeKey.concernRoleID = details.concernRoleID;
      // For any other type, the client must still have a primary name. The first active preferred
      // name is used if one exists. Otherwise the active registered name is used and written to
      // the Person or ProspectPerson record. With neither, the change is refused.
      alternateNameReadByTypeKey.nameType = ALTERNATENAMETYPE.PREFERRED;
      alternateNameReadByTypeKey.nameStatus = RECORDSTATUS.NORMAL;

      AlternateNameDtlsList alternateNameDtlsList = alternateNameObj.searchByType(alternateNameReadByTypeKey);

      if (alternateNameDtlsList.dtls.size() == 0) {

        alternateNameReadByTypeKey.concernRoleID = details.concernRoleID;
        alternateNameReadByTypeKey.nameType = ALTERNATENAMETYPE.REGISTERED;
        alternateNameReadByTypeKey.nameStatus = RECORDSTATUS.NORMAL;

        try {

          // Read the registered alternate name.
          alternateNameDtls = alternateNameObj.readByType(alternateNameReadByTypeKey);

        } catch (RecordNotFoundException ex) {

          /*
           * If there is no registered name either, the client would be
           * left without a primary name, so an error is raised.
           */
          if (concernRoleDtls.concernRoleType.equals(CONCERNROLETYPE.PERSON)) {
            throw new AppException(
              BPOMAINTAINPERSONNAMES.ERR_ALTNAME_XRV_REGNAME_EMPTY);
          } else {
            ValidationManagerFactory.getManager().throwWithLookup(
              new AppException(
                BPOMAINTAINPROSPECTPERSONNAMES.ERR_ALTERNATENAME_XRV_REGNAME_EMPTY),
              "a", 0);

          }
        }

        if (isPerson) {

          personKey.concernRoleID = details.concernRoleID;
          // The Person row is read again here, and its primary ID is set to the registered name.
          personDtls = personObj.read(personKey);

          personDtls.primaryAlternateNameID = alternateNameDtls.alternateNameID;

          eiEvidenceKey = new EIEvidenceKey();
          evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();

          eiEvidenceModifyDtls = new EIEvidenceModifyDtls();

          eiEvidenceKey.evidenceID = personDtls.concernRoleID;
          eiEvidenceKey.evidenceType = CASEEVIDENCE.PERSON;

          evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

          eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);

          eiEvidenceModifyDtls.parentKey.evidenceID = 0;
          eiEvidenceModifyDtls.evidenceObject = personDtls;
          evidenceControllerObj.modifyEvidence(eiEvidenceKey,
            eiEvidenceModifyDtls);

        } else {

          prospectPersonKey.concernRoleID = details.concernRoleID;
          prospectPersonDtls = prospectPersonObj.read(prospectPersonKey);

          prospectPersonDtls.primaryAlternateNameID = alternateNameDtls.alternateNameID;

          eiEvidenceKey = new EIEvidenceKey();

          eiEvidenceKey.evidenceID = prospectPersonKey.concernRoleID;
          eiEvidenceKey.evidenceType = CASEEVIDENCE.PROSPECTPERSON;

          evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
          evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

          eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
          eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);

          eiEvidenceModifyDtls.parentKey.evidenceID = 0;
          eiEvidenceModifyDtls.evidenceObject = prospectPersonDtls;
          evidenceControllerObj.modifyEvidence(eiEvidenceKey,
            eiEvidenceModifyDtls);
        }

        primaryAlternateNameID = alternateNameDtls.alternateNameID;

      } else {
        // read the first alternate name that we can find.
        primaryAlternateNameID = alternateNameDtlsList.dtls.item(0).alternateNameID;
      }
    }

    // The primary name row is read so that its fullName can be compared with the concern role name
    // below.
    alternateNameKey.alternateNameID = primaryAlternateNameID;
    alternateNameDtls = alternateNameObj.read(alternateNameKey);

    // The concern role name follows the primary name's fullName. When they differ, both the
    // Concern row and the ConcernRole evidence are updated.
    if (!concernRoleDtls.concernRoleName.equals(alternateNameDtls.fullName)) {

      concernRoleDtls.concernRoleName = alternateNameDtls.fullName;

      eiEvidenceKey = new EIEvidenceKey();
      ConcernKey concernKey = new ConcernKey();
      Concern concernObj = ConcernFactory.newInstance();
      concernKey.concernID = concernRoleDtls.concernID;

      ConcernDtls concernDtls = concernObj.read(concernKey);
      concernDtls.name = concernRoleDtls.concernRoleName;
      concernObj.modify(concernKey, concernDtls);

      eiEvidenceKey.evidenceID = concernRoleKey.concernRoleID;
      eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLE;

      evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
      evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

      eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
      eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);

      eiEvidenceModifyDtls.parentKey.evidenceID = 0;
      eiEvidenceModifyDtls.evidenceObject = concernRoleDtls;
      evidenceControllerObj.modifyEvidence(eiEvidenceKey,
        eiEvidenceModifyDtls);
    }

  }

  /**
   * Cancels an existing alternate name for a concern role.
   * 
   * @param key key containing the alternateNameID of the alternate
   * name to be cancelled
   * 
   * @details
   * -
   * Ensure the user may maintain the participant and that the concern role is
   * not a duplicate.
   * -
   * Ensure that the alternate name referred to by the alternateNameID has not
   * already been cancelled. An error will be thrown and the operation
   * aborted.
   * -
   * If the alternate name to be cancelled is of type registered an error will
   * be reported and the operation aborted.
   * -
   * If the name being cancelled is one of type preferred, a registered name
   * becomes the primary name and the concern role name.
   */
  private void
    cancelParticipantAlternateName(final CancelPersonNameKey key)
      throws AppException, InformationalException {

    AlternateName alternateNameObj = AlternateNameFactory.newInstance();
    AlternateNameKey alternateNameKey = new AlternateNameKey();
    AlternateNameReadMultiStatusStruct alternateNameReadMultiStatusStruct = new AlternateNameReadMultiStatusStruct();

    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();

    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();

    Person personObj = PersonFactory.newInstance();
    PersonKey personKey = new PersonKey();
    PersonDtls personDtls = null;

    ProspectPerson prospectPersonObj = ProspectPersonFactory.newInstance();
    ProspectPersonDtls prospectPersonDtls = null;
    ProspectPersonKey prospectPersonKey = new ProspectPersonKey();
    boolean isPerson = false;

    alternateNameKey.alternateNameID = key.alternateNameID;
    AlternateNameDtls alternateNameDtls = alternateNameObj.read(alternateNameKey);

    // Secure against person's role
    DataBasedSecurity dataBasedSecurity = SecurityImplementationFactory.get();

    ParticipantSecurityCheckKey participantSecurityCheckKey = new ParticipantSecurityCheckKey();
    participantSecurityCheckKey.participantID = alternateNameDtls.concernRoleID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;

    DataBasedSecurityResult dataBasedSecurityResult = dataBasedSecurity.checkParticipantSecurity(participantSecurityCheckKey);

    // Unlike insert and modify, any denial here is reported as a sensitive-record error.
    if (!dataBasedSecurityResult.result) {
      // throw sensitive exception and return immediately
      throw new AppException(GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
    }

    // Ensure the concernrole of this alternate name is not an
    // XRV Duplicate.

    ClientMerge clientMergeObj = ClientMergeFactory.newInstance();
    concernRoleKey.concernRoleID = alternateNameDtls.concernRoleID;
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey, true);
    NorvoraInd norvoraInd = clientMergeObj.isConcernRoleDuplicate(concernRoleKey);

    if (norvoraInd.statusInd) {
      // Determine whether our duplicate concern role is a person or a
      // prospect person, then display appropriate error.
      if (concernRoleDtls.concernRoleType.equals(CONCERNROLETYPE.PERSON)) {
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            BPOMAINTAINPERSONNAMES.ERR_ALTNAME_XRV_DUPLICATE_CLIENT_DELETE),
          "a", 0);

      } else {
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            BPOMAINTAINPROSPECTPERSONNAMES.ERR_ALTNAME_XRV_DUPLICATE_CLIENT_DELETE),
          "a", 0);
      }
    }

    /*
     * The person name that is to be cancelled must not already
     * be cancelled. If it is then throw an exception and stop processing any
     * further.
     */
    if (alternateNameDtls.nameStatus.equals(RECORDSTATUS.CANCELLED)) {

      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          GENERAL.ERR_GENERAL_FV_RECORD_ALREADY_CANCELLED), "a", 47);

    }

    /*
     * A registered name cannot be cancelled.
     */
    if (alternateNameDtls.nameType.equals(ALTERNATENAMETYPE.REGISTERED)) {

      // Determine whether our concern role is a person.
      if (concernRoleDtls.concernRoleType.equals(CONCERNROLETYPE.PERSON)) {
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            BPOMAINTAINPERSONNAMES.ERR_PERSON_XFV_NAMETYPE_NAMESTATUS),
          "a", 0);
        // else assume prospect person
      } else {
        AppException e = new AppException(
          BPOMAINTAINPROSPECTPERSONNAMES.ERR_PROSPECTPERSON_XFV_NAMETYPE_NAMESTATUS);

        ValidationManagerFactory.getManager().throwWithLookup(e,
          "a", 0);

      }
    }

    /*
     * If the name being cancelled is the preferred one, a registered name
     * becomes the primary name.
     */
    if (alternateNameDtls.nameType.equals(ALTERNATENAMETYPE.PREFERRED)) {

      // Determine whether our concern role is a person.
      if (concernRoleDtls.concernRoleType.equals(CONCERNROLETYPE.PERSON)) {
        personKey.concernRoleID = alternateNameDtls.concernRoleID;
        personDtls = personObj.read(personKey, true);
        isPerson = true;
      } else if (concernRoleDtls.concernRoleType.equals(CONCERNROLETYPE.PROSPECTPERSON)) {
        prospectPersonKey.concernRoleID = alternateNameDtls.concernRoleID;
        prospectPersonDtls = prospectPersonObj.read(prospectPersonKey, true);
      }

      /*
       * select the newly preferred name from among the registered
       * names
       */
      alternateNameReadMultiStatusStruct.concernRoleID = alternateNameDtls.concernRoleID;
      alternateNameReadMultiStatusStruct.nameStatus = RECORDSTATUS.NORMAL;

      NameReadMultiDtlsList nameReadMultiDtlsList = alternateNameObj.searchActiveByConcernRole(alternateNameReadMultiStatusStruct);

      // The first active registered name in search order becomes the primary name and the concern
      // role name, and the loop stops there. If there is none, neither the primary pointer nor the
      // concern role name changes.
      for (int i = 0; i < nameReadMultiDtlsList.dtls.size(); i++) {

        // if the name retrieved has a type of registered
        // then we pick up this name
        if (nameReadMultiDtlsList.dtls.item(i).nameType.equals(ALTERNATENAMETYPE.REGISTERED)) {

          alternateNameKey.alternateNameID = nameReadMultiDtlsList.dtls.item(
            i).alternateNameID;
          AlternateNameDtls alternateNameRegisterDtls = alternateNameObj.read(
            alternateNameKey, true);

          // Set before the Person or ProspectPerson write so that the ConcernRole evidence written
          // below carries the registered name's fullName.
          concernRoleDtls.concernRoleName = alternateNameRegisterDtls.fullName;

          if (isPerson) {

            personDtls.primaryAlternateNameID = alternateNameRegisterDtls.alternateNameID;

            personKey.concernRoleID = alternateNameRegisterDtls.concernRoleID;

            eiEvidenceKey = new EIEvidenceKey();
            evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();

            eiEvidenceModifyDtls = new EIEvidenceModifyDtls();

            eiEvidenceKey.evidenceID = personDtls.concernRoleID;
            eiEvidenceKey.evidenceType = CASEEVIDENCE.PERSON;

            evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

            eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);

            eiEvidenceModifyDtls.parentKey.evidenceID = 0;
            eiEvidenceModifyDtls.evidenceObject = personDtls;
            evidenceControllerObj.modifyEvidence(eiEvidenceKey,
              eiEvidenceModifyDtls);

          } else {

            prospectPersonDtls.primaryAlternateNameID = alternateNameRegisterDtls.alternateNameID;
            prospectPersonKey.concernRoleID = alternateNameRegisterDtls.concernRoleID;

            eiEvidenceKey = new EIEvidenceKey();

            eiEvidenceKey.evidenceID = prospectPersonKey.concernRoleID;
            eiEvidenceKey.evidenceType = CASEEVIDENCE.PROSPECTPERSON;

            evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
            evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

            eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
            eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);

            eiEvidenceModifyDtls.parentKey.evidenceID = 0;
            eiEvidenceModifyDtls.evidenceObject = prospectPersonDtls;
            evidenceControllerObj.modifyEvidence(eiEvidenceKey,
              eiEvidenceModifyDtls);
          }

          /*
           * Since this method's execution resulted in a change of
           * concern role name, which is required to be saved in
           * the concern role entity, we save it now
           */
          concernRoleKey.concernRoleID = alternateNameRegisterDtls.concernRoleID;

          eiEvidenceKey = new EIEvidenceKey();

          eiEvidenceKey.evidenceID = concernRoleKey.concernRoleID;
          eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLE;

          evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
          evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

          eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
          eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);

          eiEvidenceModifyDtls.parentKey.evidenceID = 0;
          eiEvidenceModifyDtls.evidenceObject = concernRoleDtls;
          evidenceControllerObj.modifyEvidence(eiEvidenceKey,
            eiEvidenceModifyDtls);

          break;
        }
      }

    } // close of if step, nameType is preferred.

    /*
     * Mark the alternate name as cancelled and remove its evidence.
     */
    alternateNameDtls.nameStatus = RECORDSTATUS.CANCELLED;
    // Cancelling is done through removeEvidence, with the row marked CANCELLED and carrying the
    // caller's version number.
    alternateNameDtls.versionNo = key.versionNo;

    alternateNameKey.alternateNameID = key.alternateNameID;

    eiEvidenceKey = new EIEvidenceKey();

    eiEvidenceKey.evidenceID = alternateNameKey.alternateNameID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.ALTERNATENAME;

    evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
    evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

    eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);

    eiEvidenceModifyDtls.parentKey.evidenceID = 0;
    eiEvidenceModifyDtls.evidenceObject = alternateNameDtls;
    evidenceControllerObj.removeEvidence(eiEvidenceKey,
      eiEvidenceModifyDtls);

  }

  /**
   * validates creates evidence for a new alternate name and change primary name
   * evidence if new preferred name
   * 
   * @param details new alternate name details
   * 
   * @throws AppException
   * @throws InformationalException
   * 
   */
  private void createPersonNameDetails(
    final ParticipantAlternateNameDetails details)
    throws AppException, InformationalException {
    AlternateName alternateNameObj = AlternateNameFactory.newInstance();
    AlternateNameDtls alternateNameDtls = new AlternateNameDtls();
    AlternateNameKey alternateNameKey = new AlternateNameKey();

    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();

    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    AlternateNameReadMultiStatusStruct alternateNameReadMultiStatusStruct = new AlternateNameReadMultiStatusStruct();

    AlternateNameReadByTypeKey alternateNameReadByTypeKey = new AlternateNameReadByTypeKey();

    // Ensure that minimum number of characters is provided for the
    // person's effective first name and surname.
    validateNameDetails(details);

    /*
     * Ensure that, the NameType of the first alternate name for the person
     * is either preferred or registered.
     */
    alternateNameReadMultiStatusStruct.concernRoleID = details.concernRoleID;
    alternateNameReadMultiStatusStruct.nameStatus = RECORDSTATUS.NORMAL;

    NameReadMultiDtlsList nameReadMultiDtlsList = alternateNameObj.searchActiveByConcernRole(alternateNameReadMultiStatusStruct);

    // Same first-name rule as for a prospect person, with the person message: with no active names
    // yet, only preferred or registered types are accepted.
    if (nameReadMultiDtlsList.dtls.size() == 0) {

      if (!(details.nameType.equals(ALTERNATENAMETYPE.PREFERRED)

      || details.nameType.equals(ALTERNATENAMETYPE.REGISTERED))) {

        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            BPOMAINTAINPERSONNAMESASSISTANT.ERR_PERSON_ALTNAME_FV_NAMETYPE),
          "a", 0);
      }
    }

    // The status is forced to NORMAL whatever the caller sent.
    alternateNameDtls.assign(details);
    alternateNameDtls.concernRoleID = details.concernRoleID;
    alternateNameDtls.nameStatus = RECORDSTATUS.NORMAL;

    alternateNameKey.alternateNameID = details.alternateNameID;

    // Initials are built from the first character of each non-empty name part when none were
    // given. Example: "Mary", "", "Jones" gives "MJ".
    if (0 == details.initials.length()

    || (details.initials.equals(alternateNameDtls.initials)

    && !(alternateNameDtls.firstForename.equals(details.firstForename)

    && alternateNameDtls.otherForename.equals(details.otherForename)

    && alternateNameDtls.surname.equals(details.surname)))) {

      int initialsLength = 0;
      StringBuffer initial = new StringBuffer(initialsLength);

      if (0 < details.firstForename.length()) {
        initialsLength++;
        initial.append(details.firstForename.charAt(0));
      }

      if (0 < details.otherForename.length()) {
        initialsLength++;
        initial.append(details.otherForename.charAt(0));
      }

      if (0 < details.surname.length()) {
        initialsLength++;
        initial.append(details.surname.charAt(0));
      }

      alternateNameDtls.initials = initial.toString();
    } else {
      alternateNameDtls.initials = details.initials;
    }

    // Evidence descriptor
    EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls;

    evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();

    evidenceDescriptorInsertDtls.participantID = details.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = CASEEVIDENCE.ALTERNATENAME;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();

    EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();

    eiEvidenceInsertDtls.descriptor.assign(evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.participantID = alternateNameDtls.concernRoleID;
    eiEvidenceInsertDtls.evidenceObject = alternateNameDtls;
    // The new alternate name row is created through the evidence controller as ALTERNATENAME
    // evidence for the participant.
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

    /*
     * Set the client's primary name to the new name ID, if the NameType is
     * either preferred or registered and if either it is the first or only
     * alternate name of that type.
     */
    if (details.nameType.equals(ALTERNATENAMETYPE.PREFERRED)

    || details.nameType.equals(ALTERNATENAMETYPE.REGISTERED)) {

      // Same primary rule as in createParticipantAlternateName: a preferred name always sets it,
      // and a registered name sets it only when there is no active preferred name. A newly
      // inserted registered name is not counted, because only preferred names are searched.
      boolean fSetName = false;

      if (details.nameType.equals(ALTERNATENAMETYPE.REGISTERED)) {

        // A registered name only sets the name when there is no
        // active preferred name for the client.

        alternateNameReadByTypeKey.concernRoleID = details.concernRoleID;
        alternateNameReadByTypeKey.nameStatus = RECORDSTATUS.NORMAL;
        alternateNameReadByTypeKey.nameType = ALTERNATENAMETYPE.PREFERRED;

        AlternateNameDtlsList alternateNameDtlsList = alternateNameObj.searchByType(alternateNameReadByTypeKey);

        if (alternateNameDtlsList.dtls.size() == 0) {
          fSetName = true;
        }

      } else {
        fSetName = true;
      }

      if (fSetName) {

        /*
         * Since this method's execution resulted in a change of concern
         * role name, which is required to be saved in the concern role
         * entity, we save it now
         */

        alternateNameKey.alternateNameID = details.alternateNameID;
        // Read back after the insert so that the stored fullName is compared with the concern role
        // name.
        alternateNameDtls = alternateNameObj.read(alternateNameKey);

        concernRoleKey.concernRoleID = details.concernRoleID;
        ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);

        // The ConcernRole evidence is rewritten only when its name differs.
        if (!concernRoleDtls.concernRoleName.equals(alternateNameDtls.fullName)) {

          concernRoleDtls.concernRoleName = alternateNameDtls.fullName;

          concernRoleKey.concernRoleID = details.concernRoleID;

          eiEvidenceKey.evidenceID = concernRoleKey.concernRoleID;
          eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLE;

          evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

          eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
          eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);

          eiEvidenceModifyDtls.parentKey.evidenceID = 0;
          eiEvidenceModifyDtls.evidenceObject = concernRoleDtls;
          evidenceControllerObj.modifyEvidence(eiEvidenceKey,
            eiEvidenceModifyDtls);
        }
      }
    }
  }

  /**
   * Validates the name details of an alternate name.
   * 
   * @param dtls
   * the alternate name details
   * 
   * @throws AppException
   * @throws InformationalException
   * 
   */
  private void validateNameDetails(final ParticipantAlternateNameDetails dtls)
    throws AppException, InformationalException {

    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    ConcernRoleDtls concernRoleDtls = null;
    String concernRoleType = null;

    // Read the concern role
    if (0 != dtls.concernRoleID) {

      concernRoleKey.concernRoleID = dtls.concernRoleID;
      concernRoleDtls = concernRoleObj.read(concernRoleKey);

      if (concernRoleDtls != null) {
        concernRoleType = concernRoleDtls.concernRoleType;
      }
    }

    // A concern role ID of 0 or a missing row leaves the type null, which falls into the
    // prospect-person rules below, where only a first name is required.
    if ((null != concernRoleType)

    && !concernRoleType.equals(CONCERNROLETYPE.PROSPECTPERSON)) {

      // Roles other than prospect person need both a first name and a surname. The minimum lengths
      // are kMinimumPersonNameLength and kMinimumPersonSurnameLength characters.
      if (0 == dtls.firstForename.length() ||

      0 == dtls.surname.length()) {

        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            BPOMAINTAINPERSONNAMESASSISTANT.ERR_PERSON_XFV_FORENAME_OR_SURNAME_EMPTY),
          "a", 0);
      }

      if (kMinimumPersonNameLength > dtls.firstForename.length()

      || kMinimumPersonSurnameLength > dtls.surname.length()) {

        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            BPOMAINTAINPERSONNAMESASSISTANT.ERR_ALTNAME_FV_FORENAME_OR_SURNAME_SHORT),
          "a", 0);
      }

    } else {

      if (0 == dtls.firstForename.length()) {

        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            BPOMAINTAINPROSPECTPERSONNAMES.ERR_PROSPECTPERSON_XFV_FORENAME_EMPTY),
          "a", 1);
      }

      if (kMinimumPersonNameLength > dtls.firstForename.length()) {

        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            BPOMAINTAINPROSPECTPERSONNAMES.ERR_ALTERNATENAME_FV_FORENAME_SHORT),
          "a", 1);
      }
    }

    // For a prospect person, a name with all three parts empty is rejected with its own message.
    if ((null != concernRoleType)

    && concernRoleType.equals(CONCERNROLETYPE.PROSPECTPERSON)

    && (0 == dtls.firstForename.length())

    && (0 == dtls.otherForename.length())

    && (0 == dtls.surname.length())) {

      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          BPOMAINTAINPROSPECTPERSONNAMES.ERR_ALTERNATENAME_XFV_NAME_EMPTY),
        "a", 0);
    }

    // An empty name type gets the person message for a Person, and the prospect person message for
    // every other or unknown type.
    if (dtls.nameType.length() == 0) {

      if ((null != concernRoleType)

      && concernRoleType.equals(CONCERNROLETYPE.PERSON)) {

        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            BPOMAINTAINPERSONNAMESASSISTANT.ERR_PERSON_FV_NAMETYPE_EMPTY),
          "a", 0);

      } else {
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            BPOMAINTAINPROSPECTPERSONNAMESASSISTANT.ERR_PROSPECTPERSON_FV_NAMETYPE_EMPTY),
          "a", 0);
      }
    }

  }

}
