/*
 * Copies participant address evidence into the concern role address and address tables whenever
 * such evidence is inserted, modified or removed. Each path reads the dynamic evidence through the
 * evidence controller and fills a ParticipantAddressDetails in assignDynamicEvidenceToDetails,
 * which also hands the details to every injected extender. Modify and remove first call
 * findLegacyRecordsToUpdate to locate the existing record whose values match the evidence; modify
 * then rewrites it, and remove cancels it after validateEvidenceRemoval passes. For prospect
 * persons, insert and modify also cancel and remove an "address unavailable" placeholder record.
 * Insert leaves the new record's ID in the transaction's facade scope.
 */
package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.LOCATIONACCESSTYPE;
import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.AddressDataFactory;
import norvora.core.fact.AddressFactory;
import norvora.core.fact.ConcernRoleAddressFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.UniqueIDFactory;
import norvora.core.impl.DataBasedSecurity;
import norvora.core.impl.SecurityImplementationFactory;
import norvora.core.intf.Address;
import norvora.core.intf.AddressData;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.ConcernRoleAddress;
import norvora.core.intf.UniqueID;
import norvora.core.sl.fact.ClientMergeFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.impl.ParticipantEvidenceInterface;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtls;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtlsList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.intf.ClientMerge;
import norvora.core.sl.struct.ParticipantSecurityCheckKey;
import norvora.core.struct.AddressChangedInd;
import norvora.core.struct.AddressDetails;
import norvora.core.struct.AddressDtls;
import norvora.core.struct.AddressKey;
import norvora.core.struct.AddressReadMultiDtls;
import norvora.core.struct.AddressReadMultiDtlsList;
import norvora.core.struct.AddressReadMultiKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.ConcernRoleAddressDtls;
import norvora.core.struct.ConcernRoleAddressKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleIDStatusCodeKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.DataBasedSecurityResult;
import norvora.core.struct.OtherAddressData;
import norvora.core.struct.ReadConcernRoleAddressKey;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.message.BPOADDRESS;
import norvora.message.GENERALCASE;
import norvora.message.GENERALCONCERN;
import norvora.message.PDCEVIDENCEREMOVALVALIDATIONS;
import norvora.pdc.struct.CancelParticipantAddressDetails;
import norvora.pdc.struct.ParticipantAddressDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.Date;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Class that is responsible for default replication of an address
 * evidence to legacy tables.
 */
@Singleton
class PDCAddressReplicatorImpl implements PDCAddressReplicator {

  /**
   * Extenders that copy extra evidence attributes onto the details. Every one of them is called at
   * the end of assignDynamicEvidenceToDetails. An empty set means only the core fields are filled.
   */
  @Inject
  private Set<PDCAddressReplicatorExtender> pdcAddressReplicatorExtenders;

