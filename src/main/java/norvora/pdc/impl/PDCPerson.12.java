package norvora.pdc.impl;
import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.LOCATIONACCESSTYPE;
import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.AdministrationConcernRoleFactory;
import norvora.core.fact.ConcernRoleAlternateIDFactory;
import norvora.core.fact.ConcernRoleRelationshipFactory;
import norvora.core.fact.LocationBasedSecurityFactory;
import norvora.core.fact.LocationFactory;
import norvora.core.fact.MaintainAdminConcernRoleAssistantFactory;
import norvora.core.fact.MaintainCitizenshipFactory;
import norvora.core.fact.MaintainConcernRoleRelationshipsFactory;
import norvora.core.fact.MaintainForeignResidencyFactory;
import norvora.core.fact.PersonFactory;
import norvora.core.fact.UsersFactory;
import norvora.core.impl.DataBasedSecurity;
import norvora.core.impl.SecurityImplementationFactory;
import norvora.core.intf.AdministrationConcernRole;
import norvora.core.intf.ConcernRoleAlternateID;
import norvora.core.intf.ConcernRoleRelationship;
import norvora.core.intf.Location;
import norvora.core.intf.MaintainAdminConcernRoleAssistant;
import norvora.core.intf.MaintainCitizenship;
import norvora.core.intf.MaintainConcernRoleRelationships;
import norvora.core.intf.MaintainForeignResidency;
import norvora.core.intf.Person;
import norvora.core.intf.Users;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.impl.ValidationManager;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtls;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtlsList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.struct.ParticipantSecurityCheckKey;
import norvora.core.struct.AdminConcernRoleDetails;
import norvora.core.struct.AdminConcernRoleRMDetailsList;
import norvora.core.struct.CaseClientSecurityResult;
import norvora.core.struct.CaseKey;
import norvora.core.struct.CitizenshipDetails;
import norvora.core.struct.ClientSecurityKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRoleRelationshipDtls;
import norvora.core.struct.ConcernRoleRelationshipDtlsList;
import norvora.core.struct.DataBasedSecurityResult;
import norvora.core.struct.DupConcernRoleAltIDDetailsList;
import norvora.core.struct.ForeignResidencyDetails;
import norvora.core.struct.GetCurrentOwnerKey;
import norvora.core.struct.LocationDtls;
import norvora.core.struct.LocationKey;
import norvora.core.struct.MaintainAdminConcernRoleDetails;
import norvora.core.struct.MaintainAdminConcernRoleKey;
import norvora.core.struct.MaintainAdminConcernRoleRMDtlsList;
import norvora.core.struct.MaintainCitizenshipKey;
import norvora.core.struct.MaintainConcernRoleRelationshipDetails;
import norvora.core.struct.MaintainConcernRoleRelationshipKey;
import norvora.core.struct.MaintainForeignResidencyKey;
import norvora.core.struct.PersonKey;
import norvora.core.struct.ReadCitizenshipKey;
import norvora.core.struct.ReadForeignResidencyKey;
import norvora.core.struct.ReadPersonHomePageNonPDCDtls;
import norvora.core.struct.RelationshipByConcernRoleIDStatusKey;
import norvora.core.struct.SearchCRTypeAltIDType;
import norvora.core.struct.UsersKey;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.message.BPOMAINTAINADMINCONCERNROLE;
import norvora.message.GENERALCASE;
import norvora.message.GENERALCONCERN;
import norvora.message.PDCEVIDENCEVALIDATIONS;
import norvora.pdc.fact.PDCRelationshipsFactory;
import norvora.pdc.fact.PDCUtilFactory;
import norvora.pdc.struct.PDCCaseIDCaseParticipantRoleID;
import norvora.pdc.struct.ParticipantRelationshipDetails;
import norvora.pdc.struct.ReadPersonHomePageDetails;
import norvora.pdc.struct.ReadPersonKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.CodeTable;
import norvora.util.type.Date;

public abstract class PDCPerson extends norvora.pdc.base.PDCPerson {

