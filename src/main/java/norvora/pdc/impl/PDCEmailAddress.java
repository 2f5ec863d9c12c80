/*
 * Maintains a participant's email addresses through insert, modify and cancel, and each call
 * chooses one of two storage paths based on whether the participant data case flag is enabled for
 * the concern role. When the flag is on, changes become dynamic evidence of the email address type
 * on the participant's data case, handled by the evidence controller. Modify and cancel find that
 * evidence by comparing the stored email address and type code against each active evidence
 * record. When the flag is off, the code checks participant security, duplicate-client status and
 * dates, then writes the EmailAddress and ConcernRoleEmailAddress rows directly. On that path, any
 * change to the primary email is saved as a concern role evidence modification. The injected DAOs
 * and populator set must be filled by the constructor before any evidence path runs.
 */
package norvora.pdc.impl;

import com.google.inject.Inject;

import norvora.codetable.CASEEVIDENCE;
import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.EMAILTYPE;
import norvora.codetable.EVIDENCECHANGEREASON;
import norvora.codetable.LOCATIONACCESSTYPE;
import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.ConcernRoleEmailAddressFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.EmailAddressFactory;
import norvora.core.fact.UniqueIDFactory;
import norvora.core.fact.ValidateConcernRoleEmailFactory;
import norvora.core.impl.DataBasedSecurity;
import norvora.core.impl.SecurityImplementationFactory;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.ConcernRoleEmailAddress;
import norvora.core.intf.EmailAddress;
import norvora.core.intf.UniqueID;
import norvora.core.intf.ValidateConcernRoleEmail;
import norvora.core.sl.fact.ClientMergeFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorInsertDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorModifyDtls;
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
import norvora.core.sl.struct.ParticipantKeyStruct;
import norvora.core.sl.struct.ParticipantSecurityCheckKey;
import norvora.core.struct.CancelConcernRoleEmailKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleEmailAddressDtls;
import norvora.core.struct.ConcernRoleEmailAddressKey;
import norvora.core.struct.ConcernRoleEmailDetails;
import norvora.core.struct.ConcernRoleEmailRMKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.NorvoraInd;
import norvora.core.struct.DataBasedSecurityResult;
import norvora.core.struct.EmailAddressDtls;
import norvora.core.struct.EmailAddressKey;
import norvora.core.struct.EmailRMDtlsList;
import norvora.creole.value.CodeTableItem;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDef;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDefDAO;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDef;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDefDAO;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetailsFactory;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.message.BPOMAINTAINCONCERNROLEEMAIL;
import norvora.message.GENERAL;
import norvora.message.GENERALCASE;
import norvora.message.GENERALCONCERN;
import norvora.message.PARTICIPANTDATACASE;
import norvora.pdc.fact.PDCUtilFactory;
import norvora.pdc.struct.PDCCaseIDCaseParticipantRoleID;
import norvora.pdc.struct.ParticipantEmailAddressDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalElement;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.Date;
import norvora.util.type.NotFoundIndicator;
import norvora.util.type.struct.Struct;

import java.util.Set;

/**
 * Participant data case email address implementation
 */
public abstract class PDCEmailAddress extends norvora.pdc.base.PDCEmailAddress {
  
  /**
   * Evidence Type DAO field
   */
  @Inject
  private EvidenceTypeDefDAO etDefDAO;
  
  /**
   * Evidence Type version DAO field
   */
  @Inject
  private EvidenceTypeVersionDefDAO etVerDefDAO;
  
  /**
   * Set of evidence populators for email address evidence.
   */
  @Inject
  private Set<PDCEmailAddressEvidencePopulator> pdcEmailAddressEvidencePopulators;
  
  /**
   * Participant attribute
   */
  static final String participantAttr = "participant";

  /**
   * Email Address attribute
   */
  static final String emailAddressAttr = "emailAddress";

  /**
   * From Date attribute
   */  
  static final String fromDateAttr = "fromDate";
  
  /**
   * To Date attribute
   */
  static final String toDateAttr = "toDate";

  /**
   * Email Address type attribute
   */  
  static final String emailAddressTypeAttr = "emailAddressType";
  
  /**
   * Comments attribute
   */
  static final String commentsAttr = "comments";

  /**
   * Preferred indicator attribute
   */
  static final String preferredIndAttr = "preferredInd";