  /**
   * Constructor for PDCAddressReplicatorImpl
   */
  protected PDCAddressReplicatorImpl() {

    // Fills the injected extender set when the instance is built directly rather than by Guice.
    // Without it the field stays null and the extender loop in assignDynamicEvidenceToDetails
    // throws NullPointerException.
    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * Reads the evidence, inserts a new address row and a NORMAL concern role address that links to
   * it, and then drops any prospect-person placeholder. The new link's ID is published for the
   * rest of the transaction.
   */
  @Override
  public void replicateInsertEvidence(
      final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    ParticipantAddressDetails participantAddressDetails =
      new ParticipantAddressDetails();

    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory
        .newInstance();

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

    // The descriptor's relatedID is the evidence record's own ID, and it is paired with the
    // evidence type to read it.
    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;
    EIEvidenceReadDtls eiEvidenceReadDtls =
      evidenceControllerObj.readEvidence(eiEvidenceKey);

    // The cast assumes dynamic evidence. Any other evidence object fails here with
    // ClassCastException.
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails =
      (DynamicEvidenceDataDetails) eiEvidenceReadDtls.evidenceObject;

    assignDynamicEvidenceToDetails(dynamicEvidenceDataDetails,
      participantAddressDetails);

    // assignDynamicEvidenceToDetails does not set the participant, so it is set here before the
    // details are copied into the address structs.
    participantAddressDetails.concernRoleID =
      evidenceDescriptorDtls.participantID;

    UniqueID uniqueIDObj = UniqueIDFactory.newInstance();

    ConcernRoleAddressDtls concernRoleAddressDtls =
      new ConcernRoleAddressDtls();

    long concernRoleAddressID = 0;

    ReadConcernRoleAddressKey readConcernRoleAddressKey =
      new ReadConcernRoleAddressKey();

    ConcernRoleAddress concernRoleAddressObj =
      ConcernRoleAddressFactory.newInstance();

    Address addressObj = AddressFactory.newInstance();

    AddressDtls addressDtls = new AddressDtls();

    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();

    ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    concernRoleKey.concernRoleID = evidenceDescriptorDtls.participantID;
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);
    // The ID for the new concern role address is allocated up front and is set explicitly on the
    // record just before pdcInsert.
    concernRoleAddressID = uniqueIDObj.getNextID();

    // These stay at 0 and false unless a placeholder is found, so for non-prospect participants no
    // cancellation or removal runs.
    long cancelConcernRoleAddressID = 0L;

    boolean removeAddressInd = false;

    // For prospect persons, find an existing "address unavailable"
    // placeholder record to be replaced by the new address
    if (null != concernRoleDtls.concernRoleType && CONCERNROLETYPE.PROSPECTPERSON
      .equals(concernRoleDtls.concernRoleType)) {

      ConcernRoleIDStatusCodeKey concernRoleIDStatusCodeKey =
        new ConcernRoleIDStatusCodeKey();

      concernRoleIDStatusCodeKey.concernRoleID =
        evidenceDescriptorDtls.participantID;
      // Only NORMAL records are searched, so placeholders that are already cancelled are never
      // picked again.
      concernRoleIDStatusCodeKey.statusCode = RECORDSTATUS.NORMAL;

      AddressReadMultiDtlsList addressReadMultiDtlsList =
        concernRoleAddressObj.searchAddressesByConcernRoleIDAndStatus(
          concernRoleIDStatusCodeKey);

      for (AddressReadMultiDtls addressReadMultiDtls : addressReadMultiDtlsList.dtls) {

        // Empty address data is skipped, so getShortFormat is only given populated data.
        if (!addressReadMultiDtls.addressData.isEmpty()) {

          OtherAddressData addressDataStr = new OtherAddressData();

          addressDataStr.addressData = addressReadMultiDtls.addressData;

          OtherAddressData addressLineStruct =
            addressObj.getShortFormat(addressDataStr);

          // The short format is compared with the "address unavailable" message text in the
          // program locale. A placeholder stored under another locale's wording therefore does not
          // match.
          if (BPOADDRESS.TEXT_ADDRESS_UNAVAILABLE
            .getMessageText(TransactionInfo
              .getProgramLocale()).equals(addressLineStruct.addressData)) {

            // The first matching placeholder is recorded for both the cancel call and the remove
            // call, and the loop stops, so at most one placeholder is replaced.
            cancelConcernRoleAddressID =
              addressReadMultiDtls.concernRoleAddressID;
            readConcernRoleAddressKey.concernRoleAddressID =
              addressReadMultiDtls.concernRoleAddressID;
            removeAddressInd = true;
            break;
          }
        }
      }
    }

    // The address row is inserted first because the concern role address takes its addressID from
    // addressDtls afterwards.
    addressDtls.assign(participantAddressDetails);

    addressObj.insert(addressDtls);

    concernRoleAddressDtls.assign(participantAddressDetails);

    // Status, ID and address link are set after assign so that they override anything copied from
    // the details.
    concernRoleAddressDtls.statusCode = RECORDSTATUS.NORMAL;
    concernRoleAddressDtls.concernRoleAddressID = concernRoleAddressID;
    concernRoleAddressDtls.addressID = addressDtls.addressID;

    concernRoleAddressObj.pdcInsert(concernRoleAddressDtls);

    CancelParticipantAddressDetails cancelParticipantAddressDetails =
      new CancelParticipantAddressDetails();

    cancelParticipantAddressDetails.concernRoleAddressID =
      cancelConcernRoleAddressID;

    // Both version numbers come from the newly inserted record. cancelParticipantAddress writes
    // concernRoleAddressVersionNo onto the placeholder before modifying it.
    cancelParticipantAddressDetails.concernRoleAddressVersionNo =
      concernRoleAddressDtls.versionNo;

    cancelParticipantAddressDetails.addressVersionNo =
      concernRoleAddressDtls.versionNo;

    // The placeholder is cancelled before it is removed, because cancelParticipantAddress must
    // read the record while it still exists.
    if (removeAddressInd) {

      cancelParticipantAddress(cancelParticipantAddressDetails);
      removeParticipantAddress(readConcernRoleAddressKey);
    }

    // Stores the new concern role address ID under the PDCAddress class name so that later code in
    // the same transaction can retrieve it.
    TransactionInfo.setFacadeScopeObject(PDCAddress.class.getName(),
      concernRoleAddressDtls.concernRoleAddressID);
  }

