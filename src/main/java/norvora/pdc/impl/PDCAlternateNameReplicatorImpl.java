/*
 * Copies name evidence into AlternateName records and keeps the participant's concern role name in
 * step with them. Each entry point reads the dynamic evidence behind a descriptor and maps its
 * attributes, plus anything the injected extenders add, onto ParticipantAlternateNameDetails.
 * Insert stores a new NORMAL record and publishes its ID in the transaction facade scope. Modify
 * finds the active records that match the previous evidence and rewrites each one from the new
 * evidence. Insert and modify then decide whether the concern role name should change. Remove
 * first validates the removal, then cancels the matching records, and falls back to the registered
 * name when a preferred name goes.
 */
package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import norvora.codetable.ALTERNATENAMETYPE;
import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.AlternateNameFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.UniqueIDFactory;
import norvora.core.intf.AlternateName;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.UniqueID;
import norvora.core.sl.fact.ClientMergeFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.intf.ClientMerge;
import norvora.core.struct.AlternateNameDtls;
import norvora.core.struct.AlternateNameDtlsList;
import norvora.core.struct.AlternateNameKey;
import norvora.core.struct.AlternateNameReadByTypeKey;
import norvora.core.struct.AlternateNameReadMultiStatusStruct;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.NameReadMultiDtls;
import norvora.core.struct.NameReadMultiDtlsList;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.message.PDCEVIDENCEREMOVALVALIDATIONS;
import norvora.pdc.struct.ParticipantAlternateNameDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.transaction.TransactionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@Singleton
public class PDCAlternateNameReplicatorImpl implements PDCAlternateNameReplicator {

  /**
   * Each extender in this set is called in assignDynamicEvidenceToDetails after the base
   * attributes are mapped; an empty set leaves only those base fields.
   */
  @Inject
  private Set<PDCAlternateNameReplicatorExtender> pdcAlternateNameReplicatorExtenders;

  protected PDCAlternateNameReplicatorImpl() {

    // Fields are filled by the shared injector during construction, so the extender set is in
    // place before any replicate method runs.
    GuiceWrapper.getInjector().injectMembers(this);

  }

  /**
   * {@inheritDoc}
   */

  @Override
  public void replicateInsertEvidence(EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    ParticipantAlternateNameDetails participantAlternateNameDetails = new ParticipantAlternateNameDetails();

    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

    // The descriptor's relatedID is the evidence record's ID; together with the evidence type it
    // locates the dynamic evidence to read.
    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    EIEvidenceReadDtls eiEvidenceReadDtls = evidenceControllerObj
      .readEvidence(eiEvidenceKey);
    // The evidence object is cast straight to DynamicEvidenceDataDetails, so this path only
    // handles dynamic evidence.
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) eiEvidenceReadDtls.evidenceObject;

    assignDynamicEvidenceToDetails(dynamicEvidenceDataDetails,
      participantAlternateNameDetails);
    // The participant and NORMAL status are set after the attribute mapping, so these values win
    // over anything the mapping or an extender wrote to them.
    participantAlternateNameDetails.concernRoleID = evidenceDescriptorDtls.participantID;
    participantAlternateNameDetails.nameStatus = RECORDSTATUS.NORMAL;

    AlternateName alternateNameObj;

    UniqueID uniqueIDObj = UniqueIDFactory.newInstance();

    alternateNameObj = AlternateNameFactory.newInstance();

    AlternateNameDtls alternateNameDtls = new AlternateNameDtls();

    // The ID is generated after assign, so the new unique ID is the one stored even if the mapped
    // details carried an alternateNameID.
    alternateNameDtls.assign(participantAlternateNameDetails);

    alternateNameDtls.alternateNameID = uniqueIDObj.getNextID();

    final StringBuffer sBuff = new StringBuffer();

    // Full name is the first forename, then a space and the surname; for example "Ana" and "Lee"
    // give "Ana Lee", "Ana" alone gives "Ana", and an empty forename with "Lee" gives " Lee".
    // Title, middle name and suffix are left out.
    if (alternateNameDtls.firstForename.length() > 0) {
      sBuff.append(alternateNameDtls.firstForename);
    }
    if (alternateNameDtls.surname.length() > 0) {
      sBuff.append(" ");
      sBuff.append(alternateNameDtls.surname);
    }

    alternateNameDtls.fullName = sBuff.toString();

    // The record must be inserted before modifyConcernRoleName runs, because that method reads it
    // back by ID.
    alternateNameObj.pdcInsert(alternateNameDtls);

    // Pass the alternate name ID to PDCAlternateName through the transaction
    // facade scope
    TransactionInfo.setFacadeScopeObject(PDCAlternateName.class.getName(),
      alternateNameDtls.alternateNameID);

