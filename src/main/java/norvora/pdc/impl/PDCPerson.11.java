package norvora.pdc.impl;
import norvora.codetable.CASEEVIDENCE;
import norvora.codetable.CONCERNROLEALTERNATEID;
import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.codetable.RECORDSTATUS;
import norvora.codetable.impl.CONCERNROLESTATUSEntry;
import norvora.core.fact.AlternateNameFactory;
import norvora.core.fact.ConcernRoleAlternateIDFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.MaintainConcernRoleCommExceptionFactory;
import norvora.core.fact.UniqueIDFactory;
import norvora.core.intf.AlternateName;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.ConcernRoleAlternateID;
import norvora.core.intf.MaintainConcernRoleCommException;
import norvora.core.intf.UniqueID;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorInsertDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKeyList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorModifyDtls;
import norvora.core.sl.infrastructure.entity.struct.ParticipantIDEvidenceTypeStatusesKey;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceInsertDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceModifyDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.impl.ValidationManager;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.EvidenceKey;
import norvora.core.struct.AlternateIDReadmultiDtls;
import norvora.core.struct.AlternateIDReadmultiDtlsList;
import norvora.core.struct.AlternateIDTypeCodeKey;
import norvora.core.struct.AlternateNameDtls;
import norvora.core.struct.AlternateNameKey;
import norvora.core.struct.AlternateNameReadMultiKey;
import norvora.core.struct.CommExceptionDetails;
import norvora.core.struct.ConcernRoleAlternateIDDtls;
import norvora.core.struct.ConcernRoleAlternateIDKey;
import norvora.core.struct.ConcernRoleAlternateIDRMKey;
import norvora.core.struct.ConcernRoleAlternateReadKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleIDStatusCodeKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRoleNameAndAlternateID;
import norvora.core.struct.DupConcernRoleAltIDDetailsList;
import norvora.core.struct.MaintainCommExceptionKey;
import norvora.core.struct.NameDetails;
import norvora.core.struct.NameReadMultiDtls;
import norvora.core.struct.NameReadMultiDtlsList;
import norvora.core.struct.ProspectPersonDtls;
import norvora.core.struct.ReadConcernRoleCommExcKey;
import norvora.core.struct.SearchByReferenceNumberDtls;
import norvora.core.struct.SearchByReferenceNumberDtlsList;
import norvora.core.struct.SearchForAltIDTypeKey;
import norvora.message.BPOMAINTAINCONCERNROLEALTID;
import norvora.message.BPOPERSONREGISTRATION;
import norvora.pdc.struct.PDCPersonDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.CodeTable;
import norvora.util.type.Date;
import norvora.util.type.NotFoundIndicator;

/**
 * Abstract implementation over the base PDCPerson class. It holds private helpers for alternate
 * IDs, alternate names, case evidence and communication exceptions.
 */