  /**
   * Creates or modifies the citizenship record when any of its details are set.
   */
  private void manipulateCitizenship(MaintainCitizenshipKey maintainCitizenshipKey,
                                     CitizenshipDetails citizenshipDetails)
    throws AppException, InformationalException {

    // Nothing is created or modified unless at least one of country, reason, from date or to date
    // is set. An all-empty record is silently ignored.
    if (!(citizenshipDetails.countryCode.length() > 0
      || citizenshipDetails.reasonCode.length() > 0
        || !citizenshipDetails.fromDate.isZero()
        || !citizenshipDetails.toDate.isZero()))
      return;

    MaintainCitizenship maintainCitizenshipObj = MaintainCitizenshipFactory.newInstance();

    // A zero citizenshipID marks a new record. Any other value is treated as the ID of an existing
    // citizenship to modify.
    if (citizenshipDetails.citizenshipID == 0L)
      maintainCitizenshipObj.createCitizenship(maintainCitizenshipKey, citizenshipDetails);
    else {
      ReadCitizenshipKey readCitizenshipKey = new ReadCitizenshipKey();

      readCitizenshipKey.citizenshipID = citizenshipDetails.citizenshipID;

      CitizenshipDetails tempCitizenshipDetails =
        maintainCitizenshipObj.readCitizenship(readCitizenshipKey);

      // The stored versionNo is carried over so the modify call is made against the record as it
      // is now. Comments and status are always taken from the stored record, so any values passed
      // in for them are discarded.
      citizenshipDetails.versionNo = tempCitizenshipDetails.versionNo;
      citizenshipDetails.comments = tempCitizenshipDetails.comments;
      citizenshipDetails.statusCode = tempCitizenshipDetails.statusCode;

      maintainCitizenshipObj.modifyCitizenship(maintainCitizenshipKey, citizenshipDetails);
    }

  }

  /**
   * Creates or modifies the foreign residency record when any of its details are set.
   */
  private void manipulateForeignResidency(MaintainForeignResidencyKey maintainForeignResidencyKey,
                                     ForeignResidencyDetails foreignResidencyDetails)
    throws AppException, InformationalException {

    // Nothing is created or modified unless at least one of country, reason, start date or end
    // date is set. An all-empty record is silently ignored.
    if (!(foreignResidencyDetails.countryCode.length() > 0
      || foreignResidencyDetails.reasonCode.length() > 0
      || !foreignResidencyDetails.startDate.isZero()
      || !foreignResidencyDetails.endDate.isZero()))
      return;

    MaintainForeignResidency maintainForeignResidencyObj = MaintainForeignResidencyFactory.newInstance();

    // A zero foreignResidencyID marks a new record. Any other value is treated as the ID of an
    // existing foreign residency to modify.
    if (foreignResidencyDetails.foreignResidencyID == 0L) {
      maintainForeignResidencyObj.createForeignResidency(maintainForeignResidencyKey,
        foreignResidencyDetails);
    } else {
      ReadForeignResidencyKey readForeignResidencyKey = new ReadForeignResidencyKey();

      readForeignResidencyKey.foreignResidencyID = foreignResidencyDetails.foreignResidencyID;

      ForeignResidencyDetails tempForeignResidencyDetails =
        maintainForeignResidencyObj.readForeignResidency(readForeignResidencyKey);

      // The stored versionNo is carried over so the modify call is made against the record as it
      // is now. Comments and status are always taken from the stored record, so any values passed
      // in for them are discarded.
      foreignResidencyDetails.versionNo = tempForeignResidencyDetails.versionNo;
      foreignResidencyDetails.comments = tempForeignResidencyDetails.comments;
      foreignResidencyDetails.statusCode = tempForeignResidencyDetails.statusCode;

      maintainForeignResidencyObj.modifyForeignResidency(maintainForeignResidencyKey,
        foreignResidencyDetails);
    }

  }

