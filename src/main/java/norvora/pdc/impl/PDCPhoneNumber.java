/*
 * Maintains a participant's phone numbers along one of two paths, chosen on each call by whether
 * the participant data case is enabled for the participant. On the evidence path, insert, modify
 * and cancel write phone number evidence through the evidence controller. On the direct path, they
 * write the phone number and concern role link rows after a security check. Existing evidence is
 * located by matching the stored phone number's type, area code, number and extension, and
 * assignEvidenceDetails fills attributes for both new and existing evidence before any injected
 * populators adjust them. Insert on the evidence path reads the new link ID from a transaction
 * facade scope entry keyed by this class's name, and the direct path keeps the concern role's
 * primary phone number ID in step.
 */
package norvora.pdc.impl;

import com.google.inject.Inject;

import norvora.codetable.EVIDENCECHANGEREASON;
import norvora.codetable.LOCATIONACCESSTYPE;
import norvora.codetable.PHONETYPE;
import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.ConcernRolePhoneNumberFactory;
import norvora.core.fact.MaintainPhoneNumberFactory;
import norvora.core.fact.PhoneNumberFactory;
import norvora.core.fact.UniqueIDFactory;
import norvora.core.impl.SecurityImplementationFactory;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.MaintainPhoneNumber;
import norvora.core.intf.PhoneNumber;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorInsertDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceInsertDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceModifyDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtls;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.sl.struct.ParticipantSecurityCheckKey;
import norvora.core.struct.CancelConcernRolePhoneKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRolePhoneNumberDtls;
import norvora.core.struct.ConcernRolePhoneNumberKey;
import norvora.core.struct.DataBasedSecurityResult;
import norvora.core.struct.PhoneNumberDetails;
import norvora.core.struct.PhoneNumberDtls;
import norvora.core.struct.PhoneNumberKey;
import norvora.creole.value.CodeTableItem;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDef;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDefDAO;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDef;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDefDAO;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetailsFactory;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.message.GENERAL;
import norvora.message.GENERALCASE;
import norvora.message.GENERALCONCERN;
import norvora.message.PARTICIPANTDATACASE;
import norvora.pdc.fact.PDCUtilFactory;
import norvora.pdc.struct.PDCCaseIDCaseParticipantRoleID;
import norvora.pdc.struct.ParticipantPhoneDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.Date;

import java.util.Set;

/**
 * Participant data case phone number implementation. With PDC enabled for the participant the
 * phone number is kept as phone number evidence on the participant data case, and the replicator
 * writes the phone number rows when the evidence is activated. Otherwise the rows are written
 * directly.
 */
public abstract class PDCPhoneNumber extends norvora.pdc.base.PDCPhoneNumber {

  /**
   * Looks up the active evidence type definition by type code when new evidence is created.
   */
  @Inject
  private EvidenceTypeDefDAO etDefDAO;

  /**
   * Gives the evidence type version active on the current date, which decides the attribute set of
   * new evidence.
   */
  @Inject
  private EvidenceTypeVersionDefDAO etVerDefDAO;

  /**
   * The set may be empty, in which case assignEvidenceDetails skips it; otherwise each populator
   * runs in the set's iteration order.
   */
  @Inject
  private Set<PDCPhoneNumberEvidencePopulator> pdcPhoneNumberEvidencePopulators;

  // Attribute names of the phone number evidence type, as read by PDCPhoneNumberReplicatorImpl,
  // PDCPhoneNumberEvidenceImpl and PDCPrimaryPhoneNumberHandlerImpl.
  static final String participantAttr = "participant";

  static final String phoneCountryCodeAttr = "phoneCountryCode";

  static final String phoneAreaCodeAttr = "phoneAreaCode";

  static final String phoneNumberAttr = "phoneNumber";

  static final String phoneExtensionAttr = "phoneExtension";

  static final String phoneTypeAttr = "phoneType";

  static final String fromDateAttr = "fromDate";

  static final String toDateAttr = "toDate";

  static final String commentsAttr = "comments";