    // for the inserted AlternateName update inserted into ConcernRole.
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    concernRoleKey.concernRoleID = evidenceDescriptorDtls.participantID;

    AlternateNameKey alternateNameKey = new AlternateNameKey();

    alternateNameKey.alternateNameID = alternateNameDtls.alternateNameID;

    // Whether the concern role name changes depends on the new record's name type; see
    // modifyConcernRoleName.
    modifyConcernRoleName(concernRoleKey, alternateNameKey);

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void replicateModifyEvidence(EvidenceDescriptorDtls evidenceDescriptorDtls,
    EvidenceDescriptorDtls previousActiveEvidDescriptorDtls)
      throws AppException, InformationalException {

    // Matching uses the previously active evidence, so the records found are those holding the old
    // values, and each is overwritten with the new ones. If nothing matches, no record is changed.
    List<AlternateNameKey> alternateNameKeyList = findLegacyRecordsToUpdate(
      previousActiveEvidDescriptorDtls);

    for (AlternateNameKey alternateNameKey : alternateNameKeyList) {
      modifyAlternateName(alternateNameKey, evidenceDescriptorDtls);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void replicateRemoveEvidence(EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    // Validate that either the removed activated evidence is valid or the
    // processing can continue
    validateEvidenceRemoval(evidenceDescriptorDtls);

    // Validation runs first, so a rejected removal cancels no records.
    List<AlternateNameKey> alternateNameKeyList = findLegacyRecordsToUpdate(evidenceDescriptorDtls);
    AlternateName alternateNameObj = AlternateNameFactory.newInstance();
    for (AlternateNameKey alternateNameKey : alternateNameKeyList) {
      AlternateNameDtls alternateNameDtls = alternateNameObj
        .read(alternateNameKey);
      // Removing a preferred name hands the concern role name back to the participant's registered
      // name.
      if (alternateNameDtls.nameType.equals(ALTERNATENAMETYPE.PREFERRED)) {
        ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
        ConcernRoleKey concernRoleKey = new ConcernRoleKey();
        concernRoleKey.concernRoleID = alternateNameDtls.concernRoleID;
        ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey,
          true);
        AlternateNameReadMultiStatusStruct alternateNameReadMultiStatusStruct = new AlternateNameReadMultiStatusStruct();
        alternateNameReadMultiStatusStruct.concernRoleID = alternateNameDtls.concernRoleID;
        alternateNameReadMultiStatusStruct.nameStatus = RECORDSTATUS.NORMAL;
        // This search returns NORMAL records, which still include the one being removed, because
        // it is only cancelled further down.
        NameReadMultiDtlsList nameReadMultiDtlsList = alternateNameObj
          .searchActiveByConcernRole(alternateNameReadMultiStatusStruct);
        // Only the first REGISTERED entry found is used. If none exists, the concern role name is
        // left as it was.
        for (int i = 0; i < nameReadMultiDtlsList.dtls.size(); i++) {
          if (nameReadMultiDtlsList.dtls.item(i).nameType
            .equals(ALTERNATENAMETYPE.REGISTERED)) {
            AlternateNameKey regAlternateNameKey = new AlternateNameKey();
            regAlternateNameKey.alternateNameID = nameReadMultiDtlsList.dtls
              .item(i).alternateNameID;
            AlternateNameDtls regAlternateNameDtls = alternateNameObj
              .read(regAlternateNameKey, true);
            concernRoleDtls.concernRoleName = regAlternateNameDtls.fullName;
            concernRoleObj.pdcModify(concernRoleKey, concernRoleDtls);
            break;
          }
        }
      }
      // Records are cancelled by status rather than deleted, which removes them from NORMAL-status
      // searches such as findLegacyRecordsToUpdate.
      alternateNameDtls.nameStatus = RECORDSTATUS.CANCELLED;
      alternateNameObj.pdcModify(alternateNameKey, alternateNameDtls);
    }
  }

  /**
   * Maps the evidence attributes title, firstName, middleName, lastName, suffix, initials,
   * nameType and comments onto the details. Each attribute is read with getValue() and no null
   * check.
   */
  private void assignDynamicEvidenceToDetails(
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails,
    ParticipantAlternateNameDetails details)
      throws AppException, InformationalException {


    details.title = dynamicEvidenceDataDetails.getAttribute("title").getValue();
    details.firstForename = dynamicEvidenceDataDetails.getAttribute("firstName")
      .getValue();
    details.otherForename = dynamicEvidenceDataDetails.getAttribute("middleName")
      .getValue();
    details.surname = dynamicEvidenceDataDetails.getAttribute("lastName")
      .getValue();
    details.nameSuffix = dynamicEvidenceDataDetails.getAttribute("suffix")
      .getValue();
    details.initials = dynamicEvidenceDataDetails.getAttribute("initials")
      .getValue();
    details.nameType = dynamicEvidenceDataDetails.getAttribute("nameType")
      .getValue();
    details.comments = dynamicEvidenceDataDetails.getAttribute("comments")
      .getValue();

    // Safely assign any extended data from name implementations
    for (PDCAlternateNameReplicatorExtender pdcAlternateNameReplicatorExtender : pdcAlternateNameReplicatorExtenders) {
      // Extenders run after the base fields are set, so they can read those values or replace
      // them.
      pdcAlternateNameReplicatorExtender
        .assignDynamicEvidenceToExtendedDetails(
          dynamicEvidenceDataDetails, details);
    }

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<AlternateNameKey> findLegacyRecordsToUpdate(EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    // Returns an empty list when no active name matches; it returns several keys when several
    // records match.
    List<AlternateNameKey> alternateNameKeyList = new ArrayList<>();

    ParticipantAlternateNameDetails participantAlternateNameDetails = new ParticipantAlternateNameDetails();

    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    EIEvidenceReadDtls eiEvidenceReadDtls = evidenceControllerObj
      .readEvidence(eiEvidenceKey);
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) eiEvidenceReadDtls.evidenceObject;

    // Only nameType, firstForename and surname from these mapped details are used below.
    assignDynamicEvidenceToDetails(dynamicEvidenceDataDetails,
      participantAlternateNameDetails);

    // Get the set of AlternateName records as a list
    AlternateName alternateNameObj = AlternateNameFactory.newInstance();

    AlternateNameReadMultiStatusStruct alternateNameReadMultiStatusStruct = new AlternateNameReadMultiStatusStruct();
    // Only NORMAL records of the descriptor's participant are searched, so cancelled names never
    // match.
    alternateNameReadMultiStatusStruct.concernRoleID = evidenceDescriptorDtls.participantID;
    alternateNameReadMultiStatusStruct.nameStatus = RECORDSTATUS.NORMAL;

    NameReadMultiDtlsList nameReadMultiDtlsList = alternateNameObj
      .searchActiveByConcernRole(alternateNameReadMultiStatusStruct);

    /*
     * Get all the matching records.
     */
    for (NameReadMultiDtls nameReadMultiDtls : nameReadMultiDtlsList.dtls) {
      // A record matches only when name type, first forename and surname are all equal by
      // String.equals, so a difference in case does not match. The other name fields are not
      // compared. For example, a registered "Ana Lee" matches a registered "Ana Lee" even if the
      // middle names differ.
      if (nameReadMultiDtls.nameType
        .equals(participantAlternateNameDetails.nameType)
        && nameReadMultiDtls.firstForename
          .equals(participantAlternateNameDetails.firstForename)
        && nameReadMultiDtls.surname
          .equals(participantAlternateNameDetails.surname)) {
        AlternateNameKey alternateNameKey = new AlternateNameKey();
        alternateNameKey.alternateNameID = nameReadMultiDtls.alternateNameID;
        alternateNameKeyList.add(alternateNameKey);
      }
    }

    return alternateNameKeyList;
  }

  /*
   * Modify AlternateName details.
   *
   * @param alternateNameKey The AlternateName record to modify.
   *
   * @param evidenceDescriptorDtls The evidence descriptor whose evidence
   * supplies the data to apply to the AlternateName record.
   *
   * @throws AppException Generic Exception Signature
   *
   * @throws InformationalException Generic Exception Signature
   */
  private void modifyAlternateName(AlternateNameKey alternateNameKey,
    EvidenceDescriptorDtls evidenceDescriptorDtls)
      throws AppException, InformationalException {

    ParticipantAlternateNameDetails participantAlternateNameDetails = new ParticipantAlternateNameDetails();

    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    EIEvidenceReadDtls eiEvidenceReadDtls = evidenceControllerObj
      .readEvidence(eiEvidenceKey);
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) eiEvidenceReadDtls.evidenceObject;

    assignDynamicEvidenceToDetails(dynamicEvidenceDataDetails,
      participantAlternateNameDetails);

    participantAlternateNameDetails.concernRoleID = evidenceDescriptorDtls.participantID;
    participantAlternateNameDetails.nameStatus = RECORDSTATUS.NORMAL;

    AlternateName alternateNameObj;

    alternateNameObj = AlternateNameFactory.newInstance();

    AlternateNameDtls alternateNameDtls = new AlternateNameDtls();
    AlternateNameDtls alternateNameReadDtls;
    // The existing record is read only for its versionNo; all other values come from the new
    // evidence.
    alternateNameReadDtls = alternateNameObj.read(alternateNameKey);
    alternateNameDtls.assign(participantAlternateNameDetails);
    // The stored versionNo and the original ID are copied after assign, so the update targets the
    // same record rather than any values the mapping produced.
    alternateNameDtls.versionNo = alternateNameReadDtls.versionNo;
    alternateNameDtls.alternateNameID = alternateNameKey.alternateNameID;

    final StringBuffer sBuff = new StringBuffer();

    // Builds the same full name as replicateInsertEvidence: forename, then a space and the
    // surname.
    if (alternateNameDtls.firstForename.length() > 0) {
      sBuff.append(alternateNameDtls.firstForename);
    }
    if (alternateNameDtls.surname.length() > 0) {
      sBuff.append(" ");
      sBuff.append(alternateNameDtls.surname);
    }

    alternateNameDtls.fullName = sBuff.toString();

    alternateNameObj.pdcModify(alternateNameKey, alternateNameDtls);

    // for the modified AlternateName update inserted into ConcernRole.
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    concernRoleKey.concernRoleID = evidenceDescriptorDtls.participantID;

    // This runs after pdcModify, so modifyConcernRoleName reads back the updated name and type.
    modifyConcernRoleName(concernRoleKey, alternateNameKey);
  }