  /**
   * The match is made against the previous active evidence, because the legacy record still holds
   * the old values. Each matched record is then rewritten from the new evidence. If nothing
   * matches, nothing is changed.
   */
  @Override
  public void replicateModifyEvidence(
      final EvidenceDescriptorDtls evidenceDescriptorDtls,
      final EvidenceDescriptorDtls previousActiveEvidDescriptorDtls)
    throws AppException, InformationalException {

    List<ConcernRoleAddressKey> concernRoleAddressKeyList =
      findLegacyRecordsToUpdate(previousActiveEvidDescriptorDtls);

    for (ConcernRoleAddressKey concernRoleAddressKey : concernRoleAddressKeyList) {

      modifyAddress(concernRoleAddressKey, evidenceDescriptorDtls);
    }
  }

  /**
   * Validation runs first, so a failed check stops processing before any record changes. Matching
   * records are not deleted. They are re-saved with status CANCELLED through pdcModify.
   */
  @Override
  public void replicateRemoveEvidence(
      final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    validateEvidenceRemoval(evidenceDescriptorDtls);

    List<ConcernRoleAddressKey> concernRoleAddressKeyList =
      findLegacyRecordsToUpdate(evidenceDescriptorDtls);

    ConcernRoleAddress concernRoleAddressObj =
      ConcernRoleAddressFactory.newInstance();

    for (ConcernRoleAddressKey concernRoleAddressKey : concernRoleAddressKeyList) {

      ConcernRoleAddressDtls concernRolePhoneNumberDtls =
        concernRoleAddressObj.read(concernRoleAddressKey);

      concernRolePhoneNumberDtls.statusCode = RECORDSTATUS.CANCELLED;

      concernRoleAddressObj.pdcModify(concernRoleAddressKey,
        concernRolePhoneNumberDtls);
    }
  }

