/*
 * Keeps the stored email address records in step with dynamic email address evidence, where each
 * record is a base EmailAddress row plus a ConcernRoleEmailAddress link row. Each entry point
 * reads the evidence through the evidence controller. It copies the evidence attributes, plus any
 * that injected extenders add, into a ParticipantEmailAddressDetails struct. An insert creates one
 * base row and one link row. Modify and remove first find the participant's links whose type and
 * address equal the evidence, then either rewrite those records or mark their base rows CANCELLED.
 * Removal is refused for participants that client merge flags as duplicates.
 */
package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.fact.ConcernRoleEmailAddressFactory;
import norvora.core.fact.EmailAddressFactory;
import norvora.core.fact.UniqueIDFactory;
import norvora.core.intf.CaseHeader;
import norvora.core.intf.ConcernRoleEmailAddress;
import norvora.core.intf.EmailAddress;
import norvora.core.intf.UniqueID;
import norvora.core.sl.fact.ClientMergeFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.intf.ClientMerge;
import norvora.core.struct.CaseHeaderKey;
import norvora.core.struct.ConcernRoleEmailAddressDtls;
import norvora.core.struct.ConcernRoleEmailAddressDtlsList;
import norvora.core.struct.ConcernRoleEmailAddressKey;
import norvora.core.struct.ConcernRoleEmailDetails;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.EmailAddressDtls;
import norvora.core.struct.EmailAddressKey;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.message.PDCEVIDENCEREMOVALVALIDATIONS;
import norvora.pdc.struct.ParticipantEmailAddressDetails;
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
 * Guice keeps one shared instance, so all per-call data lives in local variables and never in
 * fields.
 */
