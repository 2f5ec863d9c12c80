package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import norvora.codetable.CONCERNROLETYPE;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.fact.PersonFactory;
import norvora.core.fact.ProspectPersonFactory;
import norvora.core.intf.CaseHeader;
import norvora.core.intf.Person;
import norvora.core.intf.ProspectPerson;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.struct.CaseHeaderKey;
import norvora.core.struct.PersonDtls;
import norvora.core.struct.PersonKey;
import norvora.core.struct.ProspectPersonDtls;
import norvora.core.struct.ProspectPersonKey;
import norvora.core.struct.ReadCaseParticipantDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;

import java.util.Set;

@Singleton
class PDCGenderReplicatorImpl implements PDCGenderReplicator {

  /**
   * Dependency Injection to the extenders of this implementation
   */
  @Inject
  private Set<PDCGenderReplicatorExtender> pdcGenderReplicatorExtenders;

  /**
   * Constructor for PDCGenderReplicatorImpl class.
   */
  protected PDCGenderReplicatorImpl() {
    // Fills the injected extender set here, so instances created with new also receive the
    // extenders.
    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * Copies the gender from the activated evidence onto the Person or
   * ProspectPerson record of the case participant.
   */
  public void replicateEvidence(EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    // Read the evidence details
    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    // The evidence is read by the descriptor's relatedID, which identifies the evidence record and
    // not the descriptor.
    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    EIEvidenceReadDtls eiEvidenceReadDtls = evidenceControllerObj.readEvidence(eiEvidenceKey);
    // The cast requires a dynamic evidence type. The listener calls this only for PDCGENDER.
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails =
      (DynamicEvidenceDataDetails) eiEvidenceReadDtls.evidenceObject;

    // Read the participant details of the case
    CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();
    CaseHeaderKey caseHeaderKey = new CaseHeaderKey();
    caseHeaderKey.caseID = evidenceDescriptorDtls.caseID;
    // The record updated belongs to the participant of the descriptor's case.
    ReadCaseParticipantDetails readCaseParticipantDetails = caseHeaderObj.readCaseParticipantDetails(caseHeaderKey);

    // Participants that are neither PERSON nor PROSPECTPERSON are left unchanged.
    if (readCaseParticipantDetails.concernRoleType.equals(CONCERNROLETYPE.PERSON)){
      // Person class to access the gender from database
      Person personObj = PersonFactory.newInstance();
      PersonKey personKey = new PersonKey();
      personKey.concernRoleID = readCaseParticipantDetails.concernRoleID;

      PersonDtls personDtls = personObj.read(personKey);
      assignDynamicEvidenceToPersonDetails(dynamicEvidenceDataDetails, personDtls);

      // The record read just above is written back with only gender and any extender changes
      // applied.
      personObj.pdcModify(personKey, personDtls);
    } else if(readCaseParticipantDetails.concernRoleType.equals(CONCERNROLETYPE.PROSPECTPERSON)) {
      //Prospect Person class to access the gender from database
      final ProspectPerson prospectPersonObj = ProspectPersonFactory.newInstance();
      ProspectPersonKey prospectPersonKey = new ProspectPersonKey();
      prospectPersonKey.concernRoleID = readCaseParticipantDetails.concernRoleID;
      ProspectPersonDtls prospectPersonDtls = prospectPersonObj.read(prospectPersonKey);

      assignDynamicEvidenceToProspectPersonDetails(dynamicEvidenceDataDetails, prospectPersonDtls);
      // Same as the person branch: the prospect person record is read, updated and written back in
      // that order.
      prospectPersonObj.pdcModify(prospectPersonKey, prospectPersonDtls);
    }
  }

  /**
   * This method assigns dynamic evidence data from dynamic evidence data details to
   * person details.
   *
   * @param dynamicEvidenceDataDetails Evidence object from which details are read
   * @param details personDetails object containing person details
   */
  private void assignDynamicEvidenceToPersonDetails(
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails,
    final PersonDtls details)
              throws AppException, InformationalException {
    //get the gender from the evidence and assign them to person details
    details.gender =  dynamicEvidenceDataDetails.getAttribute("gender").getValue();

    // Gender is assigned even when the evidence value is empty, which clears the stored gender.
    // Extenders then run in set order and can override any field, including gender.
    for (PDCGenderReplicatorExtender pdcGenderReplicatorExtender : pdcGenderReplicatorExtenders)
      pdcGenderReplicatorExtender.
        assignDynamicEvidenceToExtendedPersonDetails(dynamicEvidenceDataDetails, details);
  }

  /**
   * This method assigns details from evidence to prospect person details.
   *
   * @param dynamicEvidenceDataDetails  Evidence object from which details are read
   * @param details ProspectPerson object containing Prospect Person details
   */
  private void assignDynamicEvidenceToProspectPersonDetails(
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails,
    final ProspectPersonDtls details)
              throws AppException, InformationalException {
    //get the gender from the evidence and assign it to prospect person details
    details.gender =  dynamicEvidenceDataDetails.getAttribute("gender").getValue();

    // With no extenders bound, only gender is copied.
    for (PDCGenderReplicatorExtender pdcGenderReplicatorExtender : pdcGenderReplicatorExtenders)
      pdcGenderReplicatorExtender.
        assignDynamicEvidenceToExtendedProspectPersonDetails(dynamicEvidenceDataDetails, details);
  }
}