  /**
   * Searches every address of the participant, whatever its status, and keeps a record only when
   * its address data is unchanged against the evidence, its type and its start and end dates are
   * equal, and its status is NORMAL. Example: evidence of a given type with equal data and dates
   * matches a NORMAL record but not a CANCELLED one. The break means the list holds zero or one
   * key.
   */
  @Override
  public List<ConcernRoleAddressKey> findLegacyRecordsToUpdate(
      final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    List<ConcernRoleAddressKey> concernRoleAddressKeyList =
      new ArrayList<ConcernRoleAddressKey>();

    ParticipantAddressDetails participantAddressDetails =
      new ParticipantAddressDetails();

    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory
        .newInstance();

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    EIEvidenceReadDtls eiEvidenceReadDtls =
      evidenceControllerObj.readEvidence(eiEvidenceKey);
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails =
      (DynamicEvidenceDataDetails) eiEvidenceReadDtls.evidenceObject;

    assignDynamicEvidenceToDetails(dynamicEvidenceDataDetails,
      participantAddressDetails);

    ConcernRoleAddress concernRoleAddressObj =
      ConcernRoleAddressFactory.newInstance();

    AddressReadMultiKey addressReadMultiKey = new AddressReadMultiKey();

    addressReadMultiKey.concernRoleID = evidenceDescriptorDtls.participantID;
    AddressReadMultiDtlsList addressReadMultiDtlsList =
      concernRoleAddressObj
        .searchAddressesByConcernRole(addressReadMultiKey);

    for (AddressReadMultiDtls addressReadMultiDtls : addressReadMultiDtlsList.dtls) {

      OtherAddressData addressReadMultiDtlsAddressData =
        new OtherAddressData();

      OtherAddressData participantAddressDetailsAddressData =
        new OtherAddressData();

      addressReadMultiDtlsAddressData.addressData =
        addressReadMultiDtls.addressData;

      participantAddressDetailsAddressData.addressData =
        participantAddressDetails.addressData;

      AddressData addressDataObj = AddressDataFactory.newInstance();

      // hasAddressDataChanged reports a change, so the result is negated here. A match means the
      // stored data and the evidence data are equivalent.
      boolean addressDataMatches = !addressDataObj.hasAddressDataChanged(
        addressReadMultiDtlsAddressData,
        participantAddressDetailsAddressData).addressChangedInd;

      if (addressDataMatches
        && participantAddressDetails.typeCode
          .equals(addressReadMultiDtls.typeCode)
        && addressReadMultiDtls.statusCode.equals(RECORDSTATUS.NORMAL)
        && participantAddressDetails.startDate
          .equals(addressReadMultiDtls.startDate)
        && participantAddressDetails.endDate
          .equals(addressReadMultiDtls.endDate)) {

        ConcernRoleAddressKey concernRoleAddressKey =
          new ConcernRoleAddressKey();

        concernRoleAddressKey.concernRoleAddressID =
          addressReadMultiDtls.concernRoleAddressID;

        concernRoleAddressKeyList.add(concernRoleAddressKey);
        break;
      }
    }

    return concernRoleAddressKeyList;
  }

  /**
   * Fills the details from the evidence attributes fromDate, toDate, addressType and comments. The
   * address attribute holds an address ID as text; Long.parseLong throws NumberFormatException if
   * it is not numeric. The address data itself is read from that address row.
   */
  private void assignDynamicEvidenceToDetails(
      final DynamicEvidenceDataDetails dynamicEvidenceDataDetails,
      final ParticipantAddressDetails details)
    throws AppException, InformationalException {

    details.startDate =
      (Date) DynamicEvidenceTypeConverter
        .convert(dynamicEvidenceDataDetails.getAttribute("fromDate"));
    details.endDate =
      (Date) DynamicEvidenceTypeConverter
        .convert(dynamicEvidenceDataDetails.getAttribute("toDate"));
    details.typeCode =
      dynamicEvidenceDataDetails.getAttribute("addressType")
        .getValue();
    details.comments =
      dynamicEvidenceDataDetails.getAttribute("comments")
        .getValue();

    Address addressObj = AddressFactory.newInstance();

    AddressKey addressKey = new AddressKey();

    addressKey.addressID =
      Long.parseLong(dynamicEvidenceDataDetails
        .getAttribute("address")
        .getValue());
    details.addressData = addressObj.read(addressKey).addressData;

    // Extenders run after the core fields are set, so they can read them and add to them or
    // overwrite them.
    for (PDCAddressReplicatorExtender pdcAddressReplicatorExtender : pdcAddressReplicatorExtenders) {

      pdcAddressReplicatorExtender
        .assignDynamicEvidenceToExtendedDetails(
          dynamicEvidenceDataDetails, details);
    }
  }