  /**
   * Constructor
   */
  public PDCEmailAddress() {
    // Fills the @Inject fields on this existing instance, because it is built with a plain
    // constructor rather than by the injector; without this the two DAOs and the populator set
    // would stay null and the evidence paths would fail with a NullPointerException.
    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * @param details the participant email address details
   * @return The Concern Role Email Address Key
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public ConcernRoleEmailAddressKey insert(ParticipantEmailAddressDetails details)
      throws AppException, InformationalException {

    // This placeholder is always replaced, because both branches below build and return their own
    // key.
    ConcernRoleEmailAddressKey concernRoleEmailAddressKey = new ConcernRoleEmailAddressKey();

    // The flag check needs only the concern role ID, so the same participant always takes the same
    // path for insert, modify and cancel.
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;

    // Enabled means the address is stored as evidence on the participant data case; disabled means
    // the entity rows are validated and written directly.
    if (PDCUtilFactory.newInstance().isPDCEnabled(concernRoleKey).enabled) {

      concernRoleEmailAddressKey = createEmailAddressEvidence(details);

    } else {

      // Unlike the evidence branch, this path runs security, duplicate and date validation itself
      // before inserting rows.
      concernRoleEmailAddressKey = createEmailAddress(details);

    }

    // On the evidence path the returned ID depends on the facade-scope lookup and can be left
    // unset.
    return concernRoleEmailAddressKey;

  }

  /**
   * Create the Email Address Evidence
   * 
   * @param details the participant email address details
   * @return The Concern Role Email Address Key
   * @throws AppException
   * @throws InformationalException
   */
  private ConcernRoleEmailAddressKey
    createEmailAddressEvidence(ParticipantEmailAddressDetails details)
      throws AppException, InformationalException {

    // The participant's concern role ID is the only input needed to find its participant data
    // case.
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;

    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();

    // Gives the case ID used on the evidence descriptor, and the case participant role ID stored
    // in the participant attribute.
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = pdcUtil
      .getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    EvidenceTypeKey eType = new EvidenceTypeKey();
    // The email address evidence type code is used both to look up the definition and on the
    // descriptor below.
    eType.evidenceType = PDCConst.PDCEMAILADDRESS;
    EvidenceTypeDef evidenceType = etDefDAO
      .readActiveEvidenceTypeDefByTypeCode(eType.evidenceType);
    // Picks the version of the type that is active today; its attribute set decides which
    // attribute names getAttribute can find below.
    EvidenceTypeVersionDef evTypeVersion = etVerDefDAO
      .getActiveEvidenceTypeVersionAtDate(evidenceType,
        Date.getCurrentDate());

    // Builds an evidence object whose attributes come from that version; the attribute name
    // constants in this class must exist in it.
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails =
      DynamicEvidenceDataDetailsFactory.newInstance(evTypeVersion);

    // The participant attribute holds the case participant role ID, not the concern role ID.
    DynamicEvidenceDataAttributeDetails participant =
      dynamicEvidenceDataDetails.getAttribute(participantAttr);

    DynamicEvidenceTypeConverter.setAttribute(participant,
      pdcCaseIDCaseParticipantRoleID.caseParticipantRoleID);

    // Fills the email, dates, type, preferred indicator and comments, then lets any injected
    // populators add their own values.
    assignEvidenceDetails(pdcCaseIDCaseParticipantRoleID, details,
      dynamicEvidenceDataDetails);

    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls =
      new EvidenceDescriptorInsertDtls();

    // The descriptor ties the new evidence to the participant and the data case, with today as the
    // received date.
    evidenceDescriptorInsertDtls.participantID = details.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = eType.evidenceType;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
    evidenceDescriptorInsertDtls.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    EIEvidenceInsertDtls eiEvidenceInsertDtls =
      new EIEvidenceInsertDtls();

    // After the descriptor fields are assigned, participantID and changeReason are set directly on
    // the insert descriptor, so these values hold whatever assign copied.
    eiEvidenceInsertDtls.descriptor.assign(evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.participantID = details.concernRoleID;
    eiEvidenceInsertDtls.descriptor.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
    eiEvidenceInsertDtls.evidenceObject = dynamicEvidenceDataDetails;

    // The evidence controller handles the insert; no EmailAddress or ConcernRoleEmailAddress row
    // is written directly on this path.
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

    CaseKey caseKey = new CaseKey();
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    ConcernRoleEmailAddressKey concernRoleEmailAddressKey =
      new ConcernRoleEmailAddressKey();

    // The new concern role email address ID is read from the transaction's facade scope under this
    // class's name; this method itself only reads that value.
    Object facadeScopeObject =
      TransactionInfo.getFacadeScopeObject(PDCEmailAddress.class.getName());

    // When nothing is stored under that name, the returned key keeps its default ID.
    if (facadeScopeObject != null) {
      concernRoleEmailAddressKey.concernRoleEmailAddressID =
        (Long) facadeScopeObject;
    }

    return concernRoleEmailAddressKey;
  }

  /**
   * Modify an Email Address record
   * 
   * @param details
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public void modify(ParticipantEmailAddressDetails details)
      throws AppException, InformationalException {

    // As with insert, the flag for this concern role chooses between evidence modification and
    // direct row modification.
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;

    if (PDCUtilFactory.newInstance().isPDCEnabled(concernRoleKey).enabled){
      modifyEmailAddressEvidence(details);
    } else {
      modifyEmailAddress(details);
    }
  }

  /**
   * Modify Email Address Evidence
   * 
   * @param details
   * @throws AppException
   * @throws InformationalException
   */
  private void modifyEmailAddressEvidence(ParticipantEmailAddressDetails details)
      throws AppException, InformationalException {

    // Resolves the participant data case whose active evidence is searched below.
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;

    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();

    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = pdcUtil
      .getPDCCaseIDCaseParticipantRoleID(concernRoleKey);


    // Reads the stored row, not the incoming details, because matching must use the values as they
    // were before this edit. For example, changing a WORK address to HOME would never match
    // existing evidence if the new type were used.
    ConcernRoleEmailAddress concernRoleEmailAddressObj =
      ConcernRoleEmailAddressFactory.newInstance();
    ConcernRoleEmailAddressKey concernRoleEmailAddressKey =
      new ConcernRoleEmailAddressKey();
    concernRoleEmailAddressKey.concernRoleEmailAddressID =
      details.concernRoleEmailAddressID;
    ConcernRoleEmailAddressDtls concernRoleEmailAddressDtls =
      concernRoleEmailAddressObj.read(concernRoleEmailAddressKey);

    // The actual address text lives on the EmailAddress row that the concern role row points to.
    EmailAddress emailAddressObj = EmailAddressFactory.newInstance();
    EmailAddressDtls emailAddressDtls = new EmailAddressDtls();
    EmailAddressKey emailAddressKey = new EmailAddressKey();
    emailAddressKey.emailAddressID = concernRoleEmailAddressDtls.emailAddressID;
    emailAddressDtls = emailAddressObj.read(emailAddressKey);

    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    // determine evidence
    CaseKey caseKey = new CaseKey();
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    // Returns active evidence of every type on the case, so the loop below filters by type before
    // reading each record.
    ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList =
      evidenceControllerObj.listActive(caseKey);

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    EIEvidenceKey eiModifyEvidenceKey = new EIEvidenceKey();
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls =
      new EvidenceDescriptorModifyDtls();

    // Scans email address evidence in list order and stops at the first record whose email and
    // type both match the stored values; with two records of the same address and type, only the
    // first found is modified.
    for (ECActiveEvidenceDtls ecActiveEvidenceDtls: ecActiveEvidenceDtlsList.dtls) {
      if (ecActiveEvidenceDtls.evidenceType
        .equals(PDCConst.PDCEMAILADDRESS)) {
        // Only the evidence ID and type are needed to read the full dynamic evidence object.
        eiEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
        eiEvidenceKey.evidenceType = PDCConst.PDCEMAILADDRESS;

        EIEvidenceReadDtls evidenceReadDtls =
          evidenceControllerObj.readEvidence(eiEvidenceKey);
        DynamicEvidenceDataDetails dynamicEvidenceDataDetails =
          (DynamicEvidenceDataDetails) evidenceReadDtls.evidenceObject;

        if (matchEvidenceDetails(concernRoleEmailAddressDtls,
          emailAddressDtls, dynamicEvidenceDataDetails)) {
          // The separate modify key is set only on a match, so its evidence ID staying 0 shows
          // that nothing matched.
          eiModifyEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
          eiModifyEvidenceKey.evidenceType = ecActiveEvidenceDtls.evidenceType;

          // A new descriptor each time carries today's received date and the client-reported
          // change reason.
          evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
          evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();
          evidenceDescriptorModifyDtls.changeReason =
            EVIDENCECHANGEREASON.REPORTEDBYCLIENT;

          // Overwrites the attributes of the evidence object just read with the new details; that
          // same object is then sent as the modified evidence.
          assignEvidenceDetails(pdcCaseIDCaseParticipantRoleID, details,
            dynamicEvidenceDataDetails);

          eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);
          eiEvidenceModifyDtls.evidenceObject = dynamicEvidenceDataDetails;
          break;
        }
      }
    }

    // Zero means the list was empty or no email evidence matched the stored address and type,
    // which raises the not-found error instead of modifying anything.
    if (eiModifyEvidenceKey.evidenceID != 0) {
      evidenceControllerObj.modifyEvidence(eiModifyEvidenceKey,
        eiEvidenceModifyDtls);
    } else {
      throw new AppException(
        PARTICIPANTDATACASE.ERR_PDC_EVIDENCE_NOT_FOUND);
    }
  }


  /**
   * Cancel an Email Address
   * 
   * @param key
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public void cancel(CancelConcernRoleEmailKey key) throws AppException,
      InformationalException {
    
    // The cancel key carries only the email record ID and versions, so the row is read first to
    // find which concern role owns it.
    ConcernRoleEmailAddress concernRoleEmailAddressObj =
      ConcernRoleEmailAddressFactory.newInstance();
    ConcernRoleEmailAddressKey concernRoleEmailAddressKey =
      new ConcernRoleEmailAddressKey();
    concernRoleEmailAddressKey.concernRoleEmailAddressID =
      key.concernRoleEmailAddressID;
    
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = concernRoleEmailAddressObj
      .read(concernRoleEmailAddressKey).concernRoleID;
    
    // Both paths receive the original key; the evidence path reads the same row again.
    if (PDCUtilFactory.newInstance().isPDCEnabled(concernRoleKey).enabled) {
      cancelEmailAddressEvidence(key);
    } else {
      cancelEmailAddress(key);
    }
  }
  
  /**
   * Cancel Email Address Evidence
   * 
   * @param key
   * @throws AppException
   * @throws InformationalException
   */
  private void cancelEmailAddressEvidence(CancelConcernRoleEmailKey key)
      throws AppException, InformationalException {

    // The stored row and its EmailAddress row supply the address and type used to find the
    // matching evidence.
    ConcernRoleEmailAddress concernRoleEmailAddressObj =
      ConcernRoleEmailAddressFactory.newInstance();
    ConcernRoleEmailAddressKey concernRoleEmailAddressKey =
      new ConcernRoleEmailAddressKey();
    concernRoleEmailAddressKey.concernRoleEmailAddressID =
      key.concernRoleEmailAddressID;
    ConcernRoleEmailAddressDtls concernRoleEmailAddressDtls =
      concernRoleEmailAddressObj.read(concernRoleEmailAddressKey);

    EmailAddress emailAddressObj = EmailAddressFactory.newInstance();
    EmailAddressDtls emailAddressDtls = new EmailAddressDtls();
    EmailAddressKey emailAddressKey = new EmailAddressKey();
    emailAddressKey.emailAddressID = concernRoleEmailAddressDtls.emailAddressID;
    emailAddressDtls = emailAddressObj.read(emailAddressKey);

    // The owning concern role comes from the stored row, because the key does not carry it.
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = concernRoleEmailAddressDtls.concernRoleID;

    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();

    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = pdcUtil
      .getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    // determine evidence
    CaseKey caseKey = new CaseKey();
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    // As in modify, every active evidence record on the participant's data case is listed and then
    // filtered by type.
    ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList =
      evidenceControllerObj.listActive(caseKey);

    EvidenceDescriptorKey evidenceDescriptorKey =
      new EvidenceDescriptorKey();
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

    // Same first-match search as modify, but it keeps the descriptor ID, because removeEvidence is
    // keyed by descriptor rather than by evidence ID.
    for (ECActiveEvidenceDtls ecActiveEvidenceDtls: ecActiveEvidenceDtlsList.dtls) {
      if (ecActiveEvidenceDtls.evidenceType
        .equals(PDCConst.PDCEMAILADDRESS)) {
        eiEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
        eiEvidenceKey.evidenceType = PDCConst.PDCEMAILADDRESS;

        EIEvidenceReadDtls evidenceReadDtls =
          evidenceControllerObj.readEvidence(eiEvidenceKey);
        DynamicEvidenceDataDetails dynamicEvidenceDataDetails =
          (DynamicEvidenceDataDetails) evidenceReadDtls.evidenceObject;

        if (matchEvidenceDetails(concernRoleEmailAddressDtls,
          emailAddressDtls, dynamicEvidenceDataDetails)) {
          // The descriptor ID comes from the evidence read, not from the active list entry.
          evidenceDescriptorKey.evidenceDescriptorID =
            evidenceReadDtls.descriptor.evidenceDescriptorID;
          break;
        }
      }
    }

    // A zero descriptor ID means no match, so the not-found error is raised and nothing is
    // removed.
    if (evidenceDescriptorKey.evidenceDescriptorID != 0) {
      evidenceControllerObj.removeEvidence(evidenceDescriptorKey);
    } else {
      throw new AppException(
        PARTICIPANTDATACASE.ERR_PDC_EVIDENCE_NOT_FOUND);
    }
  }

  /**
   * Assign evidence details to dynamic evidence object.
   * 
   * @param pdcCaseIDCaseParticipantRoleID
   * @param details
   * @param dynamicEvidenceDataDetails
   * @throws AppException
   * @throws InformationalException
   */
  private void assignEvidenceDetails(
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID,
    ParticipantEmailAddressDetails details,
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
      throws AppException, InformationalException {
    // set email address
    DynamicEvidenceDataAttributeDetails emailAddress =
      dynamicEvidenceDataDetails.getAttribute(emailAddressAttr);

    // The address text is copied directly from the details, with no validation on this path.
    DynamicEvidenceTypeConverter.setAttribute(emailAddress,
      details.emailAddress);

    // set from date
    DynamicEvidenceDataAttributeDetails startDate =
      dynamicEvidenceDataDetails.getAttribute(fromDateAttr);

    // A zero start date is stored as an empty string rather than converted, so the attribute holds
    // no date instead of a zero date; the end date below follows the same rule.
    if (!details.startDate.isZero()) {

      DynamicEvidenceTypeConverter.setAttribute(startDate, details.startDate);

    } else {
      startDate.setValue("");
    }

    // set to date
    DynamicEvidenceDataAttributeDetails endDate =
      dynamicEvidenceDataDetails.getAttribute(toDateAttr);

    if (!details.endDate.isZero()){
      DynamicEvidenceTypeConverter.setAttribute(endDate, details.endDate);
    } else {
      endDate.setValue("");
    }

    // set Email Address type
    DynamicEvidenceDataAttributeDetails emailAddressType =
      dynamicEvidenceDataDetails.getAttribute(emailAddressTypeAttr);

    // The type code is wrapped as an item of the email type code table so the attribute holds a
    // code-table value.
    DynamicEvidenceTypeConverter.setAttribute(emailAddressType,
        new CodeTableItem(EMAILTYPE.TABLENAME, details.typeCode));

    // set comments
    DynamicEvidenceDataAttributeDetails comments =
      dynamicEvidenceDataDetails.getAttribute(commentsAttr);

    // set primaryEmail
    DynamicEvidenceDataAttributeDetails preferredInd =
      dynamicEvidenceDataDetails.getAttribute(preferredIndAttr);

    // The preferred indicator is set to true in two cases: when the caller marks the address
    // primary, or when an existing record is already the concern role's primary. Otherwise it is
    // left as the evidence object already held it, which on modify is the value read from existing
    // evidence.
    if (details.primaryEmailInd) {

      DynamicEvidenceTypeConverter.setAttribute(preferredInd, true);

    } else if (details.concernRoleEmailAddressID != 0) {

      ConcernRoleEmailAddressKey concernRoleEmailAddressKey = new ConcernRoleEmailAddressKey();
      concernRoleEmailAddressKey.concernRoleEmailAddressID = details.concernRoleEmailAddressID;
      // Reading with a not-found indicator means a missing row skips the primary check instead of
      // raising an error.
      NotFoundIndicator notFoundIndicator = new NotFoundIndicator();

      ConcernRoleEmailAddressDtls storedConcernRoleEmailAddressDtls = ConcernRoleEmailAddressFactory
        .newInstance().read(notFoundIndicator, concernRoleEmailAddressKey);

      if (!notFoundIndicator.isNotFound()) {
        ConcernRoleKey concernRoleKey = new ConcernRoleKey();
        concernRoleKey.concernRoleID = details.concernRoleID;

        ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
        ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);

        // Compares email address IDs. For example, if the concern role's primary is 501 and the
        // stored row points at email 501, the indicator is set true even though primaryEmailInd
        // was false.
        if (concernRoleDtls.primaryEmailAddressID == storedConcernRoleEmailAddressDtls.emailAddressID) {
          DynamicEvidenceTypeConverter.setAttribute(preferredInd, true);
        }

      }

    }


    // Comments are written after the preferred indicator logic; the two attributes do not depend
    // on each other.
    DynamicEvidenceTypeConverter.setAttribute(comments, details.comments);

    // Populators run only when at least one is injected. Each receives structs built from the
    // details plus the same evidence object, so it can set or overwrite attributes after the
    // standard ones. The order they run in depends on the injected Set.
    if (!pdcEmailAddressEvidencePopulators.isEmpty()){
      ConcernRoleKey concernRoleKey = new ConcernRoleKey();
      concernRoleKey.concernRoleID = details.concernRoleID;
      CaseIDKey caseIDKey = new CaseIDKey();
      caseIDKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;
      ConcernRoleEmailAddressDtls concernRoleEmailAddressDtls = new ConcernRoleEmailAddressDtls();
      concernRoleEmailAddressDtls.assign(details);
      EmailAddressDtls emailAddressDtls = new EmailAddressDtls();
      emailAddressDtls.assign(details);
      for (PDCEmailAddressEvidencePopulator pdcEmailAddressEvidencePopulator : pdcEmailAddressEvidencePopulators){
        pdcEmailAddressEvidencePopulator.populate(concernRoleKey, caseIDKey, concernRoleEmailAddressDtls, emailAddressDtls, dynamicEvidenceDataDetails);
      }
    }
  }

  /**
   * Cancel an Email Address
   * 
   * @param key
   * @throws AppException
   * @throws InformationalException
   */
  private void cancelEmailAddress(CancelConcernRoleEmailKey key)
      throws AppException, InformationalException {
    // Reads the row being cancelled; its concern role ID and email address ID drive every later
    // check.
    final ConcernRoleEmailAddress concernRoleEmailAddressObj =
      ConcernRoleEmailAddressFactory.newInstance();

    final ConcernRoleEmailAddressKey concernRoleEmailAddressKey =
      new ConcernRoleEmailAddressKey();
    concernRoleEmailAddressKey.concernRoleEmailAddressID =
      key.concernRoleEmailAddressID;
    final ConcernRoleEmailAddressDtls concernRoleEmailAddressDtls =
      concernRoleEmailAddressObj.read(concernRoleEmailAddressKey);

    final ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = concernRoleEmailAddressDtls.concernRoleID;

    // The concern role details are needed below in case the primary email must be cleared.
    final ConcernRoleDtls concernRoleDtls =
      concernRoleObj.read(concernRoleKey, true);

    /*
     * Check client is not restricted from user's view. If the norvora user has no
     * access to the person participant, an error is raised.
     */
    final DataBasedSecurity dataBasedSecurity =
      SecurityImplementationFactory.get();

    // Runs the maintain-access check against the owning participant before any change.
    final ParticipantSecurityCheckKey participantSecurityCheckKey =
      new ParticipantSecurityCheckKey();
    participantSecurityCheckKey.participantID =
      concernRoleEmailAddressDtls.concernRoleID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;

    final DataBasedSecurityResult dataBasedSecurityResult =
      dataBasedSecurity.checkParticipantSecurity(participantSecurityCheckKey);

    // On failure, read-only access is reported first, then a restricted participant, and any other
    // failure gets the general access error.
    if (!dataBasedSecurityResult.result) {
      if (dataBasedSecurityResult.readOnly) {
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
      } else if (dataBasedSecurityResult.restricted) {
        throw new AppException(GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
      }
      throw new AppException(
        GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
    }

    /*
     * Check if the person participant is a duplicate.
     */
    final ClientMerge clientMergeObj = ClientMergeFactory.newInstance();
    // A participant marked as a duplicate cannot have emails cancelled; the error is raised
    // through the validation manager.
    final NorvoraInd norvoraInd =
      clientMergeObj.isConcernRoleDuplicate(concernRoleKey);

    if (norvoraInd.statusInd) {
      final AppException warning =
        new AppException(
          BPOMAINTAINCONCERNROLEEMAIL.ERR_CONCERNROLEEMAIL_XRV_DUPLICATE_CLIENT_DELETE);
      ValidationManagerFactory.getManager().throwWithLookup(warning, "a", 0);
    }

    /*
     * Check Concern Role Email Address version number from client is the same
     * as what is stored in the database. If it is not the same, an error is
     * thrown.
     */
    if (concernRoleEmailAddressDtls.versionNo != key.concernRoleEmailAddressVersionNo) {

      // A version number that differs from the stored one means the row changed after the client
      // read it, and this is reported as already cancelled using the record ID as the argument.
      final AppException appException =
        new AppException(
          GENERAL.ERR_GENERAL_FV_RECORD_ALREADY_CANCELLED);

      appException.arg(concernRoleEmailAddressKey.concernRoleEmailAddressID);

      ValidationManagerFactory.getManager().throwWithLookup(appException, "a", 21);
    }

    // check if the email address to be cancelled is the primary email address
    // for the concern role
    if (concernRoleDtls.primaryEmailAddressID == concernRoleEmailAddressDtls.emailAddressID){
      // Cancelling the primary email is allowed only when the concern role has no other
      // non-cancelled email; otherwise the user must choose a new primary first.
      ConcernRoleEmailRMKey concernRoleEmailRMKey = new ConcernRoleEmailRMKey();
      boolean recordFound = false;

      // Lists every email linked to the concern role, including cancelled ones, which the loop
      // then skips.
      concernRoleEmailRMKey.concernRoleID = concernRoleEmailAddressDtls.concernRoleID;

      // get email addresses for concern role
      EmailRMDtlsList emailRMDtlsList = concernRoleEmailAddressObj
        .searchEmailsByConcernRole(concernRoleEmailRMKey);

      /*
       * Search the list for another email address for the person tied to the concern role 
       * that is not cancelled and is not the email being cancelled
       */
      for (int j = 0; j < emailRMDtlsList.dtls.size(); j++) {

        // Skips the address being cancelled and any cancelled entry. For example, with emails 501
        // (primary, being cancelled), 502 cancelled and 503 normal, 503 sets recordFound and the
        // cancel fails.
        if (emailRMDtlsList.dtls.item(j).emailAddressID != concernRoleEmailAddressDtls.emailAddressID 
            && !emailRMDtlsList.dtls.item(j).statusCode.equals(RECORDSTATUS.CANCELLED)) {

          recordFound = true;

          break;
        }

      }

      // if another email address is found, throw an error
      if (recordFound) {
        // Another active email exists, so the primary cannot be removed.
        ValidationManagerFactory.getManager()
            .throwWithLookup(new AppException(GENERALCONCERN.ERR_PRIMARYEMAIL_CANCEL_FAILURE), "a", 0);

      } else {
        // With no other active email, the concern role is left without a primary, and this is
        // saved through the evidence controller as a concern role modification.
        concernRoleDtls.primaryEmailAddressID = 0;
        
        EvidenceControllerInterface evidenceControllerObj =
            (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
        
          EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
          // Concern role evidence is keyed by the concern role ID itself, with the concern role
          // evidence type.
          eiEvidenceKey.evidenceID = concernRoleKey.concernRoleID;
          eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLE;
          
          EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls =
              new EvidenceDescriptorModifyDtls();
          evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();
          EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
          eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);
          // The parent evidence ID is 0 and the updated concern role details are the evidence
          // object.
          eiEvidenceModifyDtls.parentKey.evidenceID = 0;
          eiEvidenceModifyDtls.evidenceObject = concernRoleDtls;

          evidenceControllerObj.modifyEvidence(eiEvidenceKey,
            eiEvidenceModifyDtls);
     }
    }

    // The EmailAddress row is read after the primary handling; its status decides whether the
    // cancel can continue.
    final EmailAddress emailAddressObj =
      EmailAddressFactory.newInstance();

    final EmailAddressKey emailAddressKey = new EmailAddressKey();
    emailAddressKey.emailAddressID = concernRoleEmailAddressDtls.emailAddressID;

    final EmailAddressDtls emailAddressDtls =
      emailAddressObj.read(emailAddressKey, true);

    // check if status code of the email address to be cancelled is already
    // cancelled
    if (emailAddressDtls.statusCode.equals(RECORDSTATUS.CANCELLED)) {
      final AppException appException =
          new AppException(GENERAL.ERR_GENERAL_FV_RECORD_ALREADY_CANCELLED);
      ValidationManagerFactory.getManager().throwWithLookup(appException, "a", 22);
    }

    // Cancelling sets a status rather than deleting the row, and the client's email address
    // version number is sent with the modify.
    emailAddressDtls.statusCode = RECORDSTATUS.CANCELLED;
    emailAddressDtls.versionNo = key.emailAddressVersionNo;
    emailAddressObj.modify(emailAddressKey, emailAddressDtls);

  }

  /**
   * Check if Email details match the details in an evidence record.
   * 
   * @param concernRoleEmailAddressDtls
   * @param emailAddressDtls
   * @param dynamicEvidenceDataDetails
   * @return true if email details match evidence record
   */
  private boolean matchEvidenceDetails(
    ConcernRoleEmailAddressDtls concernRoleEmailAddressDtls,
    EmailAddressDtls emailAddressDtls,
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails) {

    // Two records match only when both the address value and the type code are equal; dates,
    // comments and the preferred indicator are ignored, so identical address and type pairs cannot
    // be told apart. For example, evidence with the value and WORK matches a stored row with the
    // same value and type WORK, but not one with type HOME.
    return (dynamicEvidenceDataDetails.getAttribute(emailAddressAttr)
      .getValue().equals(emailAddressDtls.emailAddress))
      && (dynamicEvidenceDataDetails.getAttribute(emailAddressTypeAttr)
        .getValue().equals(concernRoleEmailAddressDtls.typeCode));
  }
  
  /**
   * Creates Email Address without Evidence
   * 
   * @param details the participant email address details
   * @return The Concern Role Email Address Key
   * @throws AppException
   * @throws InformationalException
   */
  private ConcernRoleEmailAddressKey
    createEmailAddress(ParticipantEmailAddressDetails details)
      throws AppException, InformationalException {

    // Direct insert path: it checks security and duplicates, validates, inserts the EmailAddress
    // and link rows, and sets the primary if needed.
    ConcernRoleEmailAddressKey concernRoleEmailAddressKey =
      new ConcernRoleEmailAddressKey();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    ParticipantKeyStruct participantKeyStruct = new ParticipantKeyStruct();
    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls =
      new EvidenceDescriptorModifyDtls();
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    concernRoleKey.concernRoleID = details.concernRoleID;
    ConcernRoleDtls concernRoleDtls =
      concernRoleObj.read(concernRoleKey);
    EmailAddress emailAddressObj = EmailAddressFactory.newInstance();
    EmailAddressDtls emailAddressDtls = new EmailAddressDtls();
    ConcernRoleEmailAddress concernRoleEmailAddressObj =
      ConcernRoleEmailAddressFactory.newInstance();
    ConcernRoleEmailAddressDtls concernRoleEmailAddressDtls =
      new ConcernRoleEmailAddressDtls();
    long concernRoleEmailAddressID = 0;
    long emailAddressID = 0;

    // Both helpers run the same maintain-access check against the same participant ID.
    checkClientSecurity(concernRoleKey);
    participantKeyStruct.participantID = concernRoleKey.concernRoleID;
    checkParticipantSensitivity(participantKeyStruct);

    ClientMerge clientMergeObj = ClientMergeFactory.newInstance();
    // A participant marked as a duplicate cannot get new emails.
    NorvoraInd norvoraInd = clientMergeObj.isConcernRoleDuplicate(concernRoleKey);
    if (norvoraInd.statusInd) {
      ValidationManagerFactory
        .getManager()
        .throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLEEMAIL.ERR_CONCERNROLEEMAIL_XRV_DUPLICATE_CLIENT_CREATE),
          "a", 0);
    }

    // Validation runs before any insert, so a failure writes nothing.
    validateEmailAddressDetails(details);

    UniqueID uniqueIDObj = UniqueIDFactory.newInstance();

    // The link row's ID is generated here; the email address ID is read back from the struct after
    // its insert.
    concernRoleEmailAddressID = uniqueIDObj.getNextID();
    emailAddressDtls.assign(details);
    // New addresses always start with normal status, whatever status the details carried.
    emailAddressDtls.statusCode = RECORDSTATUS.NORMAL;
    emailAddressObj.insert(emailAddressDtls);
    emailAddressID = emailAddressDtls.emailAddressID;

    // The link row gets its generated ID and points at the EmailAddress row just inserted.
    concernRoleEmailAddressDtls.assign(details);
    concernRoleEmailAddressDtls.concernRoleEmailAddressID =
      concernRoleEmailAddressID;
    concernRoleEmailAddressDtls.emailAddressID = emailAddressID;

    concernRoleEmailAddressObj.insert(concernRoleEmailAddressDtls);

    // The new address becomes primary when requested, or when the concern role has none (0). For
    // example, a participant's first email becomes primary even with primaryEmailInd false.
    if (details.primaryEmailInd || concernRoleDtls.primaryEmailAddressID == 0) {
      concernRoleDtls.primaryEmailAddressID = emailAddressID;
      // save modifications to concern role
      eiEvidenceKey = new EIEvidenceKey();
      // As in cancel, the concern role update is saved as concern role evidence keyed by the
      // concern role ID.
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

    // Returns the generated link ID, not the email address ID.
    concernRoleEmailAddressKey.concernRoleEmailAddressID =
      concernRoleEmailAddressDtls.concernRoleEmailAddressID;
    return concernRoleEmailAddressKey;
  }
  
  /**
   * Checks data based security for client
   * 
   * @param key - concern role key
   * @throws AppException
   * @throws InformationalException
   */
  private void checkClientSecurity(ConcernRoleKey key) 
      throws AppException, InformationalException {

    // Check client is not restricted from user's view. If the norvora user has no
    // access to the person participant, an error is raised.

    final DataBasedSecurity dataBasedSecurity =
        SecurityImplementationFactory.get();

    // Builds a maintain-access check for the given concern role.
    final ParticipantSecurityCheckKey participantSecurityCheckKey =
        new ParticipantSecurityCheckKey();
    participantSecurityCheckKey.participantID = key.concernRoleID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;


    final DataBasedSecurityResult dataBasedSecurityResult =
        dataBasedSecurity.checkParticipantSecurity(participantSecurityCheckKey);

    // On failure the error is chosen in order: read-only first, then restricted, then general
    // access denied; it always throws.
    if (!dataBasedSecurityResult.result) {
      if (dataBasedSecurityResult.readOnly) {
        throw new AppException(
            GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
      } else if (dataBasedSecurityResult.restricted) {
        throw new AppException(
            GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
      }

      throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
    }

  }
  
  /**
   * Checks data based security for participant
   * 
   * @param key - participant key
   * @throws AppException
   * @throws InformationalException
   */
  private void checkParticipantSensitivity(ParticipantKeyStruct key) 
      throws AppException, InformationalException {

    // Check participant is not restricted from user's view. If the norvora user has no
    // access to the person participant, an error is raised.

    final DataBasedSecurity dataBasedSecurity =
        SecurityImplementationFactory.get();

    // Same check as the client check, keyed by the participant ID instead of the concern role key.
    final ParticipantSecurityCheckKey participantSecurityCheckKey =
        new ParticipantSecurityCheckKey();
    participantSecurityCheckKey.participantID = key.participantID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;


    final DataBasedSecurityResult dataBasedSecurityResult =
        dataBasedSecurity.checkParticipantSecurity(participantSecurityCheckKey);

    // On failure the same error order applies: read-only, restricted, then general access denied.
    if (!dataBasedSecurityResult.result) {
      if (dataBasedSecurityResult.readOnly) {
        throw new AppException(
            GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
      } else if (dataBasedSecurityResult.restricted) {
        throw new AppException(
            GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
      }

      throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
    }

  }
  
  /**
   * Validates the participant email address details.
   * 
   * @param details 
   * @throws AppException
   * @throws InformationalException
   */
  private void validateEmailAddressDetails(
    ParticipantEmailAddressDetails details)
      throws AppException, InformationalException {

    // The concern role is read to learn its current primary, type, start, registration and end
    // dates.
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    Date todaysDate = Date.getCurrentDate();
    concernRoleKey.concernRoleID = details.concernRoleID;
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);

    ValidateConcernRoleEmail validateConcernRoleEmailObj =
      ValidateConcernRoleEmailFactory.newInstance();

    ConcernRoleEmailDetails concernRoleEmailDetails =
      new ConcernRoleEmailDetails();
    // Field-level checks are delegated to the concern role email validator before the date rules
    // below.
    concernRoleEmailDetails.assign(details);

    validateConcernRoleEmailObj
      .validateConcernRoleEmail(concernRoleEmailDetails);

    // check if details. primaryEmailInd indicates first email address
    boolean primaryInd = false;

    // Starts from the caller's primary flag.
    primaryInd = details.primaryEmailInd;

    // A concern role with no primary will make this address primary on insert, so the flag is
    // treated as true here.
    if (concernRoleDtls.primaryEmailAddressID == 0) {
      primaryInd = true;

      // check if end date has passed and throw informational if so
      if (!details.endDate.isZero() && details.endDate.before(todaysDate)) {
        // For a first email, a past end date only adds a warning, so the insert still goes ahead.
        AppException e =
          new AppException(
            BPOMAINTAINCONCERNROLEEMAIL.ERR_CONCERNROLE_FV_EMAIL_DATE_PASSED);
        ValidationManagerFactory.getManager()
          .addInfoMgrExceptionWithLookup(e, "",
            InformationalElement.InformationalType.kWarning, "a", 0);
      }
      // check if record is not first email address and end date has passed
    } else if ((primaryInd == true) && (!details.endDate.isZero())
        && (details.endDate.before(todaysDate))) {

      // throw an error if end date has passed
      ValidationManagerFactory
        .getManager()
        .throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLEEMAIL.ERR_CONCERNROLE_FV_EMAIL_DATE_PASSED),
          "a", 1);
    }

    // check to ensure email address's start date isn't before client start date
    // or registration date
    if ((CONCERNROLETYPE.PERSON.equals(concernRoleDtls.concernRoleType))
        || (CONCERNROLETYPE.PROSPECTPERSON.equals(concernRoleDtls.concernRoleType))) {
      // People and prospect people are checked against their start date, other concern roles
      // against their registration date. For example, a person starting on 10 March rejects an
      // email starting on 1 March; a zero concern role date skips the check.
      if ((!concernRoleDtls.startDate.isZero())
          && (concernRoleDtls.startDate.after(details.startDate))) {
        AppException dateInvalidException =
          new AppException(
            GENERALCONCERN.ERR_CONCERNROLE_XRV_PERSON_START_DATE);
        dateInvalidException.arg(concernRoleDtls.concernRoleName);
        dateInvalidException.arg(concernRoleDtls.startDate);
        ValidationManagerFactory.getManager().throwWithLookup(
          dateInvalidException, "a", 4);
      }
    } else {
      // Non-person concern roles use the registration date for the same lower bound.
      if ((!concernRoleDtls.registrationDate.isZero())
          && (concernRoleDtls.registrationDate.after(details.startDate))) {
        AppException dateInvalidException =
          new AppException(
            GENERALCONCERN.ERR_CONCERNROLE_XRV_NONPERSON_START_DATE);
        dateInvalidException.arg(concernRoleDtls.concernRoleName);
        dateInvalidException.arg(concernRoleDtls.registrationDate);
        ValidationManagerFactory.getManager().throwWithLookup(
          dateInvalidException, "a", 5);
      }
    }

    // When the concern role has an end date, the email must not start after it, and a non-zero
    // email end date must not fall after it.
    if (!concernRoleDtls.endDate.isZero()) {
      if (details.startDate.after(concernRoleDtls.endDate)) {
        AppException dateInvalidException =
          new AppException(
            GENERALCONCERN.ERR_CONCERNROLE_XRV_START_DATE_END_DATE);
        dateInvalidException.arg(concernRoleDtls.concernRoleName);
        dateInvalidException.arg(concernRoleDtls.endDate);
        ValidationManagerFactory.getManager().throwWithLookup(
          dateInvalidException, "a", 5);
      }
      if (!details.endDate.isZero()) {
        if (details.endDate.after(concernRoleDtls.endDate)) {
          AppException dateInvalidException =
            new AppException(
              GENERALCONCERN.ERR_CONCERNROLE_XRV_END_DATE);
          dateInvalidException.arg(concernRoleDtls.concernRoleName);
          dateInvalidException.arg(concernRoleDtls.endDate);
          ValidationManagerFactory.getManager().throwWithLookup(
            dateInvalidException, "a", 4);
        }
      }
    }
  }
  
  /**
   * Modify Email Address record
   * 
   * @param details
   * @throws AppException
   * @throws InformationalException
   */
  private void modifyEmailAddress(ParticipantEmailAddressDetails details)
      throws AppException, InformationalException {

    // Direct modify path: it runs security and duplicate checks and validation, then updates both
    // rows and sets the primary if requested.
    ConcernRoleEmailAddress concernRoleEmailAddressObj =
      ConcernRoleEmailAddressFactory.newInstance();
    ConcernRoleEmailAddressKey concernRoleEmailAddressKey =
      new ConcernRoleEmailAddressKey();

    ConcernRoleEmailAddressDtls concernRoleEmailAddressDtls =
      new ConcernRoleEmailAddressDtls();
    Date todaysDate = Date.getCurrentDate();
    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls =
      new EvidenceDescriptorModifyDtls();
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    EmailAddress emailAddressObj = EmailAddressFactory.newInstance();
    EmailAddressKey emailAddressKey = new EmailAddressKey();
    EmailAddressDtls modifyEmailAddressDtls = new EmailAddressDtls();
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    ValidateConcernRoleEmail validateConcernRoleEmailObj =
      ValidateConcernRoleEmailFactory.newInstance();

    concernRoleKey.concernRoleID = details.concernRoleID;
    // The concern role read here supplies both the date limits and the current primary.
    ConcernRoleDtls concernRoleDtls =
      concernRoleObj.read(concernRoleKey, true);
    /*
     * Check client is not restricted from user's view. If the norvora user has no
     * access to the person participant, an error is raised.
     */
    final DataBasedSecurity dataBasedSecurity =
      SecurityImplementationFactory.get();
    // The same maintain-access check as the other paths, inlined here with the same error order.
    final ParticipantSecurityCheckKey participantSecurityCheckKey =
      new ParticipantSecurityCheckKey();
    participantSecurityCheckKey.participantID = details.concernRoleID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;
    final DataBasedSecurityResult dataBasedSecurityResult =
      dataBasedSecurity.checkParticipantSecurity(participantSecurityCheckKey);

    if (!dataBasedSecurityResult.result) {
      if (dataBasedSecurityResult.readOnly) {
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
      } else if (dataBasedSecurityResult.restricted) {
        throw new AppException(GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
      }
      throw new AppException(
        GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
    }
    /*
     * Check if the person participant is a duplicate.
     */
    ClientMerge clientMergeObj = ClientMergeFactory.newInstance();

    // A participant marked as a duplicate cannot have emails modified.
    NorvoraInd norvoraInd = clientMergeObj.isConcernRoleDuplicate(concernRoleKey);
    if (norvoraInd.statusInd) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          BPOMAINTAINCONCERNROLEEMAIL.ERR_CONCERNROLEEMAIL_XRV_DUPLICATE_CLIENT_MODIFY),
        "a", 0);
    }
    // A record whose incoming status is cancelled cannot be modified.
    if (details.statusCode.equals(RECORDSTATUS.CANCELLED)) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          GENERAL.ERR_GENERAL_FV_NO_MODIFY_RECORD_CANCELLED), "a", 30);
    }