  /**
   * Replaces the current owner of the concern role with the given user,
   * unless that user already is the current administrator or owner.
   */
  private void addNewConcernRoleOwner(MaintainAdminConcernRoleKey key,
                                      MaintainAdminConcernRoleDetails details)
    throws AppException, InformationalException {

    GetCurrentOwnerKey getCurrentOwnerKey = new GetCurrentOwnerKey();
    AdministrationConcernRole administrationConcernRoleObj =
      AdministrationConcernRoleFactory.newInstance();
    MaintainAdminConcernRoleAssistant maintainAdminConcernRoleAssistantObj =
      MaintainAdminConcernRoleAssistantFactory.newInstance();
    UsersKey usersKey = new UsersKey();
    Users usersObj = UsersFactory.newInstance();

    // The maintain-access check runs before any validation or lookup, so a user without rights
    // gets a security error even for an empty user name.
    DataBasedSecurity dataBasedSecurity = SecurityImplementationFactory.get();
    ParticipantSecurityCheckKey participantSecurityCheckKey = new ParticipantSecurityCheckKey();

    participantSecurityCheckKey.participantID = key.concernRoleID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;

    DataBasedSecurityResult dataBasedSecurityResult =
      dataBasedSecurity.checkParticipantSecurity(participantSecurityCheckKey);

    if (!dataBasedSecurityResult.result) {

      // The order of these checks decides which error is shown. A result that is both read-only
      // and restricted reports read-only, and restricted is reported before plain lack of access.
      if (dataBasedSecurityResult.readOnly)
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
      if (dataBasedSecurityResult.restricted)
        throw new AppException(GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
      throw new AppException(GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);

    }

    if (details.userName.length() == 0) {
      ValidationManagerFactory.getManager().throwWithLookup
        (new AppException(BPOMAINTAINADMINCONCERNROLE.ERR_ADMINCONCERNROLE_FV_USERNAME_EMPTY),
          "a",1);
    }

    usersKey.userName = details.userName;
    usersObj.read(usersKey);

    // Both searches below use today's date, so only the administrator or owner current on the day
    // of the call is considered.
    getCurrentOwnerKey.concernRoleID = key.concernRoleID;
    getCurrentOwnerKey.currentDate = Date.getCurrentDate();

    AdminConcernRoleRMDetailsList adminConcernRoleRMDetailsList =
      administrationConcernRoleObj.searchCurrentAdministrator(getCurrentOwnerKey);

    // If the requested user is already the current administrator, nothing is closed or inserted.
    if (adminConcernRoleRMDetailsList.dtls.isEmpty() == false &&
        details.userName.equals(adminConcernRoleRMDetailsList.dtls.item(0).userName)) {
      return;
    }

    // The owner is looked at only when there is no current administrator. If an administrator
    // exists but is a different user, the owner is replaced even when the owner is already the
    // requested user.
    if (adminConcernRoleRMDetailsList.dtls.isEmpty()) {

      MaintainAdminConcernRoleRMDtlsList maintainAdminConcernRoleRMDtlsList =
        administrationConcernRoleObj.searchCurrentOwner(getCurrentOwnerKey);

      if (maintainAdminConcernRoleRMDtlsList.dtls.isEmpty() == false &&
          details.userName.equals(maintainAdminConcernRoleRMDtlsList.dtls.item(0).userName)) {
        return;
      }

    }

    // The existing owner is closed before the new one is inserted, so the close does not act on
    // the record being added.
    maintainAdminConcernRoleAssistantObj.closeExistingOwner(key);

    // The incoming details are copied field by field into the structure the insert call takes. A
    // field added to both structures must also be copied here.
    AdminConcernRoleDetails ownerDetails = new AdminConcernRoleDetails();

    ownerDetails.userName = details.userName;
    ownerDetails.administrationConcernRoleID = details.administrationConcernRoleID;
    ownerDetails.concernRoleID = details.concernRoleID;
    ownerDetails.startDate = details.startDate;
    ownerDetails.endDate = details.endDate;
    ownerDetails.statusCode = details.statusCode;
    ownerDetails.typeCode = details.typeCode;
    ownerDetails.versionNo = details.versionNo;

    maintainAdminConcernRoleAssistantObj.insertConcernRoleAdministrator(key, ownerDetails);

  } // End of Method

  /**
   * updateRelationships() method
   *
   */
  private void updateRelationships(ConcernRoleKey key) throws AppException,
    InformationalException {
    // Re-saves every relationship of this concern role that has NORMAL status through the PDC
    // relationship process, with the participant type set to person.
    ConcernRoleRelationship concernRoleRelationshipObj =
      ConcernRoleRelationshipFactory.newInstance();
    RelationshipByConcernRoleIDStatusKey relationshipConcernRoleIDKey =
      new RelationshipByConcernRoleIDStatusKey();
    norvora.pdc.intf.PDCRelationships pdcRelationshipsObj =
      PDCRelationshipsFactory.newInstance();
    MaintainConcernRoleRelationships maintainConcernRoleRelationshipsObj =
      MaintainConcernRoleRelationshipsFactory.newInstance();

    relationshipConcernRoleIDKey.concernRoleID = key.concernRoleID;
    relationshipConcernRoleIDKey.concernRoleID = key.concernRoleID;
    relationshipConcernRoleIDKey.statusCode = RECORDSTATUS.NORMAL;

    ConcernRoleRelationshipDtlsList concernRoleRelationshipDtlsList =
      concernRoleRelationshipObj.searchByConcernRoleIDAndStatus(relationshipConcernRoleIDKey);

    // When the search returns no list, no relationship is touched.
    if (concernRoleRelationshipDtlsList != null) {

      for (ConcernRoleRelationshipDtls
        concernRoleRelationshipDtls : concernRoleRelationshipDtlsList.dtls.items()) {
        MaintainConcernRoleRelationshipKey maintainConcernRoleRelationshipKey =
          new MaintainConcernRoleRelationshipKey();

        maintainConcernRoleRelationshipKey.concernRoleRelationshipID =
          concernRoleRelationshipDtls.concernRoleRelationshipID;

        MaintainConcernRoleRelationshipDetails maintainConcernRoleRelationshipDetails =
          maintainConcernRoleRelationshipsObj.readRelationship(maintainConcernRoleRelationshipKey);

        ParticipantRelationshipDetails participantRelationshipDetails =
          new ParticipantRelationshipDetails();

        // Only the concern role type is overridden. All other relationship values are passed back
        // as they were read.
        participantRelationshipDetails.assign(maintainConcernRoleRelationshipDetails);
        participantRelationshipDetails.concernRoleType =
          CONCERNROLETYPE.PERSON;
        pdcRelationshipsObj.modify(participantRelationshipDetails);
      }
    }
  }

  /**
   * Returns {@code true} if there is an active evidence of the type provided for
   * the given person, otherwise {@code false} is returned
   */
  private boolean checkEvidenceExists(long concernRoleID, String evidenceType)
    throws AppException, InformationalException {
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    concernRoleKey.concernRoleID = concernRoleID;

    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();

    // Evidence is looked up on the person's PDC case, so only evidence on that case counts.
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID =
      pdcUtil.getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface)EvidenceControllerFactory.newInstance();
    CaseKey caseKey = new CaseKey();

    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList =
      evidenceControllerObj.listActive(caseKey);

    boolean evidenceExists = false;

    // The loop stops at the first active evidence of the matching type. An empty list gives false.
    for (ECActiveEvidenceDtls ecActiveEvidenceDtls
        : ecActiveEvidenceDtlsList.dtls) {

      if (ecActiveEvidenceDtls.evidenceType.equals(evidenceType)) {
        evidenceExists = true;
        break;
      }
    }
    return evidenceExists;
  }

