package norvora.pdc.impl;

import norvora.codetable.CASEEVIDENCE;
import norvora.codetable.CONCERNROLEALTERNATEID;
import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.LOCATIONACCESSTYPE;
import norvora.codetable.LOCATIONSTATUS;
import norvora.codetable.RECORDSTATUS;
import norvora.codetable.impl.CONCERNROLESTATUSEntry;
import norvora.core.fact.ConcernRoleAlternateIDFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.LocationFactory;
import norvora.core.fact.PersonFactory;
import norvora.core.impl.DataBasedSecurity;
import norvora.core.impl.SecurityImplementationFactory;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.ConcernRoleAlternateID;
import norvora.core.intf.Location;
import norvora.core.intf.Person;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorModifyDtls;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceModifyDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.impl.ValidationManager;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.struct.ParticipantSecurityCheckKey;
import norvora.core.struct.AlternateIDReadmultiDtls;
import norvora.core.struct.AlternateIDReadmultiDtlsList;
import norvora.core.struct.AlternateIDTypeCodeKey;
import norvora.core.struct.ConcernRoleAlternateIDDtls;
import norvora.core.struct.ConcernRoleAlternateIDKey;
import norvora.core.struct.ConcernRoleAlternateReadKey;
import norvora.core.struct.ConcernRoleIDStatusCodeKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRoleNameAndAlternateID;
import norvora.core.struct.DataBasedSecurityResult;
import norvora.core.struct.DupConcernRoleAltIDDetailsList;
import norvora.core.struct.LocationKey;
import norvora.core.struct.PersonKey;
import norvora.core.struct.SearchByReferenceNumberDtls;
import norvora.core.struct.SearchByReferenceNumberDtlsList;
import norvora.core.struct.SearchForAltIDKey;
import norvora.core.struct.SearchForAltIDTypeKey;
import norvora.message.BPOMAINTAINCONCERNROLEALTID;
import norvora.message.BPOMAINTAINCONCERNROLEPHONE;
import norvora.message.BPOPERSONREGISTRATION;
import norvora.message.BPOPROSPECTPERSONREGISTRATION;
import norvora.message.GENERALCASE;
import norvora.message.GENERALCONCERN;
import norvora.pdc.struct.PDCPersonDetails;
import norvora.pdc.struct.PersonConcernRoleNonPDCDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.CodeTable;
import norvora.util.type.Date;
import norvora.util.type.FrequencyPattern;
import norvora.util.type.NotFoundIndicator;
import norvora.util.type.struct.Struct;

/**
 * Person participant data case operations: applying non-PDC details to a
 * person's concern role, including security checks, payment frequency
 * handling, and validation and update of alternate IDs.
 */
public abstract class PDCPerson extends norvora.pdc.base.PDCPerson {

