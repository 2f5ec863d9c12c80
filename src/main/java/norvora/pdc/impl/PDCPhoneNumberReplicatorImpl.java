/*
 * Replays the activation, modification and removal of participant data case phone number evidence
 * onto the phone number and concern role link rows. Each entry point reads the evidence through
 * the evidence controller and turns it into participant phone details, with injected extenders
 * adding their own fields. findLegacyRecordsToUpdate locates live rows whose type, area code,
 * number and extension equal an evidence record's values. Insert creates both rows and leaves the
 * new link ID in the transaction facade scope for PDCPhoneNumber; modify rewrites the matched rows
 * in place, and remove cancels their phone numbers.
 */
package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.fact.ConcernRolePhoneNumberFactory;
import norvora.core.fact.PhoneNumberFactory;
import norvora.core.fact.UniqueIDFactory;
import norvora.core.intf.ConcernRolePhoneNumber;
import norvora.core.intf.PhoneNumber;
import norvora.core.sl.fact.ClientMergeFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.struct.CaseHeaderKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRolePhoneNumberDtls;
import norvora.core.struct.ConcernRolePhoneNumberKey;
import norvora.core.struct.PhoneNumberDtls;
import norvora.core.struct.PhoneNumberKey;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.message.PDCEVIDENCEREMOVALVALIDATIONS;
import norvora.pdc.struct.ParticipantPhoneDetails;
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
 * Writes the phone number evidence of a participant data case onto the participant's phone number
 * and link rows. One shared instance per injector, holding no per-call state.
 */
@Singleton
class PDCPhoneNumberReplicatorImpl implements PDCPhoneNumberReplicator {

  /**
   * Extenders run inside assignDynamicEvidenceToDetails after the base attributes are copied, and
   * the set may be empty.
   */
  @Inject
  private Set<PDCPhoneNumberReplicatorExtender> pdcPhoneNumberReplicatorExtenders;