public abstract class PDCPerson extends
  norvora.pdc.base.PDCPerson {

  private String validateAlternateIDs(PDCPersonDetails dtls)
    throws AppException, InformationalException {

    String alternatePersonReferenceNo = null;

    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    concernRoleKey.concernRoleID = dtls.concernRoleID;

    final ConcernRoleNameAndAlternateID concernRoleNameAndAlternateID =
      ConcernRoleFactory.newInstance()
        .readConcernRoleNameAndAlternateID(concernRoleKey);

    boolean isPrimaryAltIDChanged = false;

    // An empty SSN keeps the stored primary alternate ID and skips every uniqueness check below. A
    // non-empty SSN that differs from the stored one flags the primary ID as changed. For example,
    // an empty SSN with stored primary ID "X" returns "X".
    if (!dtls.socialSecurityNumber.isEmpty()) {
      if (!concernRoleNameAndAlternateID.primaryAlternateID
        .equals(dtls.socialSecurityNumber)) {
        // primary alternate ID has changed
        isPrimaryAltIDChanged = true;
      }
      alternatePersonReferenceNo = dtls.socialSecurityNumber;
    } else {
      alternatePersonReferenceNo =
        concernRoleNameAndAlternateID.primaryAlternateID;
    }

    final ConcernRoleIDStatusCodeKey concernRoleIDAndStatusKey =
      new ConcernRoleIDStatusCodeKey();
    concernRoleIDAndStatusKey.concernRoleID = dtls.concernRoleID;
    concernRoleIDAndStatusKey.statusCode = RECORDSTATUS.NORMAL;

    // search for alternates by concern role ID and status
    final AlternateIDReadmultiDtlsList alternateIDReadmultiDtlsList =
      ConcernRoleAlternateIDFactory.newInstance()
        .searchByConcernRoleIDAndStatus(concernRoleIDAndStatusKey);

    // This key is reused. The matched record supplies typeCode here, and alternateID and
    // statusCode are added further down before the reference number search.
    AlternateIDTypeCodeKey alternateIDTypeCodeKey =
      new AlternateIDTypeCodeKey();

    // Only the NORMAL alternate ID record equal to the current primary alternate ID drives the
    // checks, and only when that ID is changing. If no record matches, no check runs and the
    // method just returns the reference number.
    for (final AlternateIDReadmultiDtls alternateIDReadmultiDtls : alternateIDReadmultiDtlsList.dtls
      .items()) {
      // looping through all the alternateIDs held for a person
      if (alternateIDReadmultiDtls.alternateID
        // if the alternate ID  is same as the primary alternate id
        .equals(concernRoleNameAndAlternateID.primaryAlternateID)) {

        // retrieve typeCode for the person
        alternateIDTypeCodeKey.typeCode = alternateIDReadmultiDtls.typeCode;

        final ConcernRoleAlternateIDKey concernRoleAlternateIDKey =
          new ConcernRoleAlternateIDKey();
        concernRoleAlternateIDKey.concernRoleAlternateID =
          alternateIDReadmultiDtls.concernRoleAlternateID;

        if (isPrimaryAltIDChanged) {

          final ConcernRoleAlternateReadKey concernRoleAlternateReadKey =
            new ConcernRoleAlternateReadKey();

          concernRoleAlternateReadKey.primaryAlternateID =
            dtls.socialSecurityNumber;
          concernRoleAlternateReadKey.statusCode =
            CONCERNROLESTATUSEntry.CURRENT.getCode();

          final ValidationManager validationManagerObj =
            ValidationManagerFactory.getManager();

          /*
           * if the alternate ID of this type is already recorded as a duplicate
           * for the concern role then throw the exception
           */

          if (validationManagerObj.enabled(
            BPOMAINTAINCONCERNROLEALTID.ERR_CONCERNROLEALTID_XRV_ID_TYPE_CONCERNTYPE_OVERLAP,
            "a", 15)) {

            final ConcernRoleAlternateID concernRoleAltIDObj =
              ConcernRoleAlternateIDFactory.newInstance();

            final SearchForAltIDTypeKey searchForAltIDTypeKey =
              new SearchForAltIDTypeKey();

            searchForAltIDTypeKey.alternateID = alternatePersonReferenceNo;

            // A prospect person reference number is checked for duplicates under the person
            // reference number type. Any other type is searched under its own code.
            if (CONCERNROLEALTERNATEID.PROSPECT_PERSON_REFERENCE_NUMBER
              .equals(alternateIDTypeCodeKey.typeCode)) {
              // Person Reference number is what we want
              searchForAltIDTypeKey.alternateIDType =
                CONCERNROLEALTERNATEID.PERSON_REFERENCE_NUMBER;
            } else {
              // Otherwise use the alternate ID type code that is retrieved for
              // the person
              searchForAltIDTypeKey.alternateIDType =
                alternateIDTypeCodeKey.typeCode;
            }
            searchForAltIDTypeKey.statusCode = RECORDSTATUS.NORMAL;
            searchForAltIDTypeKey.concernRoleID = dtls.concernRoleID;

            final DupConcernRoleAltIDDetailsList dupConcernRoleAltIDDetailsList =
              concernRoleAltIDObj.searchByConcernAltIDAndType(
                searchForAltIDTypeKey);

            // Any result at all counts as a duplicate overlap for this person.
            if (dupConcernRoleAltIDDetailsList.dtls.size() > 0) {
              final AppException ae =
                new AppException(
                  BPOMAINTAINCONCERNROLEALTID.ERR_CONCERNROLEALTID_XRV_ID_TYPE_CONCERNTYPE_OVERLAP);
              ae.arg(CodeTable.getOneItem(CONCERNROLETYPE.TABLENAME,
                CONCERNROLETYPE.PERSON));
              ValidationManagerFactory.getManager().throwWithLookup(ae,
                "a", 15);
            }
          }

          if (validationManagerObj.enabled(
            BPOPERSONREGISTRATION.ERR_REFERENCE_NUM_ALREADY_EXISTS_AS_PRIMARY_ALT_ID,
            "a", 1)) {
            // The not-found indicator makes a missing record a normal outcome. Only an existing
            // CURRENT concern role whose primary alternate ID equals the new SSN fails this check.
            final NotFoundIndicator nfIndicator = new NotFoundIndicator();
            ConcernRoleFactory.newInstance().readByAlternateID(nfIndicator,
              concernRoleAlternateReadKey);
            if (!nfIndicator.isNotFound()) {
              ValidationManagerFactory.getManager().throwWithLookup(
                new AppException(
                  BPOPERSONREGISTRATION.ERR_REFERENCE_NUM_ALREADY_EXISTS_AS_PRIMARY_ALT_ID),
                "a", 1);
            }
          }

          // The new SSN and NORMAL status are set only now, after the matched type code has been
          // placed on the key above.
          alternateIDTypeCodeKey.alternateID = dtls.socialSecurityNumber;
          alternateIDTypeCodeKey.statusCode = RECORDSTATUS.NORMAL;

          if (validationManagerObj.enabled(
            BPOPERSONREGISTRATION.ERR_PERSON_SSN_ALREADY_EXISTS,
            "a", 2)) {

            final SearchByReferenceNumberDtlsList searchByReferenceNumberDtlsList =
              ConcernRoleAlternateIDFactory.newInstance()
                .searchByReferenceNumber(alternateIDTypeCodeKey);

            for (final SearchByReferenceNumberDtls searchByReferenceNumberDtls : searchByReferenceNumberDtlsList.dtls
              .items()) {
              // Records owned by this same concern role are ignored, so re-saving a person's own
              // SSN does not fail.
              if (searchByReferenceNumberDtls.concernRoleID != dtls.concernRoleID) {
                final AppException ae =
                  new AppException(
                    BPOPERSONREGISTRATION.ERR_PERSON_SSN_ALREADY_EXISTS);
                ae.arg(dtls.socialSecurityNumber);
                ValidationManagerFactory.getManager().throwWithLookup(ae,
                  "a", 2);
              }
            }
          }
        }
      }
    }
    return alternatePersonReferenceNo;
  }

  private void cancelCaseProspectPersonEvidence(final EIEvidenceKey eiEvidenceKey)
    throws AppException, InformationalException {

    final EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    EvidenceDescriptorDtls evidenceDescriptorDtls =
      new EvidenceDescriptorDtls();

    final EvidenceDescriptor evidenceDescriptorObj =
      EvidenceDescriptorFactory.newInstance();

    final ParticipantIDEvidenceTypeStatusesKey participantIDEvidenceTypeStatusesKey =
      new ParticipantIDEvidenceTypeStatusesKey();
    // The key's evidenceID is used as the participant ID here, so callers must put the
    // participant's ID in that field.
    participantIDEvidenceTypeStatusesKey.participantID =
      eiEvidenceKey.evidenceID;
    participantIDEvidenceTypeStatusesKey.evidenceType =
      eiEvidenceKey.evidenceType;
    participantIDEvidenceTypeStatusesKey.statusCode1 =
      EVIDENCEDESCRIPTORSTATUS.ACTIVE;
    participantIDEvidenceTypeStatusesKey.statusCode2 =
      EVIDENCEDESCRIPTORSTATUS.INEDIT;

    final EvidenceDescriptorKeyList evidenceDescriptorKeyList =
      evidenceDescriptorObj
        .searchActiveInEditByParticipantIDAndType(
          participantIDEvidenceTypeStatusesKey);

    // Only descriptors in ACTIVE or INEDIT status are found, so evidence already in other statuses
    // is left alone.
    for (int i = 0; i < evidenceDescriptorKeyList.dtls.size(); i++) {

      // The descriptor is read before removal because the key for applyRemoval is built from these
      // details.
      evidenceDescriptorDtls = evidenceDescriptorObj.read(
        (EvidenceDescriptorKey) evidenceDescriptorKeyList.dtls.item(i));

      // Descriptors with a zero ID or not attached to a case are skipped and left unchanged.
      if (evidenceDescriptorDtls.evidenceDescriptorID == 0L
        || evidenceDescriptorDtls.caseID == 0L) {
        continue;
      }

      evidenceControllerObj.removeEvidence(
        (EvidenceDescriptorKey) evidenceDescriptorKeyList.dtls.item(i));

      final EvidenceKey evidenceKey = new EvidenceKey();

      evidenceKey.assign(evidenceDescriptorDtls);

      // applyRemoval runs only after removeEvidence has been called for the same descriptor.
      evidenceControllerObj.applyRemoval(evidenceKey);
    }
  }

  /**
   * Transfers alternative IDs from original concernRole Details to new concern
   * role details.
   *
   * @param concernRoleKey
   * @param newConcernRoleKey
   * @throws AppException
   * @throws InformationalException
   */
  private void transferAlternativeIDS(final ConcernRoleKey concernRoleKey,
    final ConcernRoleKey newConcernRoleKey)
    throws AppException, InformationalException {

    final UniqueID uniqueIDObj = UniqueIDFactory.newInstance();
    final ConcernRoleAlternateID concernRoleAlternateIDObj =
      ConcernRoleAlternateIDFactory.newInstance();

    final ConcernRoleAlternateIDRMKey concernRoleAlternateIDRMKey =
      new ConcernRoleAlternateIDRMKey();
    concernRoleAlternateIDRMKey.concernRoleID = concernRoleKey.concernRoleID;

    final AlternateIDReadmultiDtlsList alternateIDRMDtlsList =
      concernRoleAlternateIDObj.searchByConcernRole(concernRoleAlternateIDRMKey);

    final ConcernRoleAlternateIDKey concernRoleAlternateIDKey =
      new ConcernRoleAlternateIDKey();

    // Every alternate ID of the source role is copied, whatever its status. The source records are
    // only read, never changed.
    for (int i = 0; i < alternateIDRMDtlsList.dtls.size(); i++) {
      concernRoleAlternateIDKey.concernRoleAlternateID =
        ((AlternateIDReadmultiDtls) alternateIDRMDtlsList.dtls.item(i)).concernRoleAlternateID;

      final ConcernRoleAlternateIDDtls concernRoleAlternateIDDtls =
        concernRoleAlternateIDObj.read(concernRoleAlternateIDKey);

      // Each copy gets a fresh unique ID so it does not clash with the source record's key.
      concernRoleAlternateIDDtls.concernRoleAlternateID =
        uniqueIDObj.getNextID();
      concernRoleAlternateIDDtls.concernRoleID = newConcernRoleKey.concernRoleID;
      // The copy stores the string "0" as its alternateID instead of the source value.
      concernRoleAlternateIDDtls.alternateID = Integer.toString(0);
      // create evidence for the new alternate reference number details
      final EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls =
        new EvidenceDescriptorInsertDtls();

      evidenceDescriptorInsertDtls.participantID =
        concernRoleAlternateIDDtls.concernRoleID;
      evidenceDescriptorInsertDtls.evidenceType =
        CASEEVIDENCE.CONCERNROLEALTERNATEID;
      evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();

      final EIEvidenceInsertDtls eiEvidenceInsertDtls =
        new EIEvidenceInsertDtls();

      eiEvidenceInsertDtls.descriptor.assign(evidenceDescriptorInsertDtls);

      eiEvidenceInsertDtls.descriptor.participantID =
        concernRoleAlternateIDDtls.concernRoleID;
      eiEvidenceInsertDtls.evidenceObject = concernRoleAlternateIDDtls;

      // call the evidence controller to insert evidence
      final EvidenceControllerInterface evidenceControllerObj =
        (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

      // Each copy goes through the evidence controller as CONCERNROLEALTERNATEID evidence on the
      // new role, one insert per record.
      evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);
    }
  }

  /**
   * Transfer alternative names from original concernRole Details to new
   * concern role details.
   *
   * @param concernRoleKey
   * @param newConcernRoleKey
   * @param createdProspectPersonDtls
   * @return key of the copied primary alternate name
   * @throws AppException
   * @throws InformationalException
   */
  private AlternateNameKey transferAlternativeNames(
    final ConcernRoleKey concernRoleKey,
    final ConcernRoleKey newConcernRoleKey, ProspectPersonDtls createdProspectPersonDtls)
    throws AppException, InformationalException {

    final UniqueID uniqueIDObj = UniqueIDFactory.newInstance();
    final AlternateName alternateNameObj = AlternateNameFactory.newInstance();

    final AlternateNameReadMultiKey alternateNameReadMultiKey =
      new AlternateNameReadMultiKey();

    alternateNameReadMultiKey.concernRoleID = concernRoleKey.concernRoleID;

    final NameReadMultiDtlsList nameReadMultiDtlsList =
      alternateNameObj.searchByConcernRole(alternateNameReadMultiKey);

    final AlternateNameKey alternateNameKey = new AlternateNameKey();
    final AlternateNameKey returnAlternateNameKey = new AlternateNameKey();

    for (int i = 0; i < nameReadMultiDtlsList.dtls.size(); i++) {
      alternateNameKey.alternateNameID =
        ((NameReadMultiDtls) nameReadMultiDtlsList.dtls.item(i)).alternateNameID;

      final AlternateNameDtls alternateNameDtls =
        alternateNameObj.read(alternateNameKey);

      // Name copies get fresh IDs and are inserted directly, with no evidence record.
      alternateNameDtls.alternateNameID = uniqueIDObj.getNextID();
      alternateNameDtls.concernRoleID = newConcernRoleKey.concernRoleID;
      alternateNameObj.insert(alternateNameDtls);

      // This compares the source name's ID with the created prospect's primary name ID. On a
      // match, the copy's ID is returned. If nothing matches, the returned key keeps its default
      // ID.
      if (alternateNameKey.alternateNameID == createdProspectPersonDtls.primaryAlternateNameID) {

        returnAlternateNameKey.alternateNameID = alternateNameDtls.alternateNameID;
        final NameDetails nameDetails = new NameDetails();

        nameDetails.assign(alternateNameDtls);

        // The target of the update is the prospect's existing primary name and concern role, not
        // the copy just inserted.
        nameDetails.alternateNameID =
          createdProspectPersonDtls.primaryAlternateNameID;
        nameDetails.concernRoleID = createdProspectPersonDtls.concernRoleID;
        modifyNameDetails(nameDetails);

      }

    }

    return returnAlternateNameKey;
  }

  /**
   * Method to modify the name details
   *
   * @param nameDetails
   *          Name Details
   *
   * @throws AppException
   * @throws InformationalException
   */
  private void modifyNameDetails(final NameDetails nameDetails)
    throws AppException, InformationalException {

    final AlternateName alternateNameObj = AlternateNameFactory.newInstance();
    final AlternateNameKey alternateNameKey = new AlternateNameKey();
    final EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls =
      new EvidenceDescriptorModifyDtls();
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();

    final ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    alternateNameKey.alternateNameID = nameDetails.alternateNameID;

    final AlternateNameDtls tempAlternateNameDtls =
      alternateNameObj.read(alternateNameKey);
    AlternateNameDtls alternateNameDtls = new AlternateNameDtls();

    // The caller's details overwrite the stored record. The stored versionNo is kept so the modify
    // matches the current record. Comments, nameType and nameStatus are also kept so the caller
    // cannot change them here.
    alternateNameDtls.assign(nameDetails);
    // keep these fields from the stored name record
    alternateNameDtls.comments = tempAlternateNameDtls.comments;
    alternateNameDtls.versionNo = tempAlternateNameDtls.versionNo;
    alternateNameDtls.nameType = tempAlternateNameDtls.nameType;
    alternateNameDtls.nameStatus = tempAlternateNameDtls.nameStatus;

    alternateNameObj.modify(alternateNameKey, alternateNameDtls);

    alternateNameKey.alternateNameID = nameDetails.alternateNameID;

    // The name is re-read so the concern role name takes the fullName as stored after the modify.
    alternateNameDtls = alternateNameObj.read(alternateNameKey);

    concernRoleKey.concernRoleID = nameDetails.concernRoleID;
    // read concern role details
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);

    concernRoleDtls.concernRoleName = alternateNameDtls.fullName;

    concernRoleKey.concernRoleID = nameDetails.concernRoleID;

    eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceID = concernRoleKey.concernRoleID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLE;

    evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
    evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

    eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;

    // The concern role name is changed through the evidence controller as CONCERNROLE evidence
    // keyed by the concern role ID, not by a direct modify. The received date is today and the
    // parent evidence ID is zero.
    eiEvidenceModifyDtls.evidenceObject = concernRoleDtls;

    // call the evidence controller to modify the evidence
    evidenceControllerObj.modifyEvidence(eiEvidenceKey, eiEvidenceModifyDtls);

  }

  /**
   * Modifies or creates an exception based on the communication exception
   * details. If details are filled and the exception is a new record, a new
   * exception record will be created with the provided details. Otherwise, if
   * an existing exception is modified, the original fields versionNo, comments
   * and status are retained from the original details. Finally, this method
   * will invoke the modifyCommException to update the existing record.
   *
   * @param maintainCommExceptionKey
   * @param commExceptionDetails
   * @throws AppException
   * @throws InformationalException
   */
  private void manipulateCommunicationException(
    final MaintainCommExceptionKey maintainCommExceptionKey,
    final CommExceptionDetails commExceptionDetails)
    throws AppException, InformationalException {

    // When type, reason and both dates are all empty, nothing is created or modified, even if
    // commExceptionID refers to an existing record.
    if (commExceptionDetails.typeCode.length() > 0
      || commExceptionDetails.reasonCode.length() > 0
      || !commExceptionDetails.fromDate.isZero()
      || !commExceptionDetails.toDate.isZero()) {

      final MaintainConcernRoleCommException maintainConcernRoleCommExceptionObj =
        MaintainConcernRoleCommExceptionFactory.newInstance();

      // A zero ID means no stored exception exists yet, so a new one is created.
      if (commExceptionDetails.commExceptionID == 0) {
        maintainConcernRoleCommExceptionObj
          .createCommException(maintainCommExceptionKey, commExceptionDetails);
      } else {

        final ReadConcernRoleCommExcKey readConcernRoleCommExcKey =
          new ReadConcernRoleCommExcKey();
        readConcernRoleCommExcKey.commExceptionID =
          commExceptionDetails.commExceptionID;

        final CommExceptionDetails tempCommExceptionDetails =
          maintainConcernRoleCommExceptionObj
            .readCommException(readConcernRoleCommExcKey);

        // populate fields that are not shown in the maintain Page but required
        // for update
        commExceptionDetails.versionNo = tempCommExceptionDetails.versionNo;
        // Any versionNo, comments or status passed in by the caller are overwritten with the
        // stored values.
        commExceptionDetails.comments = tempCommExceptionDetails.comments;
        commExceptionDetails.status = tempCommExceptionDetails.status;

        maintainConcernRoleCommExceptionObj
          .modifyCommException(maintainCommExceptionKey, commExceptionDetails);
      }
    }
  }
}