  /**
   * Rebuilds the details from the new evidence, loads the target legacy record, looks for a
   * prospect-person placeholder, and then saves the record with the new values. A new address row
   * is inserted only when the address data has changed.
   */
  private void modifyAddress(final ConcernRoleAddressKey concernRoleAddressKey,
      final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    ParticipantAddressDetails participantAddressDetails =
      new ParticipantAddressDetails();

    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory
        .newInstance();

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    EIEvidenceReadDtls eiEvidenceReadDtls =
      evidenceControllerObj.readEvidence(eiEvidenceKey);
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails =
      (DynamicEvidenceDataDetails) eiEvidenceReadDtls.evidenceObject;

    assignDynamicEvidenceToDetails(dynamicEvidenceDataDetails,
      participantAddressDetails);

    participantAddressDetails.concernRoleID =
      evidenceDescriptorDtls.participantID;

    ConcernRoleAddress concernRoleAddressObj =
      ConcernRoleAddressFactory.newInstance();

    AddressReadMultiKey addressReadMultiKey = new AddressReadMultiKey();

    Address addressObj = AddressFactory.newInstance();

    AddressDtls addressDtls = new AddressDtls();

    AddressKey addressKey = new AddressKey();
    AddressKey addressKeyUnavailable = new AddressKey();

    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();

    ReadConcernRoleAddressKey readConcernRoleAddressKey =
      new ReadConcernRoleAddressKey();

    readConcernRoleAddressKey.concernRoleAddressID =
      concernRoleAddressKey.concernRoleAddressID;

    // readAddress also performs the participant READ security check and throws AppException when
    // access is denied, so the modify fails before any write.
    AddressDetails tempAddressDetails =
      readAddress(readConcernRoleAddressKey);

    concernRoleAddressKey.concernRoleAddressID =
      tempAddressDetails.concernRoleAddressID;
    ConcernRoleAddressDtls modifyConcernRoleAddressDtls =
      concernRoleAddressObj.read(concernRoleAddressKey, true);

    ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    concernRoleKey.concernRoleID = participantAddressDetails.concernRoleID;
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);

    addressReadMultiKey.concernRoleID =
      participantAddressDetails.concernRoleID;

    long cancelConcernRoleAddressID = 0L;
    boolean removeAddressInd = false;
    // The placeholder's own version number is read later and passed to cancelParticipantAddress in
    // place of the modified record's version.
    int cancelConcernRoleAddressVersionNo = 0;

    ConcernRoleIDStatusCodeKey concernRoleIDStatusCodeKey =
      new ConcernRoleIDStatusCodeKey();

    concernRoleIDStatusCodeKey.concernRoleID =
      participantAddressDetails.concernRoleID;
    concernRoleIDStatusCodeKey.statusCode = RECORDSTATUS.NORMAL;

    AddressReadMultiDtlsList addressReadMultiDtlsList =
      concernRoleAddressObj.searchAddressesByConcernRoleIDAndStatus(
        concernRoleIDStatusCodeKey);

