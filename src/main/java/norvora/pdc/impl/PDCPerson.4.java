package norvora.pdc.impl;
import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.EVIDENCECHANGEREASON;
import norvora.codetable.LOCATIONSTATUS;
import norvora.codetable.RECORDSTATUS;
import norvora.codetable.SENSITIVITY;
import norvora.codetable.impl.RELATIONSHIPTYPECODEEntry;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.ConcernRoleRelationshipFactory;
import norvora.core.fact.LocationFactory;
import norvora.core.fact.MaintainDeductionItemsFactory;
import norvora.core.fact.PersonFactory;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.ConcernRoleRelationship;
import norvora.core.intf.Location;
import norvora.core.intf.MaintainDeductionItems;
import norvora.core.intf.Person;
import norvora.core.sl.fact.ClientMergeFactory;
import norvora.core.sl.fact.UserAccessFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorModifyDtls;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceModifyDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtls;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtlsList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.intf.ClientMerge;
import norvora.core.struct.CaseKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleID;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRoleRelationshipDtls;
import norvora.core.struct.ConcernRoleRelationshipDtlsList;
import norvora.core.struct.NorvoraInd;
import norvora.core.struct.LocationDtls;
import norvora.core.struct.LocationKey;
import norvora.core.struct.PersonDtls;
import norvora.core.struct.PersonKey;
import norvora.core.struct.RegistrationIDDetails;
import norvora.core.struct.RelationshipByConcernRoleIDStatusKey;
import norvora.core.struct.SensitivityCode;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.message.BPOMAINTAINPERSON;
import norvora.message.BPOPERSONREGISTRATION;
import norvora.message.BPOVALIDATEPERSONDETAILS;
import norvora.message.GENERALCONCERN;
import norvora.message.PARTICIPANTDATACASE;
import norvora.pdc.fact.PDCUtilFactory;
import norvora.pdc.fact.ParticipantDataCaseFactory;
import norvora.pdc.struct.PDCCaseIDCaseParticipantRoleID;
import norvora.pdc.struct.PDCPersonDetails;
import norvora.pdc.struct.PersonConcernRoleNonPDCDtls;
import norvora.pdc.struct.PersonPDCDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;

/**
 * Provides methods to register and modify person details.
 */