  protected PDCPhoneNumberReplicatorImpl() {

    // Fills the @Inject field also for an instance created with new.
    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void replicateInsertEvidence(
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    final ParticipantPhoneDetails participantPhoneDetails =
      readDetails(evidenceDescriptorDtls);

    // The phone number row is inserted first: the link row takes its new ID.
    final PhoneNumberDtls phoneNumberDtls = new PhoneNumberDtls();
    // The details are copied onto the phone number row, and the status is then forced to normal.
    phoneNumberDtls.assign(participantPhoneDetails);
    phoneNumberDtls.statusCode = RECORDSTATUS.NORMAL;
    PhoneNumberFactory.newInstance().insert(phoneNumberDtls);

    final ConcernRolePhoneNumberDtls concernRolePhoneNumberDtls =
      new ConcernRolePhoneNumberDtls();
    concernRolePhoneNumberDtls.assign(participantPhoneDetails);
    concernRolePhoneNumberDtls.phoneNumberID = phoneNumberDtls.phoneNumberID;
    // The link ID is generated here, and it is the value later handed to PDCPhoneNumber.insert.
    concernRolePhoneNumberDtls.concernRolePhoneNumberID =
      UniqueIDFactory.newInstance().getNextID();
    ConcernRolePhoneNumberFactory.newInstance().pdcInsert(concernRolePhoneNumberDtls);

    // PDCPhoneNumber.insert reads the new link ID from here.
    TransactionInfo.setFacadeScopeObject(PDCPhoneNumber.class.getName(),
      concernRolePhoneNumberDtls.concernRolePhoneNumberID);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void replicateModifyEvidence(
    final EvidenceDescriptorDtls evidenceDescriptorDtls,
    final EvidenceDescriptorDtls previousActiveEvidDescriptorDtls)
    throws AppException, InformationalException {

    // The rows still hold the previous evidence's values, so they are matched on those.
    final List<ConcernRolePhoneNumberKey> concernRolePhoneNumberKeyList =
      findLegacyRecordsToUpdate(previousActiveEvidDescriptorDtls);

    // With no matching row, the new evidence is not even read and nothing is written.
    if (concernRolePhoneNumberKeyList.isEmpty()) {
      return;
    }
    // The new values come from the current evidence, and every matched row gets the same values.
    final ParticipantPhoneDetails participantPhoneDetails =
      readDetails(evidenceDescriptorDtls);

    final ConcernRolePhoneNumber concernRolePhoneNumberObj =
      ConcernRolePhoneNumberFactory.newInstance();
    final PhoneNumber phoneNumberObj = PhoneNumberFactory.newInstance();

    for (final ConcernRolePhoneNumberKey concernRolePhoneNumberKey
      : concernRolePhoneNumberKeyList) {

      // The link row keeps its ID and phone number; the rest comes from the evidence.
      final ConcernRolePhoneNumberDtls concernRolePhoneNumberDtls =
        concernRolePhoneNumberObj.read(concernRolePhoneNumberKey);
      // The phone number ID is kept aside so it can be restored after the details are assigned
      // over the row.
      final long phoneNumberID = concernRolePhoneNumberDtls.phoneNumberID;
      concernRolePhoneNumberDtls.assign(participantPhoneDetails);
      concernRolePhoneNumberDtls.concernRolePhoneNumberID =
        concernRolePhoneNumberKey.concernRolePhoneNumberID;
      concernRolePhoneNumberDtls.phoneNumberID = phoneNumberID;
      concernRolePhoneNumberObj.pdcModify(concernRolePhoneNumberKey,
        concernRolePhoneNumberDtls);

      // The phone number keeps its ID, status and version; a modify never cancels or revives it.
      final PhoneNumberKey phoneNumberKey = new PhoneNumberKey();
      phoneNumberKey.phoneNumberID = phoneNumberID;
      final PhoneNumberDtls phoneNumberDtls = phoneNumberObj.read(phoneNumberKey);
      final PhoneNumberDtls modifyPhoneNumberDtls = new PhoneNumberDtls();
      // The cast selects the assign overload that takes a generic struct; the row just read is the
      // base, and the evidence values then overwrite it.
      modifyPhoneNumberDtls.assign((Struct) phoneNumberDtls);
      modifyPhoneNumberDtls.assign(participantPhoneDetails);
      modifyPhoneNumberDtls.phoneNumberID = phoneNumberID;
      modifyPhoneNumberDtls.statusCode = phoneNumberDtls.statusCode;
      modifyPhoneNumberDtls.versionNo = phoneNumberDtls.versionNo;
      phoneNumberObj.pdcModify(phoneNumberKey, modifyPhoneNumberDtls);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void replicateRemoveEvidence(
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    // The participant comes from the descriptor here, as in findLegacyRecordsToUpdate, while
    // readDetails uses the case participant instead.
    concernRoleKey.concernRoleID = evidenceDescriptorDtls.participantID;

    // A client marked as duplicate keeps all its phone numbers: this throws before any change.
    if (ClientMergeFactory.newInstance().isConcernRoleDuplicate(concernRoleKey).statusInd) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          PDCEVIDENCEREMOVALVALIDATIONS.ERR_PHONE_NUMBER_XRV_DUPLICATE_CLIENT_DELETE),
        "a", 0);
    }

    final ConcernRolePhoneNumber concernRolePhoneNumberObj =
      ConcernRolePhoneNumberFactory.newInstance();
    final PhoneNumber phoneNumberObj = PhoneNumberFactory.newInstance();
    // One key object is reused, with its ID reset for each matched link row.
    final PhoneNumberKey phoneNumberKey = new PhoneNumberKey();

    // Only the phone number is cancelled; the link row stays.
    for (final ConcernRolePhoneNumberKey concernRolePhoneNumberKey
      : findLegacyRecordsToUpdate(evidenceDescriptorDtls)) {

      // Matching uses the removed evidence's own values, and rows that are already cancelled don't
      // match, so they are left alone.
      phoneNumberKey.phoneNumberID =
        concernRolePhoneNumberObj.read(concernRolePhoneNumberKey).phoneNumberID;
      final PhoneNumberDtls phoneNumberDtls = phoneNumberObj.read(phoneNumberKey);
      phoneNumberDtls.statusCode = RECORDSTATUS.CANCELLED;
      phoneNumberObj.pdcModify(phoneNumberKey, phoneNumberDtls);
    }
  }

  /**
   * {@inheritDoc} A row matches when its phone number is live (normal) and its type, area code,
   * number and extension equal the evidence's, so a removed record never leads back to a
   * cancelled number.
   */
  @Override
  public List<ConcernRolePhoneNumberKey> findLegacyRecordsToUpdate(
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    // Only the evidence values are needed here; the concern role ID in the details stays unset
    // because the search below uses the descriptor's participant ID.
    final ParticipantPhoneDetails details = new ParticipantPhoneDetails();
    assignDynamicEvidenceToDetails(readEvidence(evidenceDescriptorDtls), details);

    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = evidenceDescriptorDtls.participantID;

    final PhoneNumber phoneNumberObj = PhoneNumberFactory.newInstance();
    final PhoneNumberKey phoneNumberKey = new PhoneNumberKey();
    final List<ConcernRolePhoneNumberKey> concernRolePhoneNumberKeyList =
      new ArrayList<ConcernRolePhoneNumberKey>();

    // Each link row costs one phone number read; the result keeps the search's order and is empty
    // when nothing matches.
    for (final ConcernRolePhoneNumberDtls concernRolePhoneNumberDtls
      : ConcernRolePhoneNumberFactory.newInstance().searchByConcernRole(concernRoleKey).dtls) {

      phoneNumberKey.phoneNumberID = concernRolePhoneNumberDtls.phoneNumberID;
      final PhoneNumberDtls phoneNumberDtls = phoneNumberObj.read(phoneNumberKey);

      // Country code, dates and comments are not compared. Example: evidence with area code 614,
      // number 5550100 and an empty extension matches a normal row with those values and the same
      // type, but not a cancelled one.
      if (phoneNumberDtls.statusCode.equals(RECORDSTATUS.NORMAL)
        && concernRolePhoneNumberDtls.typeCode.equals(details.typeCode)
        && phoneNumberDtls.phoneAreaCode.equals(details.phoneAreaCode)
        && phoneNumberDtls.phoneNumber.equals(details.phoneNumber)
        && phoneNumberDtls.phoneExtension.equals(details.phoneExtension)) {

        final ConcernRolePhoneNumberKey concernRolePhoneNumberKey =
          new ConcernRolePhoneNumberKey();
        concernRolePhoneNumberKey.concernRolePhoneNumberID =
          concernRolePhoneNumberDtls.concernRolePhoneNumberID;
        concernRolePhoneNumberKeyList.add(concernRolePhoneNumberKey);
      }
    }
    return concernRolePhoneNumberKeyList;
  }

  /**
   * The details of the evidence, for the concern role of the case's participant.
   */
  private ParticipantPhoneDetails readDetails(
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    final ParticipantPhoneDetails details = new ParticipantPhoneDetails();
    assignDynamicEvidenceToDetails(readEvidence(evidenceDescriptorDtls), details);

    final CaseHeaderKey caseHeaderKey = new CaseHeaderKey();
    caseHeaderKey.caseID = evidenceDescriptorDtls.caseID;
    // The concern role is the case participant's, found through the case header, not the
    // descriptor's participant ID.
    details.concernRoleID = CaseHeaderFactory.newInstance()
      .readCaseParticipantDetails(caseHeaderKey).concernRoleID;
    return details;
  }

  private DynamicEvidenceDataDetails readEvidence(
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    final EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    // The descriptor's related ID is the evidence record's ID, and the type is taken from the
    // descriptor.
    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;
    return (DynamicEvidenceDataDetails) ((EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance()).readEvidence(eiEvidenceKey).evidenceObject;
  }

  /**
   * Copies the evidence attributes onto the details, then lets each extender add its own.
   */
  private void assignDynamicEvidenceToDetails(
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails,
    final ParticipantPhoneDetails details)
    throws AppException, InformationalException {

    // These literal names equal PDCPhoneNumber's attribute constants, and neither participant nor
    // preferredInd is copied.
    details.phoneCountryCode =
      dynamicEvidenceDataDetails.getAttribute("phoneCountryCode").getValue();
    details.phoneAreaCode = dynamicEvidenceDataDetails.getAttribute("phoneAreaCode").getValue();
    details.phoneNumber = dynamicEvidenceDataDetails.getAttribute("phoneNumber").getValue();
    details.phoneExtension =
      dynamicEvidenceDataDetails.getAttribute("phoneExtension").getValue();
    details.typeCode = dynamicEvidenceDataDetails.getAttribute("phoneType").getValue();
    // Dates go through the type converter and are cast to Date, while string attributes are copied
    // as their raw values.
    details.startDate = (Date) DynamicEvidenceTypeConverter
      .convert(dynamicEvidenceDataDetails.getAttribute("fromDate"));
    details.endDate = (Date) DynamicEvidenceTypeConverter
      .convert(dynamicEvidenceDataDetails.getAttribute("toDate"));
    details.comments = dynamicEvidenceDataDetails.getAttribute("comments").getValue();

    // Extenders run after the base copy, so a field an extender sets replaces the value copied
    // above.
    for (final PDCPhoneNumberReplicatorExtender extender : pdcPhoneNumberReplicatorExtenders) {
      extender.assignDynamicEvidenceToExtendedDetails(dynamicEvidenceDataDetails, details);
    }
  }
}