    // Unlike insert, the record being modified is excluded and the loop does not break. When
    // several placeholders qualify, the ID, address and version of the last one are kept, while
    // removeAddressInd stays true once any qualifying placeholder is the participant's primary
    // address.
    if (null != concernRoleDtls.concernRoleType && CONCERNROLETYPE.PROSPECTPERSON
      .equals(concernRoleDtls.concernRoleType)) {

      for (AddressReadMultiDtls addressReadMultiDtls : addressReadMultiDtlsList.dtls) {

        if (!addressReadMultiDtls.addressData.isEmpty()) {

          OtherAddressData addressDataStr = new OtherAddressData();

          addressDataStr.addressData = addressReadMultiDtls.addressData;

          OtherAddressData addressLineStruct =
            addressObj.getShortFormat(addressDataStr);

          if (addressReadMultiDtls.concernRoleAddressID != concernRoleAddressKey.concernRoleAddressID
            && BPOADDRESS.TEXT_ADDRESS_UNAVAILABLE
              .getMessageText(TransactionInfo
                .getProgramLocale()).equals(addressLineStruct.addressData)) {

            cancelConcernRoleAddressID =
              addressReadMultiDtls.concernRoleAddressID;
            addressKeyUnavailable.addressID =
              addressReadMultiDtls.addressID;
            readConcernRoleAddressKey.concernRoleAddressID =
              addressReadMultiDtls.concernRoleAddressID;
            ConcernRoleAddressKey cancelConcernRoleAddressKey =
              new ConcernRoleAddressKey();

            cancelConcernRoleAddressKey.concernRoleAddressID =
              addressReadMultiDtls.concernRoleAddressID;
            cancelConcernRoleAddressVersionNo =
              concernRoleAddressObj.read(cancelConcernRoleAddressKey).versionNo;

            // A placeholder is only cancelled and removed when its address is the concern role's
            // primary address.
            if (addressReadMultiDtls.addressID == concernRoleDtls.primaryAddressID) {
              removeAddressInd = true;
            }
          }
        }
      }
    }

    AddressData addressDataObj = AddressDataFactory.newInstance();

    OtherAddressData modifiedOtherAddressData = new OtherAddressData();

    // The original data is read from the address row currently linked to the record, for
    // comparison with the evidence.
    addressKey.addressID = modifyConcernRoleAddressDtls.addressID;

    OtherAddressData originalOtherAddressData =
      addressObj.readAddressData(addressKey);

    modifiedOtherAddressData.addressData =
      participantAddressDetails.addressData;

    AddressChangedInd addressChangedind = new AddressChangedInd();

    addressChangedind.addressChangedInd = false;

    // A changed address gets a new address record; otherwise the existing
    // one is kept
    if (addressDataObj
      .hasAddressDataChanged(originalOtherAddressData,
        modifiedOtherAddressData).addressChangedInd) {

      addressChangedind.addressChangedInd = true;

      // The old address row is left in place. A new row is inserted and the record is repointed to
      // it.
      addressDtls.assign(participantAddressDetails);
      addressObj.insert(addressDtls);

      modifyConcernRoleAddressDtls.assign(participantAddressDetails);

      // The key's ID is restored after assign so that pdcModify targets the same record it was
      // called with.
      modifyConcernRoleAddressDtls.concernRoleAddressID =
        concernRoleAddressKey.concernRoleAddressID;

      modifyConcernRoleAddressDtls.addressID = addressDtls.addressID;
    } else {

      // No new address row is inserted here, and addressID is not set explicitly.
      modifyConcernRoleAddressDtls.assign(participantAddressDetails);

      modifyConcernRoleAddressDtls.concernRoleAddressID =
        concernRoleAddressKey.concernRoleAddressID;
    }

    // Status is forced to NORMAL whatever the record's previous status was.
    modifyConcernRoleAddressDtls.statusCode = RECORDSTATUS.NORMAL;

    concernRoleAddressObj.pdcModify(concernRoleAddressKey,
      modifyConcernRoleAddressDtls);

    CancelParticipantAddressDetails cancelParticipantAddressDetails =
      new CancelParticipantAddressDetails();
    cancelParticipantAddressDetails.addressVersionNo =
      modifyConcernRoleAddressDtls.versionNo;

    cancelParticipantAddressDetails.concernRoleAddressID =
      cancelConcernRoleAddressID;

    cancelParticipantAddressDetails.concernRoleAddressVersionNo =
      cancelConcernRoleAddressVersionNo;