  /**
   * @see norvora.pdc.base.PDCPerson#readPersonHomePageDetails(norvora.pdc.struct.ReadPersonKey)
   *
   */
  @Override
  public ReadPersonHomePageDetails readPersonHomePageDetails(
    ReadPersonKey key) throws AppException, InformationalException {
    PersonKey personKey = new PersonKey();

    personKey.concernRoleID = key.dtls.concernRoleID;
    Person personObj = PersonFactory.newInstance();

    ReadPersonHomePageNonPDCDtls homePageDetails =
      personObj.readNonPDCHomePageDetails(personKey);
    ReadPersonHomePageDetails readPersonHomePageDetails =
      new ReadPersonHomePageDetails();

    readPersonHomePageDetails.assign(homePageDetails);
    // The concern role ID is set from the key after the assign, so it takes that value whatever
    // the assign copied.
    readPersonHomePageDetails.concernRoleID = personKey.concernRoleID;
    LocationKey locationKey = new LocationKey();
    Location locationObj = LocationFactory.newInstance();

    // A zero preferred public office ID means none is set. The location is then not read, and the
    // office name stays as copied from the non-PDC details.
    if (readPersonHomePageDetails.prefPublicOfficeID != 0) {
      locationKey.locationID = readPersonHomePageDetails.prefPublicOfficeID;
      LocationDtls locationDtls = locationObj.read(locationKey);

      readPersonHomePageDetails.prefPublicOfficeName = locationDtls.name;
    }

    return readPersonHomePageDetails;
  }

  /**
   * Validates the identification of the Prospect Person against that of other
   * Person(s) on the system.
   *
   * @param prospectEvidenceList List of the Person Registration Evidence.
   *
   * @throws AppException Generic Exception Signature
   * @throws InformationalException Generic Exception Signature
   */
  private void validatePersonProspectIdentificationOverlap(
    ECActiveEvidenceDtlsList prospectEvidenceList) throws AppException,
    InformationalException {
    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface)EvidenceControllerFactory.newInstance();
    ValidationManager validationManagerObj =
      ValidationManagerFactory.getManager();