    ConcernRoleEmailDetails concernRoleEmailDetails =
      new ConcernRoleEmailDetails();
    concernRoleEmailDetails.assign(details);
    // The same field validation used on insert.
    validateConcernRoleEmailObj
      .validateConcernRoleEmail(concernRoleEmailDetails);

    // A primary address cannot be saved with an end date already past. Unlike insert, this is
    // always an error and never a warning.
    if ((details.primaryEmailInd == true) && (!details.endDate.isZero())
      && (details.endDate.before(todaysDate))) {
      ValidationManagerFactory
        .getManager()
        .throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLEEMAIL.ERR_CONCERNROLE_FV_EMAIL_DATE_PASSED),
          "a", 0);
    }

    /*
     * check to ensure email address's start date isn't before client start date
     * or registration date
     */

    if ((CONCERNROLETYPE.PERSON.equals(concernRoleDtls.concernRoleType))
      || (CONCERNROLETYPE.PROSPECTPERSON.equals(concernRoleDtls.concernRoleType))) {
      // The same start-date lower bound as insert: the person start date, or the registration date
      // for other roles.
      if ((!concernRoleDtls.startDate.isZero())
        && (concernRoleDtls.startDate.after(details.startDate))) {
        AppException dateInvalidException =
          new AppException(
            GENERALCONCERN.ERR_CONCERNROLE_XRV_PERSON_START_DATE);
        dateInvalidException.arg(concernRoleDtls.concernRoleName);
        dateInvalidException.arg(concernRoleDtls.startDate);
        ValidationManagerFactory.getManager().throwWithLookup(
          dateInvalidException, "a", 5);
      }
    } else {
      // Non-person concern roles are checked against the registration date.
      if ((!concernRoleDtls.registrationDate.isZero())
        && (concernRoleDtls.registrationDate.after(details.startDate))) {
        AppException dateInvalidException =
          new AppException(
            GENERALCONCERN.ERR_CONCERNROLE_XRV_NONPERSON_START_DATE);
        dateInvalidException.arg(concernRoleDtls.concernRoleName);
        dateInvalidException.arg(concernRoleDtls.registrationDate);
        ValidationManagerFactory.getManager().throwWithLookup(
          dateInvalidException, "a", 4);
      }
    }

    // The same upper bound as insert against the concern role end date.
    if (!concernRoleDtls.endDate.isZero()) {
      if (details.startDate.after(concernRoleDtls.endDate)) {
        AppException dateInvalidException =
          new AppException(
            GENERALCONCERN.ERR_CONCERNROLE_XRV_START_DATE_END_DATE);
        dateInvalidException.arg(concernRoleDtls.concernRoleName);
        dateInvalidException.arg(concernRoleDtls.endDate);
        ValidationManagerFactory.getManager().throwWithLookup(
          dateInvalidException, "a", 4);
      }
      if (!details.endDate.isZero()) {
        if (details.endDate.after(concernRoleDtls.endDate)) {
          AppException dateInvalidException =
            new AppException(
              GENERALCONCERN.ERR_CONCERNROLE_XRV_END_DATE);
          dateInvalidException.arg(concernRoleDtls.concernRoleName);
          dateInvalidException.arg(concernRoleDtls.endDate);
          ValidationManagerFactory.getManager().throwWithLookup(
            dateInvalidException, "a", 5);
        }
      }
    }

    // Read in the concern role email address
    concernRoleEmailAddressKey.concernRoleEmailAddressID =
      details.concernRoleEmailAddressID;
    // The stored row shows whether this address is currently the primary.
    ConcernRoleEmailAddressDtls concernRoleEmailAddressReadDtls =
      concernRoleEmailAddressObj.read(concernRoleEmailAddressKey);
    // The current primary cannot be unmarked directly; the only way to change it is to mark
    // another address as primary.
    if (details.primaryEmailInd == false && concernRoleEmailAddressReadDtls.emailAddressID == concernRoleDtls.primaryEmailAddressID) {
      ValidationManagerFactory.getManager()
      .throwWithLookup(new AppException(GENERALCONCERN.ERR_PRIMARYEMAIL_MODIFY_FAILURE), "a", 0);
    }

    // modify the structure from client to set the correct concern
    // role email address and version no
    concernRoleEmailAddressDtls.assign(details);
    // The email address ID and version number are kept from the stored row, so the client cannot
    // relink the row to another email address.
    concernRoleEmailAddressDtls.emailAddressID =
      concernRoleEmailAddressReadDtls.emailAddressID;
    concernRoleEmailAddressDtls.versionNo =
      concernRoleEmailAddressReadDtls.versionNo;
    concernRoleEmailAddressObj.modify(concernRoleEmailAddressKey,
      concernRoleEmailAddressDtls);

    // Read in the email address and keep the status code and email address an
    // ID
    emailAddressKey.emailAddressID =
      concernRoleEmailAddressDtls.emailAddressID;
    // Reads the stored EmailAddress row so its status and ID survive the update.
    EmailAddressDtls emailAddressDtls =
      emailAddressObj.read(emailAddressKey);

    // Modify the structure with the correct status code and email address
    // an ID
    modifyEmailAddressDtls.assign(details);
    // All other fields come from the details, but the status stays as stored, so modify never
    // changes cancellation status.
    modifyEmailAddressDtls.statusCode = emailAddressDtls.statusCode;
    modifyEmailAddressDtls.emailAddressID =
      emailAddressDtls.emailAddressID;
    emailAddressObj.modify(emailAddressKey, modifyEmailAddressDtls);

    // Marking this address as primary points the concern role at it and saves that as concern role
    // evidence; otherwise the concern role is left unchanged.
    if (details.primaryEmailInd) {

      concernRoleDtls.primaryEmailAddressID =
          concernRoleEmailAddressDtls.emailAddressID;
      // save modifications to concern role
      eiEvidenceKey = new EIEvidenceKey();
      // The evidence key is the concern role ID with the concern role evidence type, as on the
      // insert and cancel paths.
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
}