@Singleton
class PDCEmailAddressReplicatorImpl
  implements PDCEmailAddressReplicator {

  /**
   * Extenders bound through Guice, each given a turn in assignDynamicEvidenceToDetails; an empty
   * set means only the five standard attributes are copied.
   */
  @Inject
  private Set<PDCEmailAddressReplicatorExtender> pdcEmailAddressReplicatorExtenders;

  protected PDCEmailAddressReplicatorImpl() {

    // Members injection fills the @Inject extender set even when the object is built by a direct
    // constructor call rather than by the injector.
    GuiceWrapper.getInjector().injectMembers(this);
  }



  /**
   * {@inheritDoc}
   */
  @Override
  public void replicateInsertEvidence(
    EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    ParticipantEmailAddressDetails participantEmailAddressDetails = new ParticipantEmailAddressDetails();
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();
    // The evidence is identified by the descriptor's relatedID and evidenceType, and its
    // evidenceObject must be a DynamicEvidenceDataDetails or the cast below fails.
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;
    EIEvidenceReadDtls eiEvidenceReadDtls = evidenceControllerObj
      .readEvidence(eiEvidenceKey);
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) eiEvidenceReadDtls.evidenceObject;

    assignDynamicEvidenceToDetails(dynamicEvidenceDataDetails,
      participantEmailAddressDetails);

    // The owning concernRoleID is taken from the case's participant, read through the case header,
    // not from the descriptor's participantID.
    CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();
    CaseHeaderKey caseHeaderKey = new CaseHeaderKey();
    caseHeaderKey.caseID = evidenceDescriptorDtls.caseID;
    participantEmailAddressDetails.concernRoleID = caseHeaderObj
      .readCaseParticipantDetails(caseHeaderKey).concernRoleID;

    ConcernRoleEmailAddress concernRoleEmailAddressObj = ConcernRoleEmailAddressFactory
      .newInstance();
    ConcernRoleEmailAddressDtls concernRoleEmailAddressDtls = new ConcernRoleEmailAddressDtls();
    EmailAddress emailAddressObj = EmailAddressFactory.newInstance();
    EmailAddressDtls emailAddressDtls = new EmailAddressDtls();
    ConcernRoleEmailDetails concernRoleEmailDetails = new ConcernRoleEmailDetails();
    // ConcernRoleEmailDetails is the hand-off struct: the evidence values are assigned into it
    // once, and both new records below are filled from it.
    concernRoleEmailDetails.assign(participantEmailAddressDetails);
    UniqueID uniqueIDObj = UniqueIDFactory.newInstance();

    // Create and insert the base record
    emailAddressDtls.assign((Struct) concernRoleEmailDetails);
    // A new base record always starts with status NORMAL, whatever the evidence holds.
    emailAddressDtls.statusCode = RECORDSTATUS.NORMAL;
    emailAddressObj.insert(emailAddressDtls);
    // Insert the ConcernRoleEmailAddress link record
    concernRoleEmailAddressDtls.assign((Struct) concernRoleEmailDetails);
    // The link points at the base row through the emailAddressID that emailAddressDtls holds once
    // insert returns, so the base insert has to run first.
    concernRoleEmailAddressDtls.emailAddressID = emailAddressDtls.emailAddressID;
    // The link row gets its own key from the next UniqueID value, separate from the base row's ID.
    concernRoleEmailAddressDtls.concernRoleEmailAddressID = uniqueIDObj
      .getNextID();
    concernRoleEmailAddressObj.pdcInsert(concernRoleEmailAddressDtls);
    // Publishes the new link's ID under the PDCEmailAddress class name through TransactionInfo,
    // where other code can find the record just created.
    TransactionInfo.setFacadeScopeObject(
      PDCEmailAddress.class.getName(),
      concernRoleEmailAddressDtls.concernRoleEmailAddressID);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void replicateModifyEvidence(
    EvidenceDescriptorDtls evidenceDescriptorDtls,
    EvidenceDescriptorDtls previousActiveEvidDescriptorDtls)
    throws AppException, InformationalException {

    // Matching uses the previous active evidence because the stored records still hold the old
    // type and address. For example, when T1/E1 is edited to T1/E2, the stored E1 link is found
    // through the previous evidence and then rewritten to E2.
    List<ConcernRoleEmailAddressKey> concernRoleEmailAddressKeyList = findLegacyRecordsToUpdate(
      previousActiveEvidDescriptorDtls);

    // modify all the email addresses in scope
    for (ConcernRoleEmailAddressKey concernRoleEmailAddressKey : concernRoleEmailAddressKeyList) {
      // Each matched key is rewritten from the new evidence; an empty list makes the loop a no-op,
      // so a modify never creates records.
      modifyEmailAddress(concernRoleEmailAddressKey, evidenceDescriptorDtls);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void replicateRemoveEvidence(
    EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    // Validation runs before any lookup, so for a duplicate client the removal fails with no
    // record changed.
    validateEvidenceRemoval(evidenceDescriptorDtls);

    List<ConcernRoleEmailAddressKey> concernRoleEmailAddressKeyList = findLegacyRecordsToUpdate(
      evidenceDescriptorDtls);

    // One key object serves every iteration; its emailAddressID is overwritten before each read.
    EmailAddress emailAddressObj = EmailAddressFactory.newInstance();
    EmailAddressKey emailAddressKey = new EmailAddressKey();
    ConcernRoleEmailAddress concernRoleEmailAddressObj = ConcernRoleEmailAddressFactory
      .newInstance();

    // cancel all the addresses in scope
    for (ConcernRoleEmailAddressKey concernRoleEmailAddressKey : concernRoleEmailAddressKeyList) {

      ConcernRoleEmailAddressDtls concernRoleEmailAddressDtls = concernRoleEmailAddressObj
        .read(concernRoleEmailAddressKey);

      // Only the base row changes: its statusCode becomes CANCELLED while the link row stays as it
      // is. Every matching link's base row is cancelled, duplicates included.
      emailAddressKey.emailAddressID = concernRoleEmailAddressDtls.emailAddressID;
      EmailAddressDtls emailAddressDtls = emailAddressObj.read(emailAddressKey);
      emailAddressDtls.statusCode = RECORDSTATUS.CANCELLED;
      emailAddressObj.pdcModify(emailAddressKey, emailAddressDtls);
    }
  }

  /** {@inheritDoc} */
  @Override
  public List<ConcernRoleEmailAddressKey>
    findLegacyRecordsToUpdate(EvidenceDescriptorDtls evidenceDescriptorDtls)
      throws AppException, InformationalException {

    // The list stays empty when nothing matches, and the modify and remove loops then do nothing.
    List<ConcernRoleEmailAddressKey> concernRoleEmailAddressKeyList = new ArrayList<ConcernRoleEmailAddressKey>();
    ParticipantEmailAddressDetails participantEmailAddressDetails = new ParticipantEmailAddressDetails();

    // Get the evidence details
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();
    // This is the same evidence read as in replicateInsertEvidence; here the evidence values
    // become the match criteria.
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;
    EIEvidenceReadDtls eiEvidenceReadDtls = evidenceControllerObj
      .readEvidence(eiEvidenceKey);
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) eiEvidenceReadDtls.evidenceObject;

    assignDynamicEvidenceToDetails(dynamicEvidenceDataDetails,
      participantEmailAddressDetails);

    ConcernRoleEmailAddress concernRoleEmailAddressObj = ConcernRoleEmailAddressFactory
      .newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    // Candidates are all links of the descriptor's participantID; no status is checked, so an
    // already cancelled record can match too.
    concernRoleKey.concernRoleID = evidenceDescriptorDtls.participantID;
    ConcernRoleEmailAddressDtlsList concernRoleEmailAddressDtlsList = concernRoleEmailAddressObj
      .searchByConcernRole(concernRoleKey);

    EmailAddress emailAddressObj = EmailAddressFactory.newInstance();
    EmailAddressKey emailAddressKey = new EmailAddressKey();

    // see if we have a match based on the evidence details
    for (ConcernRoleEmailAddressDtls concernRoleEmailAddressDtls : concernRoleEmailAddressDtlsList.dtls) {

      // The link row holds the type, but the address text lives on the base row, so each candidate
      // needs a second read.
      emailAddressKey.emailAddressID = concernRoleEmailAddressDtls.emailAddressID;
      EmailAddressDtls emailAddressDtls = emailAddressObj.read(emailAddressKey);
      // A link matches only when its typeCode and its base row's emailAddress both equal the
      // evidence values under case-sensitive String.equals. For example, links L1(T1,E1),
      // L2(T1,E2) and L3(T2,E1) checked against evidence T1/E1 return only L1, while two links
      // that both hold T1/E1 would both be returned.
      if (concernRoleEmailAddressDtls.typeCode.equals(participantEmailAddressDetails.typeCode)
        && emailAddressDtls.emailAddress.equals(participantEmailAddressDetails.emailAddress)) {
        ConcernRoleEmailAddressKey concernRoleEmailAddressKey = new ConcernRoleEmailAddressKey();
        concernRoleEmailAddressKey.concernRoleEmailAddressID = concernRoleEmailAddressDtls.concernRoleEmailAddressID;
        concernRoleEmailAddressKeyList.add(concernRoleEmailAddressKey);
      }
    }
    return concernRoleEmailAddressKeyList;
  }

  /**
   * Assign from dynamic evidence to the internal temporary object.
   */
  private void assignDynamicEvidenceToDetails(
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails,
    ParticipantEmailAddressDetails details)
      throws AppException, InformationalException {

    // Reads five fixed attribute names. The address, type and comments come straight from
    // getValue, while the two dates go through DynamicEvidenceTypeConverter and are cast to Date.
    details.emailAddress = dynamicEvidenceDataDetails
      .getAttribute("emailAddress").getValue();
    details.startDate = ((Date) DynamicEvidenceTypeConverter
      .convert(dynamicEvidenceDataDetails.getAttribute("fromDate")));
    details.endDate = ((Date) DynamicEvidenceTypeConverter
      .convert(dynamicEvidenceDataDetails.getAttribute("toDate")));
    details.typeCode = dynamicEvidenceDataDetails.getAttribute("emailAddressType").getValue();
    details.comments = dynamicEvidenceDataDetails.getAttribute("comments").getValue();

    // Assign from dynamic evidence to internal temporary object using extended extensions.
    for (PDCEmailAddressReplicatorExtender pdcEmailAddressReplicatorExtender : pdcEmailAddressReplicatorExtenders) {
      // Extenders run after the standard fields are set, so any of them may overwrite those
      // values; with several extenders, the Set's iteration order decides which write comes last.
      pdcEmailAddressReplicatorExtender
        .assignDynamicEvidenceToExtendedDetails(dynamicEvidenceDataDetails,
          details);
    }
  }

  /**
   * Rewrites one stored link and its base row from the current evidence. The evidence is read
   * again for every key, so N matching records mean N reads of the same evidence.
   */
  private void modifyEmailAddress(
    ConcernRoleEmailAddressKey concernRoleEmailAddressKey,
    EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    ParticipantEmailAddressDetails participantEmailAddressDetails = new ParticipantEmailAddressDetails();
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;
    EIEvidenceReadDtls eiEvidenceReadDtls = evidenceControllerObj
      .readEvidence(eiEvidenceKey);
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) eiEvidenceReadDtls.evidenceObject;

    assignDynamicEvidenceToDetails(dynamicEvidenceDataDetails,
      participantEmailAddressDetails);

    // As in an insert, concernRoleID comes from the case participant rather than the descriptor.
    CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();
    CaseHeaderKey caseHeaderKey = new CaseHeaderKey();
    caseHeaderKey.caseID = evidenceDescriptorDtls.caseID;
    participantEmailAddressDetails.concernRoleID = caseHeaderObj
      .readCaseParticipantDetails(caseHeaderKey).concernRoleID;

    ConcernRoleEmailAddress concernRoleEmailAddressObj = ConcernRoleEmailAddressFactory
      .newInstance();
    ConcernRoleEmailAddressDtls concernRoleEmailAddressDtls = new ConcernRoleEmailAddressDtls();
    EmailAddress emailAddressObj = EmailAddressFactory.newInstance();
    EmailAddressKey emailAddressKey = new EmailAddressKey();
    EmailAddressDtls modifyEmailAddressDtls = new EmailAddressDtls();
    // The stored link is read first because its emailAddressID and versionNo must carry over into
    // the rewritten struct.
    ConcernRoleEmailAddressDtls concernRoleEmailAddressReadDtls = concernRoleEmailAddressObj
      .read(concernRoleEmailAddressKey);

    // First modify the link record
    concernRoleEmailAddressDtls.assign(participantEmailAddressDetails);
    // The link struct is new and filled from the evidence. Only the base-row pointer, the version
    // and the key come from the stored row, so the link keeps pointing at the same base record.
    concernRoleEmailAddressDtls.emailAddressID = concernRoleEmailAddressReadDtls.emailAddressID;
    concernRoleEmailAddressDtls.versionNo = concernRoleEmailAddressReadDtls.versionNo;
    concernRoleEmailAddressDtls.concernRoleEmailAddressID = concernRoleEmailAddressKey.concernRoleEmailAddressID;
    concernRoleEmailAddressObj.pdcModify(concernRoleEmailAddressKey,
      concernRoleEmailAddressDtls);

    // Modify the base record now
    emailAddressKey.emailAddressID = concernRoleEmailAddressDtls.emailAddressID;
    // The base row is located through the emailAddressID kept from the stored link.
    EmailAddressDtls emailAddressDtls = emailAddressObj.read(emailAddressKey);
    // Stored fields are copied first and the evidence values laid over them, so any field the
    // evidence details do not carry keeps its stored value.
    modifyEmailAddressDtls.assign((Struct) emailAddressDtls);
    modifyEmailAddressDtls.assign(participantEmailAddressDetails);
    // Key, status and version are restored after the overlay so evidence data cannot change them;
    // for example, a base row that is already CANCELLED stays CANCELLED after a modify.
    modifyEmailAddressDtls.emailAddressID = emailAddressKey.emailAddressID;
    modifyEmailAddressDtls.statusCode = emailAddressDtls.statusCode;
    modifyEmailAddressDtls.versionNo = emailAddressDtls.versionNo;
    emailAddressObj.pdcModify(emailAddressKey, modifyEmailAddressDtls);
  }

  private void validateEvidenceRemoval(
    EvidenceDescriptorDtls evidenceDescriptorDtls) throws AppException,
      InformationalException {

    // Duplicate status is looked up for the descriptor's participantID, the same ID that
    // findLegacyRecordsToUpdate searches by.
    ClientMerge clientMergeObj = ClientMergeFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = evidenceDescriptorDtls.participantID;

    // Cannot delete email address if client is marked as duplicate
    if (clientMergeObj.isConcernRoleDuplicate(concernRoleKey).statusInd) {
      // When statusInd is true, the validation manager throws, which ends replicateRemoveEvidence
      // before any record is read or changed.
      ValidationManagerFactory
        .getManager()
        .throwWithLookup(
          new AppException(
            PDCEVIDENCEREMOVALVALIDATIONS.ERR_EMAIL_ADDRESS_XRV_DUPLICATE_CLIENT_DELETE),
          "a", 0);
    }
  }
}