public abstract class PDCPerson extends
  norvora.pdc.base.PDCPerson {

  /**
   * Modifies a person's details, through the participant data case where it
   * is enabled for the person.
   */
  @Override
  public void modify(PDCPersonDetails pdcPersonDetails) throws AppException,
      InformationalException {

    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = pdcPersonDetails.concernRoleID;

    // The two paths are exclusive: an enabled participant data case sends the change through
    // modifyPDCPerson, otherwise modifyPerson is used.
    if (PDCUtilFactory.newInstance().isPDCEnabled(concernRoleKey).enabled) {

      modifyPDCPerson(pdcPersonDetails);
    } else {

      modifyPerson(pdcPersonDetails);
    }
  }

  /**
   * Creates a person from the given details. A method which accepts PDC
   * details should be called instead.
   */
  @Deprecated
  private RegistrationIDDetails createPerson(PDCPersonDetails pdcPersonDetails)
      throws AppException, InformationalException {

    PersonPDCDetails details = new PersonPDCDetails();
    // Fields with matching names are copied from the PDC details into the insert structure.
    details.assign(pdcPersonDetails);

    RegistrationIDDetails assigned = insertPerson(details);
    return assigned;
  }

  /**
   * Checks a new person's registration date (set, not in the future) and any preferred public
   * office (not closed, not cancelled).
   */
  private void validateRegisterPersonDetails(PDCPersonDetails personDtls)
      throws AppException, InformationalException {

    Date workingDate = Date.getCurrentDate();

    // check registration date is not blank.
    if (personDtls.registrationDate.isZero()) {
      ValidationManagerFactory
          .getManager()
          .throwWithLookup(
            new AppException(
              GENERALCONCERN.ERR_PERSON_XFV_REGISTRATIONDATE_EMPTY), "a", 1);
    }

    // date should be less than or equal to the current date
    if (personDtls.registrationDate.after(workingDate)) {
      // A registration date of today is accepted; only a date strictly after the current date is
      // rejected.
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(GENERALCONCERN.ERR_PERSON_XFV_REG_DATE_LARGE), "a", 0);
    }

    // check the preferred public office location
    if (personDtls.preferredPublicOfficeContact != 0) {
      Location locationObj = LocationFactory.newInstance();
      // check if the Location ID is valid
      LocationKey locationKey = new LocationKey();
      locationKey.locationID = personDtls.preferredPublicOfficeContact;

      LocationDtls loc = locationObj.read(locationKey);

      if (loc.locationStatus.equals(LOCATIONSTATUS.CLOSED)) {
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(BPOPERSONREGISTRATION.ERR_PUBLIC_OFFICE_CLOSED), "a",
          1);
      }
      if (loc.statusCode.equals(RECORDSTATUS.CANCELLED)) {
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(BPOPERSONREGISTRATION.ERR_PUBLIC_OFFICE_CANCELED),
          "a", 1);
      }

    }
  }

  /**
   * Checks payment details when any payment field is blank, then reads the person's date of birth
   * by concern role ID.
   */
  private void validatePersonDetails(PersonConcernRoleNonPDCDtls personDtls)
      throws AppException, InformationalException {

    // -------------------------------------
    // --- participant payment details ----
    // ------------------------------------

    if (personDtls.personDtls.paymentFrequency.length() == 0
        || personDtls.personDtls.currencyType.length() == 0
        || personDtls.personDtls.methodOfPmtCode.length() == 0) {

      // Runs only when at least one of payment frequency, currency or payment method is empty.
      MaintainDeductionItems maintainDeductionItemsObj = MaintainDeductionItemsFactory
          .newInstance();

      // check if the participant has made any payment details
      ConcernRoleID participantIDStruct = new ConcernRoleID();

      participantIDStruct.concernRoleID = personDtls.concernRoleID;
      maintainDeductionItemsObj.checkParticipantPmtDetails(participantIDStruct);
    }
    Person personObj = PersonFactory.newInstance();
    PersonKey personKey = new PersonKey();

    personKey.concernRoleID = personDtls.concernRoleID;

    personObj.readDateOfBirth(personKey);

  }

  /**
   * Validates in this order: sensitivity against the user, duplicate status, registration date set
   * and not in the future, then preferred office status.
   */
  private void validateConcernRoleDetails(
    PersonConcernRoleNonPDCDtls personDtls) throws AppException,
      InformationalException {

    // ---------------------------------------------------------------------
    // --- Sensitivity of the current user must not be lower than that of
    // ---the person to be handled.
    // ---------------------------------------------------------------------
    if (!personDtls.concernDtls.sensitivity
        .equals(SENSITIVITY.DEFAULTCODE)) {

      // The user's sensitivity is read only when the person has a non-default sensitivity; a
      // default-sensitivity person skips this check entirely.
      SensitivityCode userSensitivityCode = UserAccessFactory.newInstance()
          .readSensitivityCode();

      // Sensitivity codes are parsed as integers, so a non-numeric code throws
      // NumberFormatException. A higher number is more sensitive: person 3 with user 2 is
      // rejected, while person 2 with user 2 is allowed.
      int personSensitivity = Integer
          .parseInt(personDtls.concernDtls.sensitivity);
      int userSensitivity = Integer.parseInt(userSensitivityCode.sensitivity);

      if (personSensitivity > userSensitivity) {
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            GENERALCONCERN.ERR_CONCERNROLE_XRV_SENSITIVITY), "a", 0);
      }

    }

    // ------------------------------------------------------------------------
    // Duplicates cannot be accepted.
    // ------------------------------------------------------------------------
    // Validate duplicate
    ClientMerge clientMergeObj = ClientMergeFactory.newInstance();
    ConcernRoleKey concernRoleKey= new ConcernRoleKey();
    
    concernRoleKey.concernRoleID = personDtls.concernRoleID;
    
    // A concern role flagged as a duplicate cannot be modified.
    NorvoraInd norvoraInd = clientMergeObj.isConcernRoleDuplicate(concernRoleKey);

    if (norvoraInd.statusInd) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          BPOVALIDATEPERSONDETAILS.ERR_PERSON_XRV_DUPLICATE_CLIENT_MODIFY), "a",
        0);
    }

    //------------------------------------------------------------------------
    // Registration date must be specified
    //------------------------------------------------------------------------
    if (personDtls.concernDtls.registrationDate.isZero()) {
      ValidationManagerFactory
          .getManager()
          .throwWithLookup(
            new AppException(
              GENERALCONCERN.ERR_PERSON_XFV_REGISTRATIONDATE_EMPTY), "a", 0);
    }

    // The date is taken after the earlier checks, so the same-day rule applies: today passes and
    // tomorrow fails.
    Date workingDate = Date.getCurrentDate();

    //------------------------------------------------------------------------
    // The registration date cannot be greater than the working date
    //------------------------------------------------------------------------
    if (personDtls.concernDtls.registrationDate.after(workingDate)) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(GENERALCONCERN.ERR_PERSON_XFV_REG_DATE_LARGE), "a", 1);
    }

    //------------------------------------------------------------------------
    // Preferred public office cannot be closed or cancelled


    if (personDtls.concernDtls.prefPublicOfficeID != 0) {

      LocationKey locationKey = new LocationKey();
      Location location = LocationFactory.newInstance();

      locationKey.locationID = personDtls.concernDtls.prefPublicOfficeID;
      LocationDtls locationDtls = location.read(locationKey);

      if (LOCATIONSTATUS.CLOSED.equals(locationDtls.locationStatus)) {
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(BPOMAINTAINPERSON.ERR_PUBLIC_OFFICE_CLOSED), "a", 1);
      }
      if (RECORDSTATUS.CANCELLED.equals(locationDtls.statusCode)) {
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(BPOMAINTAINPERSON.ERR_PUBLIC_OFFICE_CANCELED), "a",
          1);
      }
    }

  }

  /**
   * Validates details of a person's relationship cases.
   * 
   * @param concernRoleDtls
   *          details of person to be modified
   * @throws AppException
   *           If a validation occurs
   * @throws InformationalException
   *           An informational error message
   */
  public void validateRelationshipDetails(ConcernRoleDtls concernRoleDtls)
      throws AppException, InformationalException {

    ConcernRoleRelationship concernRoleRelationshipObj = ConcernRoleRelationshipFactory
        .newInstance();

    RelationshipByConcernRoleIDStatusKey relationshipConcernRoleIDStatusKey = 
      new RelationshipByConcernRoleIDStatusKey();
    
    relationshipConcernRoleIDStatusKey.concernRoleID = 
      concernRoleDtls.concernRoleID;
    // Only relationships in NORMAL status are validated; cancelled relationships are ignored.
    relationshipConcernRoleIDStatusKey.statusCode = RECORDSTATUS.NORMAL;

    ConcernRoleRelationshipDtlsList concernRoleRelationshipDtlsList = 
      concernRoleRelationshipObj
        .searchByConcernRoleIDAndStatus(relationshipConcernRoleIDStatusKey);

    // Both checks apply only to PERSON and PROSPECTPERSON roles. Equal dates pass, because after
    // and before are strict.
    for (ConcernRoleRelationshipDtls dtls : concernRoleRelationshipDtlsList.dtls
        .items()) {
      // validate the date of birth against day of start of all relationship
      // cases
      if (concernRoleDtls.startDate.after(dtls.startDate)
          && (concernRoleDtls.concernRoleType
              .equals(CONCERNROLETYPE.PERSON) || concernRoleDtls.concernRoleType
              .equals(CONCERNROLETYPE.PROSPECTPERSON))) {

        ValidationManagerFactory
            .getManager()
            .throwWithLookup(
                new AppException(
                    BPOVALIDATEPERSONDETAILS.ERR_FV_DOB_AFTER_RELATION_START),
                "a", 0);

      }

      // validate the date of death against the start date of all relationship
      // cases
      if (!concernRoleDtls.endDate.isZero()
          && concernRoleDtls.endDate.before(dtls.startDate)
          && !(RELATIONSHIPTYPECODEEntry.SELF.getCode()).equals(dtls.relationshipType)
          && (concernRoleDtls.concernRoleType
              .equals(CONCERNROLETYPE.PERSON) || concernRoleDtls.concernRoleType
              .equals(CONCERNROLETYPE.PROSPECTPERSON))) {

        ValidationManagerFactory
            .getManager()
            .throwWithLookup(
                new AppException(
                    BPOVALIDATEPERSONDETAILS.ERR_FV_DOD_BEFORE_RELATION_START),
                "a", 0);
      }

    } // for
  }

  /**
   * Reports whether the person's participant data case holds any active contact preferences
   * evidence.
   */
  private boolean checkContactPreferencesEvidence(ConcernRoleKey concernRoleKey)
      throws AppException, InformationalException {
    EvidenceControllerInterface evidenceControllerObj;
    evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
        .newInstance();

    CaseKey caseKey = new CaseKey();
    norvora.pdc.intf.ParticipantDataCase participantDataCaseObj = ParticipantDataCaseFactory.newInstance();
    // The participant data case of this concern role supplies the case whose active evidence is
    // listed.
    caseKey.caseID = participantDataCaseObj
        .getParticipantDataCase(concernRoleKey).caseID;

    ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList = evidenceControllerObj
        .listActive(caseKey);

    // Returns true at the first active contact preferences record; an empty list, or one with no
    // such type, gives false.
    for (ECActiveEvidenceDtls ecActiveEvidenceDtls : ecActiveEvidenceDtlsList.dtls) {
      if (ecActiveEvidenceDtls.evidenceType
          .equals(PDCConst.PDCCONTACTPREFERENCES)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Finds the active contact preferences evidence matching the stored concern role, applies the
   * new details and saves it through the evidence controller.
   */
  private void modifyContactPreferencesEvidence(PDCPersonDetails pdcDetails)
      throws AppException, InformationalException {

    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = pdcDetails.concernRoleID;

    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);

    EvidenceControllerInterface evidenceControllerObj;
    evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
        .newInstance();

    CaseKey caseKey = new CaseKey();

    norvora.pdc.intf.PDCUtil participantDataCaseUtility = PDCUtilFactory.newInstance();
    // The participant role ID is kept as well as the case ID, because it is passed on when the
    // evidence details are assigned.
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = participantDataCaseUtility
        .getPDCCaseIDCaseParticipantRoleID(concernRoleKey);
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList = evidenceControllerObj
        .listActive(caseKey);

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    EIEvidenceKey eiModifyEvidenceKey = new EIEvidenceKey();
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();

    for (ECActiveEvidenceDtls ecActiveEvidenceDtls : ecActiveEvidenceDtlsList.dtls) {
      if (!ecActiveEvidenceDtls.evidenceType
          .equals(PDCConst.PDCCONTACTPREFERENCES)) {
        continue;
      }

      // get existing evidence id and evidence type
      eiEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
      eiEvidenceKey.evidenceType = PDCConst.PDCCONTACTPREFERENCES;

      EIEvidenceReadDtls evidenceReadDtls = evidenceControllerObj
          .readEvidence(eiEvidenceKey);

      DynamicEvidenceDataDetails existingEvidenceObject = (DynamicEvidenceDataDetails) evidenceReadDtls.evidenceObject;

      // Only a record whose preferredLanguage and preferredCommunication equal the concern role as
      // currently stored is modified. The comparison uses the stored row read above, not the new
      // values in pdcDetails.
      if (!matchContactPreferencesEvidenceDetails(concernRoleDtls,
          existingEvidenceObject)) {
        continue;
      }

      // set the correct evidence to be modified
      eiModifyEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
      eiModifyEvidenceKey.evidenceType = ecActiveEvidenceDtls.evidenceType;

      // Each modification is recorded as received today and reported by the client.
      evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
      evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();
      evidenceDescriptorModifyDtls.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;

      // The evidence object read from the controller is updated here and then passed back
      // unchanged in identity as the modified evidence.
      assignContactPreferencesEvidenceDetails(pdcCaseIDCaseParticipantRoleID,
          pdcDetails, existingEvidenceObject);

      eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);

      // the dynamic evidence object to be modified
      eiEvidenceModifyDtls.evidenceObject = existingEvidenceObject;
      // The first matching record wins; later active records are not examined even if they also
      // match.
      break;
    }
    // The key's evidence ID stays 0 unless the loop found a matching record, so 0 means no active
    // contact preferences evidence matched the stored values. The call then fails with
    // ERR_PDC_EVIDENCE_NOT_FOUND instead of modifying nothing.
    if (eiModifyEvidenceKey.evidenceID != 0) {
      evidenceControllerObj.modifyEvidence(eiModifyEvidenceKey,
          eiEvidenceModifyDtls);
    } else {
      throw new AppException(PARTICIPANTDATACASE.ERR_PDC_EVIDENCE_NOT_FOUND);
    }
  }

  private boolean matchBirthAndDeathEvidenceDetails(PersonDtls personDtls,
      DynamicEvidenceDataDetails existingEvidenceObject) {
    // The stored dateOfBirth attribute is converted before it is compared with the person's
    // recorded date of birth.
    return DynamicEvidenceTypeConverter.convert(
        existingEvidenceObject.getAttribute("dateOfBirth")).equals(
        personDtls.dateOfBirth);
  }

  private boolean matchGenderEvidenceDetails(PersonDtls personDtls,
      DynamicEvidenceDataDetails existingEvidenceObject) {
    // Matches when the stored gender attribute value equals the person's gender code exactly.
    return existingEvidenceObject.getAttribute("gender").getValue().equals(
        personDtls.gender);
  }

  private boolean matchContactPreferencesEvidenceDetails(
      ConcernRoleDtls concernRoleDtls,
      DynamicEvidenceDataDetails existingEvidenceObject) {
    // Both attributes must equal the concern role values for a match; one differing value rejects
    // the record.
    return existingEvidenceObject.getAttribute("preferredLanguage").getValue()
        .equals(concernRoleDtls.preferredLanguage)
        && existingEvidenceObject.getAttribute("preferredCommunication")
            .getValue().equals(concernRoleDtls.prefCommMethod);
  }

  /**
   * Finds the active gender evidence matching the stored person gender, applies the new details
   * and saves it through the evidence controller.
   */
  private void modifyGenderEvidence(PDCPersonDetails pdcDetails)
      throws AppException, InformationalException {

    Person personObj = PersonFactory.newInstance();
    PersonKey personKey = new PersonKey();

    personKey.concernRoleID = pdcDetails.concernRoleID;

    PersonDtls personDtls = personObj.read(personKey);

    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = pdcDetails.concernRoleID;

    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
        .newInstance();

    CaseKey caseKey = new CaseKey();

    norvora.pdc.intf.PDCUtil participantDataCaseUtility = PDCUtilFactory.newInstance();
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = participantDataCaseUtility
        .getPDCCaseIDCaseParticipantRoleID(concernRoleKey);
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList = evidenceControllerObj
        .listActive(caseKey);

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    EIEvidenceKey eiModifyEvidenceKey = new EIEvidenceKey();
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();

    for (ECActiveEvidenceDtls ecActiveEvidenceDtls : ecActiveEvidenceDtlsList.dtls) {
      if (!ecActiveEvidenceDtls.evidenceType
          .equals(PDCConst.PDCGENDER)) {
        continue;
      }

      // get existing evidence id and evidence type
      eiEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
      eiEvidenceKey.evidenceType = PDCConst.PDCGENDER;

      EIEvidenceReadDtls evidenceReadDtls = evidenceControllerObj
          .readEvidence(eiEvidenceKey);

      DynamicEvidenceDataDetails existingEvidenceObject = (DynamicEvidenceDataDetails) evidenceReadDtls.evidenceObject;

      // Same rule as for contact preferences: the gender evidence must equal the gender on the
      // stored person row read above, or it is skipped.
      if (!matchGenderEvidenceDetails(personDtls, existingEvidenceObject)) {
        continue;
      }

      // set the correct evidence to be modified
      eiModifyEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
      eiModifyEvidenceKey.evidenceType = ecActiveEvidenceDtls.evidenceType;

      evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
      evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();
      evidenceDescriptorModifyDtls.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;

      assignGenderEvidenceDetails(pdcCaseIDCaseParticipantRoleID, pdcDetails,
          existingEvidenceObject);

      eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);

      // the dynamic evidence object to be modified
      eiEvidenceModifyDtls.evidenceObject = existingEvidenceObject;
      break;
    }
    // Fails with ERR_PDC_EVIDENCE_NOT_FOUND when no active gender evidence matched the stored
    // gender.
    if (eiModifyEvidenceKey.evidenceID != 0) {
      evidenceControllerObj.modifyEvidence(eiModifyEvidenceKey,
          eiEvidenceModifyDtls);
    } else {

      throw new AppException(PARTICIPANTDATACASE.ERR_PDC_EVIDENCE_NOT_FOUND);
    }
  }
}