  /**
   * Only assignEvidenceDetails writes this attribute; the replicator's copy of evidence onto
   * details leaves it out.
   */
  static final String preferredIndAttr = "preferredInd";

  /**
   * Instances come from a factory rather than from Guice, so the injected fields are filled here.
   */
  public PDCPhoneNumber() {
    // Must run before any method is used, since the DAOs and the populator set stay null until
    // injected.
    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * Inserts a phone number of the participant: as evidence when PDC is enabled for it, otherwise
   * as phone number and link rows.
   */
  @Override
  public ConcernRolePhoneNumberKey insert(final ParticipantPhoneDetails details)
    throws AppException, InformationalException {

    // The PDC decision is made afresh on each call from the concern role ID carried in the
    // details.
    if (isPDCEnabled(details.concernRoleID)) {
      return createPhoneNumberEvidence(details);
    }
    return createPhoneNumber(details);
  }

  /**
   * Modifies a phone number of the participant, the evidence or the rows as on insert.
   */
  @Override
  public void modify(final ParticipantPhoneDetails details)
    throws AppException, InformationalException {

    if (isPDCEnabled(details.concernRoleID)) {
      modifyPhoneNumberEvidence(details);
    } else {
      modifyPhoneNumber(details);
    }
  }

  /**
   * Cancels a phone number of the participant. The key carries no concern role ID, so the link
   * row is read for it.
   */
  @Override
  public void cancel(final CancelConcernRolePhoneKey key)
    throws AppException, InformationalException {

    // Both paths need the link row: the evidence path matches evidence on its phone number, and
    // the direct path cancels that phone number.
    final ConcernRolePhoneNumberDtls concernRolePhoneNumberDtls =
      readConcernRolePhoneNumber(key.concernRolePhoneNumberID);

    if (isPDCEnabled(concernRolePhoneNumberDtls.concernRoleID)) {
      cancelPhoneNumberEvidence(concernRolePhoneNumberDtls);
    } else {
      cancelPhoneNumber(concernRolePhoneNumberDtls);
    }
  }

  /**
   * Asks a new PDCUtil instance on each call and caches nothing, so each public operation queries
   * once and the evidence methods then look up the case separately.
   */
  private boolean isPDCEnabled(final long concernRoleID)
    throws AppException, InformationalException {

    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = concernRoleID;
    return PDCUtilFactory.newInstance().isPDCEnabled(concernRoleKey).enabled;
  }

  /**
   * Returns the PDC case ID, used for the descriptor and the active evidence list, and the case
   * participant role ID, used for the participant attribute.
   */
  private PDCCaseIDCaseParticipantRoleID getPDCCase(final long concernRoleID)
    throws AppException, InformationalException {

    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = concernRoleID;
    return PDCUtilFactory.newInstance().getPDCCaseIDCaseParticipantRoleID(concernRoleKey);
  }

  /**
   * Inserts phone number evidence on the participant data case. The replicator stores the new
   * link row's ID under this class's name when the evidence is activated; without it the key
   * keeps ID 0.
   */
  private ConcernRolePhoneNumberKey createPhoneNumberEvidence(
    final ParticipantPhoneDetails details)
    throws AppException, InformationalException {

    final PDCCaseIDCaseParticipantRoleID pdcCase = getPDCCase(details.concernRoleID);

    // The type definition must be active, and the version is taken at today's date, so the new
    // evidence follows whichever version is active then.
    final EvidenceTypeDef evidenceType =
      etDefDAO.readActiveEvidenceTypeDefByTypeCode(PDCConst.PDCPHONENUMBER);
    final EvidenceTypeVersionDef evTypeVersion =
      etVerDefDAO.getActiveEvidenceTypeVersionAtDate(evidenceType, Date.getCurrentDate());

    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails =
      DynamicEvidenceDataDetailsFactory.newInstance(evTypeVersion);

    // The participant attribute is set only here on create; on modify, existing evidence keeps its
    // participant.
    DynamicEvidenceTypeConverter.setAttribute(
      dynamicEvidenceDataDetails.getAttribute(participantAttr),
      pdcCase.caseParticipantRoleID);

    // If the details carry link ID 0, the preferred indicator on this fresh evidence object is set
    // to false.
    assignEvidenceDetails(pdcCase, details, dynamicEvidenceDataDetails);

    final EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls =
      new EvidenceDescriptorInsertDtls();
    // The descriptor takes the participant's concern role ID, while the case is the PDC case found
    // above.
    evidenceDescriptorInsertDtls.participantID = details.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = PDCConst.PDCPHONENUMBER;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
    evidenceDescriptorInsertDtls.caseID = pdcCase.caseID;

    final EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    eiEvidenceInsertDtls.descriptor.assign(evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
    eiEvidenceInsertDtls.evidenceObject = dynamicEvidenceDataDetails;

    // After this call, the facade scope is checked for the link ID that the replicator stores
    // under this class's name.
    evidenceController().insertEvidence(eiEvidenceInsertDtls);

    final ConcernRolePhoneNumberKey concernRolePhoneNumberKey = new ConcernRolePhoneNumberKey();
    final Object facadeScopeObject =
      TransactionInfo.getFacadeScopeObject(PDCPhoneNumber.class.getName());

    if (facadeScopeObject != null) {
      // The replicator stores a long, which is boxed into a Long, so this cast matches; the key
      // name must stay the same on both sides.
      concernRolePhoneNumberKey.concernRolePhoneNumberID = (Long) facadeScopeObject;
    }
    return concernRolePhoneNumberKey;
  }

  /**
   * Modifies the active phone number evidence that matches the stored phone number. The stored
   * rows are read first, so the match uses the values on record, not the new ones.
   */
  private void modifyPhoneNumberEvidence(final ParticipantPhoneDetails details)
    throws AppException, InformationalException {

    final ConcernRolePhoneNumberDtls concernRolePhoneNumberDtls =
      readConcernRolePhoneNumber(details.concernRolePhoneNumberID);
    // The case comes from the concern role ID in the details, not from the link row's concern
    // role.
    final PDCCaseIDCaseParticipantRoleID pdcCase = getPDCCase(details.concernRoleID);

    final EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    // The same key is used first to read the evidence and then to modify it.
    eiEvidenceKey.evidenceID = findEvidence(pdcCase, concernRolePhoneNumberDtls).evidenceID;
    eiEvidenceKey.evidenceType = PDCConst.PDCPHONENUMBER;

    // Changing the evidence object that was read keeps any attribute the details don't cover, such
    // as participant, and keeps the preferred indicator's current value unless it is overridden.
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails =
      (DynamicEvidenceDataDetails) evidenceController().readEvidence(eiEvidenceKey)
        .evidenceObject;

    assignEvidenceDetails(pdcCase, details, dynamicEvidenceDataDetails);

    final EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    // Only the received date and the change reason are set on the descriptor for a modify.
    eiEvidenceModifyDtls.descriptor.receivedDate = Date.getCurrentDate();
    eiEvidenceModifyDtls.descriptor.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
    eiEvidenceModifyDtls.evidenceObject = dynamicEvidenceDataDetails;

    evidenceController().modifyEvidence(eiEvidenceKey, eiEvidenceModifyDtls);
  }

  /**
   * Removes the active phone number evidence that matches the stored phone number.
   */
  private void cancelPhoneNumberEvidence(
    final ConcernRolePhoneNumberDtls concernRolePhoneNumberDtls)
    throws AppException, InformationalException {

    final EvidenceDescriptorKey evidenceDescriptorKey = new EvidenceDescriptorKey();
    // Removal goes by evidence descriptor ID, unlike modify, which uses the evidence ID and type.
    evidenceDescriptorKey.evidenceDescriptorID = findEvidence(
      getPDCCase(concernRolePhoneNumberDtls.concernRoleID), concernRolePhoneNumberDtls)
        .evidenceDescriptorID;

    evidenceController().removeEvidence(evidenceDescriptorKey);
  }

  /**
   * Finds the first active phone number evidence on the case whose type, area code, number and
   * extension equal the stored phone number's. None found is an error: no evidence is created
   * instead.
   */
  private ECActiveEvidenceDtls findEvidence(final PDCCaseIDCaseParticipantRoleID pdcCase,
    final ConcernRolePhoneNumberDtls concernRolePhoneNumberDtls)
    throws AppException, InformationalException {

    // Area code, number and extension come from this phone number row, while the type code comes
    // from the link row.
    final PhoneNumberKey phoneNumberKey = new PhoneNumberKey();
    phoneNumberKey.phoneNumberID = concernRolePhoneNumberDtls.phoneNumberID;
    final PhoneNumberDtls phoneNumberDtls =
      PhoneNumberFactory.newInstance().read(phoneNumberKey);

    final EvidenceControllerInterface evidenceControllerObj = evidenceController();
    final CaseKey caseKey = new CaseKey();
    caseKey.caseID = pdcCase.caseID;

    // Every active evidence record on the case is listed, and only phone number evidence is read,
    // with one read per candidate.
    for (final ECActiveEvidenceDtls ecActiveEvidenceDtls
      : evidenceControllerObj.listActive(caseKey).dtls) {

      if (ecActiveEvidenceDtls.evidenceType.equals(PDCConst.PDCPHONENUMBER)) {
        final EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
        eiEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
        eiEvidenceKey.evidenceType = PDCConst.PDCPHONENUMBER;

        final DynamicEvidenceDataDetails evidence = (DynamicEvidenceDataDetails)
          evidenceControllerObj.readEvidence(eiEvidenceKey).evidenceObject;

        // Country code, dates, comments and the preferred indicator are not compared. If two
        // active records hold the same four values, the first in list order is returned. Example:
        // stored type X, area code 614, number 5550100 and an empty extension match only evidence
        // with all four equal.
        if (evidence.getAttribute(phoneTypeAttr).getValue()
          .equals(concernRolePhoneNumberDtls.typeCode)
          && evidence.getAttribute(phoneAreaCodeAttr).getValue()
            .equals(phoneNumberDtls.phoneAreaCode)
          && evidence.getAttribute(phoneNumberAttr).getValue()
            .equals(phoneNumberDtls.phoneNumber)
          && evidence.getAttribute(phoneExtensionAttr).getValue()
            .equals(phoneNumberDtls.phoneExtension)) {
          return ecActiveEvidenceDtls;
        }
      }
    }
    throw new AppException(PARTICIPANTDATACASE.ERR_PDC_EVIDENCE_NOT_FOUND);
  }

  /**
   * Sets the evidence attributes from the details. A zero date is stored as an empty value. The
   * preferred indicator becomes true when the stored phone number is the participant's primary
   * one; a new evidence record otherwise starts not preferred, an existing one keeps its value.
   */
  private void assignEvidenceDetails(final PDCCaseIDCaseParticipantRoleID pdcCase,
    final ParticipantPhoneDetails details,
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
    throws AppException, InformationalException {

    // Each of these attributes is set from the details on every call, for new and existing
    // evidence alike.
    DynamicEvidenceTypeConverter.setAttribute(
      dynamicEvidenceDataDetails.getAttribute(phoneCountryCodeAttr), details.phoneCountryCode);
    DynamicEvidenceTypeConverter.setAttribute(
      dynamicEvidenceDataDetails.getAttribute(phoneAreaCodeAttr), details.phoneAreaCode);
    DynamicEvidenceTypeConverter.setAttribute(
      dynamicEvidenceDataDetails.getAttribute(phoneNumberAttr), details.phoneNumber);
    DynamicEvidenceTypeConverter.setAttribute(
      dynamicEvidenceDataDetails.getAttribute(phoneExtensionAttr), details.phoneExtension);
    // The type is stored as a code table item of the phone type table rather than as a bare code
    // string.
    DynamicEvidenceTypeConverter.setAttribute(
      dynamicEvidenceDataDetails.getAttribute(phoneTypeAttr),
      new CodeTableItem(PHONETYPE.TABLENAME, details.typeCode));
    DynamicEvidenceTypeConverter.setAttribute(
      dynamicEvidenceDataDetails.getAttribute(commentsAttr), details.comments);

    final DynamicEvidenceDataAttributeDetails startDate =
      dynamicEvidenceDataDetails.getAttribute(fromDateAttr);
    // Example: a zero start date gives an empty fromDate value rather than a converted zero date,
    // and toDate below follows the same rule.
    if (details.startDate.isZero()) {
      startDate.setValue("");
    } else {
      DynamicEvidenceTypeConverter.setAttribute(startDate, details.startDate);
    }

    final DynamicEvidenceDataAttributeDetails endDate =
      dynamicEvidenceDataDetails.getAttribute(toDateAttr);
    if (details.endDate.isZero()) {
      endDate.setValue("");
    } else {
      DynamicEvidenceTypeConverter.setAttribute(endDate, details.endDate);
    }

    final DynamicEvidenceDataAttributeDetails preferredInd =
      dynamicEvidenceDataDetails.getAttribute(preferredIndAttr);
    boolean primary = false;

    // With link ID 0 there is no stored phone number to compare, so primary stays false. Example:
    // if the stored link points at phone number 42 and the concern role's primaryPhoneNumberID is
    // 42, primary becomes true.
    if (details.concernRolePhoneNumberID != 0) {
      final ConcernRolePhoneNumberDtls stored =
        readConcernRolePhoneNumber(details.concernRolePhoneNumberID);
      primary = readConcernRole(details.concernRoleID).primaryPhoneNumberID
        == stored.phoneNumberID;
    }
    // Example: existing evidence with preferredInd true whose number is no longer primary keeps
    // true, while fresh evidence with an empty value gets false.
    if (primary || preferredInd.getValue().isEmpty()) {
      DynamicEvidenceTypeConverter.setAttribute(preferredInd, primary);
    }

    // Populators run last, so an attribute a populator writes replaces the value set above.
    if (!pdcPhoneNumberEvidencePopulators.isEmpty()) {
      final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
      concernRoleKey.concernRoleID = details.concernRoleID;
      final CaseIDKey caseIDKey = new CaseIDKey();
      caseIDKey.caseID = pdcCase.caseID;
      final ConcernRolePhoneNumberDtls concernRolePhoneNumberDtls =
        new ConcernRolePhoneNumberDtls();
      // The populators get link and phone number structs built by assign from the details, not
      // read from the database.
      concernRolePhoneNumberDtls.assign(details);
      final PhoneNumberDtls phoneNumberDtls = new PhoneNumberDtls();
      phoneNumberDtls.assign(details);
      for (final PDCPhoneNumberEvidencePopulator populator : pdcPhoneNumberEvidencePopulators) {
        populator.populate(concernRoleKey, caseIDKey, concernRolePhoneNumberDtls,
          phoneNumberDtls, dynamicEvidenceDataDetails);
      }
    }
  }

  /**
   * Creates the phone number and its link to the participant. The first phone number of a
   * participant becomes its primary one.
   */
  private ConcernRolePhoneNumberKey createPhoneNumber(final ParticipantPhoneDetails details)
    throws AppException, InformationalException {

    // Security is checked before the concern role is read and before anything is written.
    checkSecurity(details.concernRoleID);
    // The concern role is read before the insert, so primaryPhoneNumberID reflects the state
    // before this number exists.
    final ConcernRoleDtls concernRoleDtls = readConcernRole(details.concernRoleID);

    final PhoneNumberDetails phoneNumberDetails = new PhoneNumberDetails();
    phoneNumberDetails.assign(details);
    // A new number always starts with normal status, whatever status the details hold.
    phoneNumberDetails.statusCode = RECORDSTATUS.NORMAL;
    MaintainPhoneNumberFactory.newInstance().createPhoneNumber(phoneNumberDetails);

    final ConcernRolePhoneNumberDtls concernRolePhoneNumberDtls =
      new ConcernRolePhoneNumberDtls();
    concernRolePhoneNumberDtls.assign(details);
    // The link ID comes from the unique ID generator, not from the details.
    concernRolePhoneNumberDtls.concernRolePhoneNumberID =
      UniqueIDFactory.newInstance().getNextID();
    // Relies on createPhoneNumber having set the new ID on phoneNumberDetails.
    concernRolePhoneNumberDtls.phoneNumberID = phoneNumberDetails.phoneNumberID;
    ConcernRolePhoneNumberFactory.newInstance().insert(concernRolePhoneNumberDtls);

    // Example: a participant whose primary phone number ID is 0 gets this number as primary, while
    // one that already has a primary keeps it.
    if (concernRoleDtls.primaryPhoneNumberID == 0) {
      concernRoleDtls.primaryPhoneNumberID = phoneNumberDetails.phoneNumberID;
      saveConcernRole(concernRoleDtls);
    }

    final ConcernRolePhoneNumberKey concernRolePhoneNumberKey = new ConcernRolePhoneNumberKey();
    concernRolePhoneNumberKey.concernRolePhoneNumberID =
      concernRolePhoneNumberDtls.concernRolePhoneNumberID;
    return concernRolePhoneNumberKey;
  }

  /**
   * Modifies the link row and the phone number. The link keeps its participant and phone number,
   * and the phone number keeps its status, so a modify neither re-points nor cancels or revives it.
   */
  private void modifyPhoneNumber(final ParticipantPhoneDetails details)
    throws AppException, InformationalException {

    // The link row is read first, so the security check and the phone number lookup use stored IDs
    // rather than those in the details.
    final ConcernRolePhoneNumberDtls stored =
      readConcernRolePhoneNumber(details.concernRolePhoneNumberID);

    checkSecurity(stored.concernRoleID);

    final MaintainPhoneNumber maintainPhoneNumberObj = MaintainPhoneNumberFactory.newInstance();
    final PhoneNumberKey phoneNumberKey = new PhoneNumberKey();
    phoneNumberKey.phoneNumberID = stored.phoneNumberID;
    final PhoneNumberDtls phoneNumberDtls =
      PhoneNumberFactory.newInstance().read(phoneNumberKey);

    // A cancelled number is rejected before either row is written.
    if (phoneNumberDtls.statusCode.equals(RECORDSTATUS.CANCELLED)) {
      throw new AppException(GENERAL.ERR_GENERAL_FV_NO_MODIFY_RECORD_CANCELLED);
    }

    final ConcernRolePhoneNumberDtls concernRolePhoneNumberDtls =
      new ConcernRolePhoneNumberDtls();
    // The stored values form the base, the details overwrite them, and then the two IDs are
    // restored from the stored row.
    concernRolePhoneNumberDtls.assign(stored);
    concernRolePhoneNumberDtls.assign(details);
    concernRolePhoneNumberDtls.phoneNumberID = stored.phoneNumberID;
    concernRolePhoneNumberDtls.concernRoleID = stored.concernRoleID;
    final ConcernRolePhoneNumberKey concernRolePhoneNumberKey = new ConcernRolePhoneNumberKey();
    concernRolePhoneNumberKey.concernRolePhoneNumberID = stored.concernRolePhoneNumberID;
    ConcernRolePhoneNumberFactory.newInstance().modify(concernRolePhoneNumberKey,
      concernRolePhoneNumberDtls);

    final PhoneNumberDetails phoneNumberDetails = new PhoneNumberDetails();
    phoneNumberDetails.assign(phoneNumberDtls);
    phoneNumberDetails.assign(details);
    phoneNumberDetails.phoneNumberID = phoneNumberDtls.phoneNumberID;
    phoneNumberDetails.statusCode = phoneNumberDtls.statusCode;
    // The version number comes from the row just read, not from the details.
    phoneNumberDetails.versionNo = phoneNumberDtls.versionNo;
    maintainPhoneNumberObj.updatePhoneNumber(phoneNumberDetails);
  }

  /**
   * Cancels the phone number; the link row stays. A cancelled primary phone number leaves the
   * participant without one.
   */
  private void cancelPhoneNumber(final ConcernRolePhoneNumberDtls concernRolePhoneNumberDtls)
    throws AppException, InformationalException {

    checkSecurity(concernRolePhoneNumberDtls.concernRoleID);

    final PhoneNumber phoneNumberObj = PhoneNumberFactory.newInstance();
    final PhoneNumberKey phoneNumberKey = new PhoneNumberKey();
    phoneNumberKey.phoneNumberID = concernRolePhoneNumberDtls.phoneNumberID;
    final PhoneNumberDtls phoneNumberDtls = phoneNumberObj.read(phoneNumberKey);

    // Cancelling an already cancelled number is an error, and the message names the link ID.
    if (phoneNumberDtls.statusCode.equals(RECORDSTATUS.CANCELLED)) {
      throw new AppException(GENERAL.ERR_GENERAL_FV_RECORD_ALREADY_CANCELLED)
        .arg(concernRolePhoneNumberDtls.concernRolePhoneNumberID);
    }
    phoneNumberDtls.statusCode = RECORDSTATUS.CANCELLED;
    phoneNumberObj.modify(phoneNumberKey, phoneNumberDtls);

    final ConcernRoleDtls concernRoleDtls =
      readConcernRole(concernRolePhoneNumberDtls.concernRoleID);
    // Example: cancelling phone number 42 while primaryPhoneNumberID is 42 sets that ID to 0 and
    // saves the concern role; cancelling any other number leaves the concern role unwritten.
    if (concernRoleDtls.primaryPhoneNumberID == concernRolePhoneNumberDtls.phoneNumberID) {
      concernRoleDtls.primaryPhoneNumberID = 0;
      saveConcernRole(concernRoleDtls);
    }
  }

  /**
   * Raises an error when the user may not maintain the participant.
   */
  private void checkSecurity(final long concernRoleID)
    throws AppException, InformationalException {

    final ParticipantSecurityCheckKey participantSecurityCheckKey =
      new ParticipantSecurityCheckKey();
    participantSecurityCheckKey.participantID = concernRoleID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;

    final DataBasedSecurityResult dataBasedSecurityResult = SecurityImplementationFactory.get()
      .checkParticipantSecurity(participantSecurityCheckKey);

    // Refusals are checked in order: read-only access gets its own error, then restricted access,
    // and any other refusal gets the general access rights error.
    if (!dataBasedSecurityResult.result) {
      if (dataBasedSecurityResult.readOnly) {
        throw new AppException(GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
      } else if (dataBasedSecurityResult.restricted) {
        throw new AppException(GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
      }
      throw new AppException(GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
    }
  }

  private ConcernRolePhoneNumberDtls readConcernRolePhoneNumber(
    final long concernRolePhoneNumberID) throws AppException, InformationalException {

    final ConcernRolePhoneNumberKey concernRolePhoneNumberKey = new ConcernRolePhoneNumberKey();
    concernRolePhoneNumberKey.concernRolePhoneNumberID = concernRolePhoneNumberID;
    return ConcernRolePhoneNumberFactory.newInstance().read(concernRolePhoneNumberKey);
  }

  private ConcernRoleDtls readConcernRole(final long concernRoleID)
    throws AppException, InformationalException {

    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = concernRoleID;
    return ConcernRoleFactory.newInstance().read(concernRoleKey);
  }

  /**
   * Writes the concern role through pdcModify; the create and cancel paths call this after
   * changing the primary phone number ID.
   */
  private void saveConcernRole(final ConcernRoleDtls concernRoleDtls)
    throws AppException, InformationalException {

    final ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = concernRoleDtls.concernRoleID;
    concernRoleObj.pdcModify(concernRoleKey, concernRoleDtls);
  }

  /**
   * Returns a new controller instance on each call, so a caller making several calls keeps one, as
   * findEvidence does.
   */
  private static EvidenceControllerInterface evidenceController() {
    return (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
  }
}