  // ___________________________________________________________________________
  /**
   * Modifies the non-PDC concern role and person details after checking
   * the caller's access to the participant.
   */
   @Override
   public void modifyNonPDCDetails(
    final PersonConcernRoleNonPDCDtls details)
    throws AppException, InformationalException {


   // ---------------------------------------------------------------------------
   // Perform security check
   // ---------------------------------------------------------------------------
   DataBasedSecurity dataBasedSecurity =
       SecurityImplementationFactory.get();

   ParticipantSecurityCheckKey participantSecurityCheckKey =
        new ParticipantSecurityCheckKey();

   participantSecurityCheckKey.participantID = details.concernRoleID;
   participantSecurityCheckKey.type =LOCATIONACCESSTYPE.MAINTAIN;

   DataBasedSecurityResult dataBasedSecurityResult =
        dataBasedSecurity.checkParticipantSecurity(participantSecurityCheckKey);

   // Access is denied whenever the result flag is false. Read-only is tested before restricted, so
   // a result flagged both ways gives the read-only message. Every denial throws, so nothing below
   // runs for a caller without maintain rights.
   if (!dataBasedSecurityResult.result) {

       if (dataBasedSecurityResult.readOnly) {

           throw new AppException(GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);

       } else if (dataBasedSecurityResult.restricted){

           throw new AppException(GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);

       } else {

           throw new AppException(GENERALCASE
             .ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
       }
   } //end if(!result)

   // Office access is checked only when concern role details are being changed. It uses the office
   // on the concern role as currently stored, read before any update below.
   if (null != details.concernDtls) {

     ConcernRoleKey concernRoleKeySecurityCheck = new ConcernRoleKey();

     concernRoleKeySecurityCheck.concernRoleID = participantSecurityCheckKey
      .participantID;
     checkParticipantLocationAccess(participantSecurityCheckKey,
      ConcernRoleFactory.newInstance().read(concernRoleKeySecurityCheck)
        .prefPublicOfficeID);
   } //end (null != concernDtls)

    // ___________________________________________________________________________
    // validate the payment frequency pattern and set up the next payment date
    if (details.personDtls != null && details.personDtls.paymentFrequency
      .length() != 0) {

      // With a non-empty pattern, the next payment date is recalculated from today on every call,
      // even when the pattern itself is unchanged. With an empty pattern, the supplied date is
      // left as it is.
      String frequencyPattern = "";

      frequencyPattern = details.personDtls.paymentFrequency;

      // date calculated using the current date at the moment

      details.personDtls.nextPaymentDate = new FrequencyPattern(
        frequencyPattern).getNextOccurrence(Date.getCurrentDate());
    }

    // ---------------------------------------------------------------------------
    // ConcernRoleDtls
    // ---------------------------------------------------------------------------
    if (details.concernDtls != null) {

      ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();

      ConcernRoleKey concernRoleKey = new ConcernRoleKey();

      concernRoleKey.concernRoleID = details.concernRoleID;

      // Validation runs before the write, so a rejected concern role leaves that record untouched.
      // Person details are validated and written only after this step.
      validateConcernRoleDetails(details);
      concernRoleObj.modifyNonPDCDetails(concernRoleKey, details.concernDtls);
    }

    // ---------------------------------------------------------------------------
    // PersonDtls
    // ---------------------------------------------------------------------------
    if (details.personDtls != null) {

      Person personObj = PersonFactory.newInstance();

      PersonKey personKey = new PersonKey();

      personKey.concernRoleID = details.concernRoleID;

      // Runs after the concern role write above, so a failure here comes after that write has been
      // issued.
      validatePersonDetails(details);

      personObj.modifyNonPDCDetails(personKey, details.personDtls);
    }
  }
  /**
   * Validates the phone details. Phone number and phone type are expected
   * to be either both populated or both empty.
   */
  private void validatePhoneNumberDetails(PDCPersonDetails details)
    throws AppException, InformationalException {

    // Phone number and phone type may not both be absent if phone area
    // code, country code or extension are present.
    if ((details.phoneAreaCode.length() > 0)
      || (details.phoneCountryCode.length() > 0)
      || (details.phoneExtension.length() > 0)) {
      // Only the case where both are empty is reported here. A half-filled pair is reported by the
      // two checks that follow.
      if ((details.phoneNumber.length() == 0)
        && (details.phoneType.length() == 0)) {
        ValidationManagerFactory.getManager()
          .throwWithLookup(
            new AppException(BPOMAINTAINCONCERNROLEPHONE.ERR_CONCERNROLEPHONE_XFV_PHONENUMBER_PHONETYPE_EMPTY), "a", 2);
      }
    }
    // if user enters phone number leaves phone type blank
    if ((details.phoneType.length() == 0) && (details.phoneNumber.length() != 0)) {
      ValidationManagerFactory.getManager()
        .throwWithLookup(
          new AppException(BPOMAINTAINCONCERNROLEPHONE.ERR_CONCERNROLEPHONE_XFV_PHONETYPE_PHONENUMBER), "a", 2);
    }
    // if user enters phone type leaves phone number blank
    if ((details.phoneNumber.length() == 0) && (details.phoneType.length() != 0)) {
      ValidationManagerFactory.getManager()
        .throwWithLookup(
          new AppException(BPOMAINTAINCONCERNROLEPHONE.ERR_CONCERNROLEPHONE_XFV_PHONENUMBER_PHONETYPE), "a", 4);
    }
    // Phone area code is compulsory if the phone number is entered.
     if ((details.phoneNumber.length() != 0)
       && (details.phoneType.length() != 0)
       && (details.phoneAreaCode.length() == 0)) {
         // The area code is required only once both number and type are present. A lone number or
         // type has already been reported above.
         ValidationManagerFactory.getManager()
      .throwWithLookup(
          new AppException(BPOMAINTAINCONCERNROLEPHONE.ERR_CONCERNROLEPHONE_XFV_PHONEAREACODE_EMPTY), "a", 2);
    }
  }

    // ___________________________________________________________________________
  /**
   * Validate Public Office ID is valid if preferred public office is entered
   */
  private void validatePublicOfficeID(PDCPersonDetails details)
    throws AppException, InformationalException {

    // Zero means no preferred office was chosen, and the location is not read at all.
    if (details.preferredPublicOfficeContact != 0) {

      Location locationObj = LocationFactory.newInstance();
      LocationKey locationKey = new LocationKey();
      // First read the location to ensure that it exists
      locationKey.locationID = details.preferredPublicOfficeContact;
      String locationStatus = locationObj.read(locationKey).locationStatus;

      // A closed or cancelled office is rejected. Any other status is accepted.
      if (locationStatus.equals(LOCATIONSTATUS.CLOSED)) {
        ValidationManagerFactory.getManager().throwWithLookup(new AppException(
          BPOPROSPECTPERSONREGISTRATION.ERR_PUBLIC_OFFICE_CLOSED), "a", 0);
      }

      if (locationStatus.equals(RECORDSTATUS.CANCELLED)) {
        ValidationManagerFactory.getManager().throwWithLookup(new AppException(
          BPOPROSPECTPERSONREGISTRATION.ERR_PUBLIC_OFFICE_CANCELED), "a", 0);
      }

    }
  }

    // ___________________________________________________________________________
  /**
   * This will validate and update all alternate IDs for prospect person which
   * were initially either reference number or ssn.
   */
  private String validateAndUpdateAlternateIDs(PDCPersonDetails details)
    throws AppException, InformationalException {
    // Returns Reference Number or SSN depending on which one is inputted

    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    // The current primary alternate ID is read before any change, so every comparison below is
    // against the stored value.
    concernRoleKey.concernRoleID = details.concernRoleID;
    ConcernRoleNameAndAlternateID concernRoleNameAndAlternateID =
        ConcernRoleFactory.newInstance().readConcernRoleNameAndAlternateID(concernRoleKey);

    // A non-empty SSN equal to the current primary ID counts as no change: no duplicate checks or
    // rewrite run, but it is still returned.
    boolean isPrimaryAltIDChanged = false;
    String alternatePersonReferenceNo = null;
    // if ssn entered is different from the present one
    if (!details.socialSecurityNumber.isEmpty()) {

      if (!concernRoleNameAndAlternateID.primaryAlternateID
        .equals(details.socialSecurityNumber)) {
        isPrimaryAltIDChanged  = true;
      }

      alternatePersonReferenceNo = details.socialSecurityNumber;
    } else {
      // With no SSN given, the current primary alternate ID is returned unchanged.
      alternatePersonReferenceNo = concernRoleNameAndAlternateID.primaryAlternateID;
    }

    /* Search for all concern role alternate Ids for the current image */
    SearchForAltIDKey searchForAltIDKey = new SearchForAltIDKey();
    searchForAltIDKey.alternateID =
      concernRoleNameAndAlternateID.primaryAlternateID;

    ConcernRoleIDStatusCodeKey concernRoleIDAndStatusKey =
        new ConcernRoleIDStatusCodeKey();
    concernRoleIDAndStatusKey.concernRoleID = details.concernRoleID;
    concernRoleIDAndStatusKey.statusCode = RECORDSTATUS.NORMAL;

    AlternateIDReadmultiDtlsList alternateIDReadmultiDtlsList;
    alternateIDReadmultiDtlsList = ConcernRoleAlternateIDFactory.newInstance()
        .searchByConcernRoleIDAndStatus(concernRoleIDAndStatusKey);
    AlternateIDTypeCodeKey alternateIDTypeCodeKey =
        new AlternateIDTypeCodeKey();
    ConcernRoleAlternateIDDtls concernRoleAlternateIDDtls =
        new ConcernRoleAlternateIDDtls();
    // Only NORMAL records whose value equals the current primary alternate ID are touched. Other
    // alternate IDs of this concern role are skipped.
    for (AlternateIDReadmultiDtls alternateIDReadmultiDtls
    : alternateIDReadmultiDtlsList.dtls.items()) {
      // Once the alt ID which is there in the image is found then
      // update that record
      if (alternateIDReadmultiDtls.alternateID
        .equals(concernRoleNameAndAlternateID.primaryAlternateID)) {
        // The matched record's type is kept in this key, which is reused below for the search type
        // and for the stored type.
        alternateIDTypeCodeKey.typeCode =
          alternateIDReadmultiDtls.typeCode;
        ConcernRoleAlternateIDKey concernRoleAlternateIDKey =
          new ConcernRoleAlternateIDKey();
        concernRoleAlternateIDKey.concernRoleAlternateID =
          alternateIDReadmultiDtls.concernRoleAlternateID;
        concernRoleAlternateIDDtls =
          ConcernRoleAlternateIDFactory.newInstance().
            read(concernRoleAlternateIDKey);
        // Duplicate checks run only when the SSN replaces a different primary value.
        if(isPrimaryAltIDChanged) {
          // validate the alternate ID
          {
            ConcernRoleAlternateReadKey concernRoleAlternateReadKey =
              new ConcernRoleAlternateReadKey();
            concernRoleAlternateReadKey.primaryAlternateID =
                                        details.socialSecurityNumber;
            concernRoleAlternateReadKey.statusCode =
                                        CONCERNROLESTATUSEntry.CURRENT.getCode();

            ValidationManager validationManagerObj = ValidationManagerFactory
            .getManager();
            // Each check runs only if its message is enabled in the validation manager. A disabled
            // message skips that search entirely.
            if (validationManagerObj
              .enabled(
                BPOMAINTAINCONCERNROLEALTID.ERR_CONCERNROLEALTID_XRV_ID_TYPE_CONCERNTYPE_OVERLAP,
                "a", 14)) {
              ConcernRoleAlternateID concernRoleAltIDObj = ConcernRoleAlternateIDFactory.newInstance();
              SearchForAltIDTypeKey searchForAltIDTypeKey = new SearchForAltIDTypeKey();
              searchForAltIDTypeKey.alternateID = alternatePersonReferenceNo;
              // A prospect person reference number is looked up as a person reference number,
              // because that is the type it is stored with below.
              if (CONCERNROLEALTERNATEID.PROSPECT_PERSON_REFERENCE_NUMBER.equals
                (alternateIDTypeCodeKey.typeCode)) {
                searchForAltIDTypeKey.alternateIDType = CONCERNROLEALTERNATEID.PERSON_REFERENCE_NUMBER;
            } else {
              searchForAltIDTypeKey.alternateIDType = alternateIDTypeCodeKey.typeCode;
            }
              searchForAltIDTypeKey.statusCode = RECORDSTATUS.NORMAL;
              searchForAltIDTypeKey.concernRoleID = details.concernRoleID;
              DupConcernRoleAltIDDetailsList dupConcernRoleAltIDDetailsList =
                  concernRoleAltIDObj.searchByConcernAltIDAndType(searchForAltIDTypeKey);
              // Any row returned counts as an overlap for a person.
              if(dupConcernRoleAltIDDetailsList.dtls.size() > 0) {
                AppException ae =
                  new AppException(
                    BPOMAINTAINCONCERNROLEALTID.ERR_CONCERNROLEALTID_XRV_ID_TYPE_CONCERNTYPE_OVERLAP);
                ae.arg(
                  CodeTable.getOneItem(CONCERNROLETYPE.TABLENAME,
                      CONCERNROLETYPE.PERSON));
                ValidationManagerFactory.getManager().throwWithLookup(ae, "a",
                    14);
              }

              
            }

            /*
             * Do not allow unique alternate ID formed to be the same as an
             * existing primary alternate ID of another concern role.
             */

            if (validationManagerObj.enabled(
                BPOPERSONREGISTRATION.ERR_REFERENCE_NUM_ALREADY_EXISTS_AS_PRIMARY_ALT_ID,
                "a", 1)) {
              // The indicator makes the read report absence instead of failing. This branch runs
              // only when the SSN differs from this role's current primary ID, so a hit here is
              // another concern role.
              NotFoundIndicator nfIndicator = new NotFoundIndicator();
              ConcernRoleFactory.newInstance().readByAlternateID(nfIndicator,
                concernRoleAlternateReadKey);

              if (!nfIndicator.isNotFound()) {
                ValidationManagerFactory.getManager()
                    .throwWithLookup(
                        new AppException(
                          BPOPERSONREGISTRATION.ERR_REFERENCE_NUM_ALREADY_EXISTS_AS_PRIMARY_ALT_ID),
                        "a", 1);
              }
            }
            /*
             * Check if another record exists with the specified SSN
             */
            alternateIDTypeCodeKey.alternateID =
              details.socialSecurityNumber;
            alternateIDTypeCodeKey.statusCode = RECORDSTATUS.NORMAL;

            if (validationManagerObj.enabled(
                BPOPERSONREGISTRATION.ERR_PERSON_SSN_ALREADY_EXISTS, "a", 2)) {

              SearchByReferenceNumberDtlsList searchByReferenceNumberDtlsList =
                ConcernRoleAlternateIDFactory.newInstance()
                    .searchByReferenceNumber(alternateIDTypeCodeKey);

              SearchByReferenceNumberDtls[] searchByReferenceNumberDtlsArray =
                searchByReferenceNumberDtlsList.dtls.items();

              // Rows belonging to this same concern role are allowed. The first row from any other
              // concern role raises the error.
              for (SearchByReferenceNumberDtls searchByReferenceNumberDtls
              : searchByReferenceNumberDtlsArray) {

                // check if the record found is of the same concern role
                if (searchByReferenceNumberDtls.concernRoleID !=
                  details.concernRoleID) {
                  AppException ae =
                    new AppException(
                      BPOPERSONREGISTRATION.ERR_PERSON_SSN_ALREADY_EXISTS);
                  ae.arg(details.socialSecurityNumber);
                  ValidationManagerFactory.getManager()
                      .throwWithLookup(ae, "a", 2);
                }
              }
            }

          }
          
          // Modify the alternate ID
          concernRoleAlternateIDDtls.alternateID =
            details.socialSecurityNumber;
          // Mirrors the search above, so the type that was checked for duplicates is the type
          // stored.
          if (CONCERNROLEALTERNATEID.PROSPECT_PERSON_REFERENCE_NUMBER.equals(alternateIDTypeCodeKey.typeCode)) {
            concernRoleAlternateIDDtls.typeCode = CONCERNROLEALTERNATEID.PERSON_REFERENCE_NUMBER;
        } else {
          concernRoleAlternateIDDtls.typeCode = alternateIDTypeCodeKey.typeCode;
        }
          // Modify evidence
          EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
          // Alternate IDs are changed as evidence keyed by the alternate ID record, so the update
          // goes through the evidence controller, with today as the received date.
          eiEvidenceKey.evidenceID =
            concernRoleAlternateIDDtls.concernRoleAlternateID;
          eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLEALTERNATEID;

          EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls =
            new EvidenceDescriptorModifyDtls();
          evidenceDescriptorModifyDtls.receivedDate = Date
              .getCurrentDate();
          EIEvidenceModifyDtls eiEvidenceModifyDtls =
            new EIEvidenceModifyDtls();
          // set up a modify EIEvidenceModifyDtls with the evidence
          // descriptor and evidence object details
          eiEvidenceModifyDtls.descriptor.assign(
            (Struct) evidenceDescriptorModifyDtls);
          eiEvidenceModifyDtls.parentKey.evidenceID = 0L;
          eiEvidenceModifyDtls.evidenceObject =
            concernRoleAlternateIDDtls;
          EvidenceControllerInterface evidenceControllerObj =
            (EvidenceControllerInterface) EvidenceControllerFactory
              .newInstance();
          evidenceControllerObj.modifyEvidence(eiEvidenceKey,
            eiEvidenceModifyDtls);
        } 
        // convert a prospect person reference number to a person reference number
        else if (CONCERNROLEALTERNATEID.PROSPECT_PERSON_REFERENCE_NUMBER.equals
            (alternateIDReadmultiDtls.typeCode)) {
         
          // Reached when no SSN was given or it matches the current primary. The matched record
          // keeps its value, and only a prospect type is changed to person reference number.
          concernRoleAlternateIDKey = new ConcernRoleAlternateIDKey();
          concernRoleAlternateIDKey.concernRoleAlternateID =
                   alternateIDReadmultiDtls.concernRoleAlternateID;
          concernRoleAlternateIDDtls =
            ConcernRoleAlternateIDFactory.newInstance().
                                           read(concernRoleAlternateIDKey);
          concernRoleAlternateIDDtls.typeCode = CONCERNROLEALTERNATEID.PERSON_REFERENCE_NUMBER;
          // The value is written back unchanged; only the type differs from the stored record.
          concernRoleAlternateIDDtls.alternateID = alternateIDReadmultiDtls.alternateID;
          // Modify evidence
          EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
          eiEvidenceKey.evidenceID =
            concernRoleAlternateIDDtls.concernRoleAlternateID;
          eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLEALTERNATEID;

          EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls =
            new EvidenceDescriptorModifyDtls();
          evidenceDescriptorModifyDtls.receivedDate = Date
              .getCurrentDate();
          EIEvidenceModifyDtls eiEvidenceModifyDtls =
            new EIEvidenceModifyDtls();
          // set up a modify EIEvidenceModifyDtls with the evidence
          // descriptor and evidence object details
          eiEvidenceModifyDtls.descriptor.assign(
            (Struct) evidenceDescriptorModifyDtls);
          eiEvidenceModifyDtls.parentKey.evidenceID = 0L;
          eiEvidenceModifyDtls.evidenceObject =
            concernRoleAlternateIDDtls;
          EvidenceControllerInterface evidenceControllerObj =
            (EvidenceControllerInterface) EvidenceControllerFactory
              .newInstance();
          evidenceControllerObj.modifyEvidence(eiEvidenceKey,
            eiEvidenceModifyDtls);
        }
      }
    }
    // Either the new SSN or, when none was given, the primary alternate ID read at the start.
    return alternatePersonReferenceNo;
  }
}