    // Cancels the placeholder link, removes it, and then removes the placeholder's own address
    // row. The last step runs only on the modify path.
    if (removeAddressInd) {

      cancelParticipantAddress(cancelParticipantAddressDetails);
      removeParticipantAddress(readConcernRoleAddressKey);
      addressObj.remove(addressKeyUnavailable);
    }
  }

  /**
   * Converts the read key into a concern role address key and removes that record through
   * pdcRemove.
   */
  private void removeParticipantAddress(
      ReadConcernRoleAddressKey readConcernRoleAddressKey)
    throws AppException, InformationalException {

    ConcernRoleAddress concernRoleAddressObj =
      ConcernRoleAddressFactory.newInstance();
    ConcernRoleAddressKey concernRoleAddressKey =
      new ConcernRoleAddressKey();

    concernRoleAddressKey.concernRoleAddressID =
      readConcernRoleAddressKey.concernRoleAddressID;
    concernRoleAddressObj.pdcRemove(concernRoleAddressKey);
  }

  /**
   * Reads the record, marks it CANCELLED, and replaces its versionNo with the supplied version
   * before saving it through pdcModify.
   */
  private void cancelParticipantAddress(
      CancelParticipantAddressDetails cancelParticipantAddressDetails)
    throws AppException, InformationalException {

    ConcernRoleAddress concernRoleAddressObj =
      ConcernRoleAddressFactory.newInstance();

    ConcernRoleAddressKey concernRoleAddressKey =
      new ConcernRoleAddressKey();

    concernRoleAddressKey.concernRoleAddressID =
      cancelParticipantAddressDetails.concernRoleAddressID;

    ConcernRoleAddressDtls concernRoleAddressDtls =
      concernRoleAddressObj.read(concernRoleAddressKey);

    concernRoleAddressDtls.statusCode = RECORDSTATUS.CANCELLED;
    concernRoleAddressDtls.versionNo =
      cancelParticipantAddressDetails.concernRoleAddressVersionNo;

    concernRoleAddressObj.pdcModify(concernRoleAddressKey,
      concernRoleAddressDtls);
  }

  /**
   * Builds AddressDetails for one concern role address. It takes the version numbers, the raw and
   * formatted address data and a primary indicator, and enforces participant READ security.
   * AppException is raised when access fails.
   */
  private AddressDetails
    readAddress(ReadConcernRoleAddressKey readConcernRoleAddressKey)
      throws AppException, InformationalException {

    AddressDetails details = new AddressDetails();

    ParticipantEvidenceInterface concernRoleAddressObj =
      (ParticipantEvidenceInterface) ConcernRoleAddressFactory
        .newInstance();
    // Only the evidence ID is set. The concern role address ID doubles as the evidence ID for this
    // read.
    EIEvidenceKey evidenceKey = new EIEvidenceKey();

    evidenceKey.evidenceID = readConcernRoleAddressKey.concernRoleAddressID;

    Address addressObj = AddressFactory.newInstance();

    AddressKey addressKey = new AddressKey();

    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();

    ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    ConcernRoleAddressDtls concernRoleAddressDtls =
      (ConcernRoleAddressDtls) concernRoleAddressObj
        .readEvidence(evidenceKey);

    details.assign(concernRoleAddressDtls);
    details.concernRoleAddressVersionNo = concernRoleAddressDtls.versionNo;

    addressKey.addressID = concernRoleAddressDtls.addressID;

    AddressDtls addressDtls = addressObj.read(addressKey);

    details.addressVersionNo = addressDtls.versionNo;

    OtherAddressData addressDataStr = new OtherAddressData();

    addressDataStr.addressData = addressDtls.addressData;

    concernRoleKey.concernRoleID = concernRoleAddressDtls.concernRoleID;

    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);

    OtherAddressData addressLineStruct = new OtherAddressData();

    // The short format is only computed for non-empty data. Otherwise the comparison below uses a
    // fresh struct.
    if (addressDtls.addressData.length() > 0) {
      addressLineStruct = addressObj.getShortFormat(addressDataStr);
    }

    // For prospect persons, prospect employers and representatives, a placeholder's raw data is
    // blanked, so callers see no address data instead of the "unavailable" text.
    if ((concernRoleDtls.concernRoleType != null)
      && ((concernRoleDtls.concernRoleType
        .equals(CONCERNROLETYPE.PROSPECTPERSON)
        || concernRoleDtls.concernRoleType
          .equals(CONCERNROLETYPE.PROSPECTEMPLOYER)
        || concernRoleDtls.concernRoleType
          .equals(CONCERNROLETYPE.REPRESENTATIVE))
        && BPOADDRESS.TEXT_ADDRESS_UNAVAILABLE
          .getMessageText(TransactionInfo.getProgramLocale())
          .equals(addressLineStruct.addressData))) {
      addressDtls.addressData = "";
    }
    details.addressData = addressDtls.addressData;
    addressObj.getLongFormat(addressDataStr);

    // If the formatted text contains the placeholder message anywhere, only that message is
    // returned as the formatted address.
    if (addressDataStr.addressData
      .contains(BPOADDRESS.TEXT_ADDRESS_UNAVAILABLE
        .getMessageText(TransactionInfo.getProgramLocale()))) {
      details.formattedAddressData =
        BPOADDRESS.TEXT_ADDRESS_UNAVAILABLE
          .getMessageText(TransactionInfo.getProgramLocale());
    } else {
      details.formattedAddressData = addressDataStr.addressData;
    }
    concernRoleKey.concernRoleID = concernRoleAddressDtls.concernRoleID;
    concernRoleDtls = concernRoleObj.read(concernRoleKey);

    DataBasedSecurity dataBasedSecurity =
      SecurityImplementationFactory.get();

    ParticipantSecurityCheckKey participantSecurityCheckKey =
      new ParticipantSecurityCheckKey();

    participantSecurityCheckKey.participantID =
      concernRoleAddressDtls.concernRoleID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.READ;

    DataBasedSecurityResult dataBasedSecurityResult =
      dataBasedSecurity
        .checkParticipantSecurity(participantSecurityCheckKey);

    // readOnly is checked before restricted, so a result carrying both flags reports the read-only
    // error. When neither flag is set, the general access error is raised.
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

    // The address is primary when its address ID equals the concern role's primaryAddressID.
    if (concernRoleAddressDtls.addressID == concernRoleDtls.primaryAddressID) {
      details.primaryAddressInd = true;
    } else {
      details.primaryAddressInd = false;
    }

    return details;
  }

  /**
   * Raises a validation error when the participant is flagged as a duplicate in client merge. It
   * also raises one when the case's active evidence list contains no entry of type PDCADDRESS.
   * Example: a case whose active list holds only non-address evidence gets the final-record error.
   */
  private void validateEvidenceRemoval(
      EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    ClientMerge clientMergeObj = ClientMergeFactory.newInstance();

    ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    concernRoleKey.concernRoleID = evidenceDescriptorDtls.participantID;

    if (clientMergeObj.isConcernRoleDuplicate(concernRoleKey).statusInd) {

      ValidationManagerFactory.getManager().throwWithLookup(new AppException(
        PDCEVIDENCEREMOVALVALIDATIONS.ERR_ADDRESS_XRV_DUPLICATE_CLIENT_DELETE),
        "a", 0);
    }

    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory
        .newInstance();

    CaseKey caseKey = new CaseKey();

    caseKey.caseID = evidenceDescriptorDtls.caseID;

    ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList =
      evidenceControllerObj.listActive(caseKey);

    boolean addressEvidenceExists = false;

    for (ECActiveEvidenceDtls ecActiveEvidenceDtls : ecActiveEvidenceDtlsList.dtls) {

      if (ecActiveEvidenceDtls.evidenceType
        .equals(PDCConst.PDCADDRESS)) {
        addressEvidenceExists = true;
        break;
      }
    }

    if (!addressEvidenceExists) {

      ValidationManagerFactory.getManager().throwWithLookup(new AppException(
        PDCEVIDENCEREMOVALVALIDATIONS.ERR_ADDRESS_RV_FINAL_RECORD_DELETE),
        "a", 0);
    }
  }

}