  /*
   * Modify ConcernRole details after a insert or modify on the AlternateName
   * record.
   *
   * @param concernRoleKey The concern record to modify.
   *
   * @param alternateNameKey The name record used to update concern role.
   *
   * @throws AppException Generic Exception Signature
   *
   * @throws InformationalException Generic Exception Signature
   */
  private void modifyConcernRoleName(ConcernRoleKey concernRoleKey,
    AlternateNameKey alternateNameKey)
      throws AppException, InformationalException {
    AlternateName alternateNameObj = AlternateNameFactory.newInstance();

    AlternateNameDtls alternateNameDtls = alternateNameObj.read(alternateNameKey);

    boolean setConcernRoleName = false;

    // A registered name sets the concern role name only when the participant has no NORMAL
    // preferred name. For example, with an active preferred "Al Lee", a registered "Ana Lee"
    // leaves the concern role name alone.
    if (alternateNameDtls.nameType.equals(ALTERNATENAMETYPE.REGISTERED)) {
      AlternateNameReadByTypeKey alternateNameReadByTypeKey = new AlternateNameReadByTypeKey();
      alternateNameReadByTypeKey.concernRoleID = concernRoleKey.concernRoleID;
      alternateNameReadByTypeKey.nameStatus = RECORDSTATUS.NORMAL;
      alternateNameReadByTypeKey.nameType = ALTERNATENAMETYPE.PREFERRED;

      // Read the data
      AlternateNameDtlsList alternateNameDtlsList = alternateNameObj
        .searchByType(alternateNameReadByTypeKey);

      if (alternateNameDtlsList.dtls.size() == 0) {
        setConcernRoleName = true;
      }

    } else if (alternateNameDtls.nameType.equals(ALTERNATENAMETYPE.PREFERRED)) {

      setConcernRoleName = true;
    }

    if (setConcernRoleName) {
      ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
      ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);

      // The concern role is written only when its name differs, which avoids an update when the
      // name is already current.
      if (!concernRoleDtls.concernRoleName
        .equals(alternateNameDtls.fullName)) {

        concernRoleDtls.concernRoleName = alternateNameDtls.fullName;
        concernRoleObj.pdcModify(concernRoleKey, concernRoleDtls);
      }
    }
  }

  private void validateEvidenceRemoval(EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    // Check if record is duplicate
    ClientMerge clientMergeObj = ClientMergeFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    concernRoleKey.concernRoleID = evidenceDescriptorDtls.participantID;

    // Removal is refused when the participant's concern role is flagged as a duplicate by the
    // client merge check.
    if (clientMergeObj.isConcernRoleDuplicate(concernRoleKey).statusInd) {
      // Raise Error
      ValidationManagerFactory.getManager()
        .throwWithLookup(
          new AppException(
            PDCEVIDENCEREMOVALVALIDATIONS.ERR_NAME_XRV_DUPLICATE_CLIENT_DELETE),
          "a", 0);
    }

    // Check if name type of current record is registered
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    EIEvidenceReadDtls eiEvidenceReadDtls = evidenceControllerObj
      .readEvidence(eiEvidenceKey);

    DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) eiEvidenceReadDtls.evidenceObject;

    // The evidence being removed is read again here so its nameType can be checked; a REGISTERED
    // name cannot be removed.
    if (dynamicEvidenceDataDetails.getAttribute("nameType").getValue()
      .equals(ALTERNATENAMETYPE.REGISTERED)) {
      // Raise Error
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          PDCEVIDENCEREMOVALVALIDATIONS.ERR_NAME_FV_REG_NAME_DELETE),
        "a", 0);
    }
  }
}