    // The whole overlap check is skipped when this validation is switched off in the validation
    // manager.
    if (validationManagerObj.enabled(
      PDCEVIDENCEVALIDATIONS.ERR_IDENTIFICATION_XRV_ID_TYPE_CONCERNTYPE_OVERLAP,
      "a", 0)) {

      for (ECActiveEvidenceDtls evdDtls : prospectEvidenceList.dtls) {

        // Only identification evidence is checked. Other evidence types in the prospect's list are
        // passed over.
        if (evdDtls.evidenceType.equals(PDCConst.PDCIDENTIFICATION)) {
          // get the alternate ID evidence from the prospect person's evidence list

          EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

          eiEvidenceKey.evidenceID = evdDtls.evidenceID;
          eiEvidenceKey.evidenceType = evdDtls.evidenceType;
          EIEvidenceReadDtls evidenceReadDtls =
            evidenceControllerObj.readEvidence(eiEvidenceKey);
          DynamicEvidenceDataDetails prospectEvidenceObject =
            (DynamicEvidenceDataDetails)evidenceReadDtls.evidenceObject;

          // search for persons already holding the same alternate ID and type
          ConcernRoleAlternateID concernRoleAltIDObj =
            ConcernRoleAlternateIDFactory.newInstance();
          SearchCRTypeAltIDType searchCRTypeAltIDType =
            new SearchCRTypeAltIDType();

          // The alternate ID and its type come from the dynamic evidence attributes named
          // "alternateID" and "altIDType". Renaming those attributes breaks this search.
          searchCRTypeAltIDType.alternateID = prospectEvidenceObject.
            getAttribute("alternateID").getValue();
          searchCRTypeAltIDType.alternateIDType = prospectEvidenceObject.
            getAttribute("altIDType").getValue();
          // Only person concern roles with NORMAL status are matched. Other concern role types
          // holding the same ID do not count as an overlap.
          searchCRTypeAltIDType.statusCode = RECORDSTATUS.NORMAL;
          searchCRTypeAltIDType.concernRoleType = CONCERNROLETYPE.PERSON;

          DupConcernRoleAltIDDetailsList dupConcernRoleAltIDDetailsList =
            concernRoleAltIDObj.searchByCRTypeAltIDAndType(
              searchCRTypeAltIDType);

          // A single existing person with the same ID and type is enough to report the overlap.
          // The message argument is the code table description of the person concern role type.
          if (dupConcernRoleAltIDDetailsList.dtls.size() > 0) {
            AppException ae = new AppException(
              PDCEVIDENCEVALIDATIONS.ERR_IDENTIFICATION_XRV_ID_TYPE_CONCERNTYPE_OVERLAP);

            ae.arg(CodeTable.getOneItem(CONCERNROLETYPE.TABLENAME,
              CONCERNROLETYPE.PERSON));
            ValidationManagerFactory.getManager().throwWithLookup(ae, "a", 0);
          }
        }
      }
    }
  }

  /**
   * Checks the user's location based access to the participant's preferred
   * public office.
   */
  protected void
    checkParticipantLocationAccess(ParticipantSecurityCheckKey participantSecurityCheckKey,
                                    long prefPublicOfficeID)
      throws AppException, InformationalException {

    DataBasedSecurityResult dataBasedSecurityResult = new DataBasedSecurityResult();
    ClientSecurityKey clientSecurityKey = new ClientSecurityKey();

    // Access is checked against the given preferred public office location and the access type
    // from the key.
    clientSecurityKey.locationID =  prefPublicOfficeID;
    clientSecurityKey.type = participantSecurityCheckKey.type;

    CaseClientSecurityResult caseClientSecurityResult =
      LocationBasedSecurityFactory.newInstance().checkClientSecurity(clientSecurityKey);
    // The location security result is copied into a data-based security result so the same error
    // rules apply as for participant security.
    dataBasedSecurityResult.result = caseClientSecurityResult.result;
    dataBasedSecurityResult.restricted = caseClientSecurityResult.restricted;
    dataBasedSecurityResult.readOnly = caseClientSecurityResult.readOnly;

    if (!dataBasedSecurityResult.result) {
      // Read-only is reported before restricted, and restricted before plain lack of access. A
      // result that is both read-only and restricted therefore reports read-only.
      if (dataBasedSecurityResult.readOnly) {
        throw new AppException(GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
      }

      if (dataBasedSecurityResult.restricted) {
        throw new AppException(GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
      }

      throw new AppException(GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
    }
  }

}
