/*
 * Copies birth and death evidence onto the records of the participant of the evidence's case.
 * replicateEvidence reads the evidence through the evidence controller and looks up the case
 * participant. For a person or prospect person it overwrites the birth surname, the mother's birth
 * surname and the birth and death dates, then passes the details to every injected extender. After
 * that it always sets the concern role's start and end dates from the same evidence. Each record
 * is read, changed in memory and written back with pdcModify, so fields the evidence does not
 * cover keep their stored values.
 */
package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import norvora.codetable.CONCERNROLETYPE;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.PersonFactory;
import norvora.core.fact.ProspectPersonFactory;
import norvora.core.intf.CaseHeader;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.Person;
import norvora.core.intf.ProspectPerson;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.struct.CaseHeaderKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.PersonDtls;
import norvora.core.struct.PersonKey;
import norvora.core.struct.ProspectPersonDtls;
import norvora.core.struct.ProspectPersonKey;
import norvora.core.struct.ReadCaseParticipantDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.type.Date;

import java.util.Set;

/**
 * Implementation of the PDCBirthAndDeathReplicator interface.
 * 
 */
@Singleton
class PDCBirthAndDeathReplicatorImpl implements PDCBirthAndDeathReplicator {

  protected PDCBirthAndDeathReplicatorImpl() {
    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * Bound extenders. Each one receives the evidence and the details after the standard fields are
   * set, so it can add fields or overwrite them before the record is written.
   */
  @Inject
  private Set<PDCBirthAndDeathReplicatorExtender> pdcBirthAndDeathReplicatorExtenders;

  /**
   * Replicates Birth and Death evidence to core entities.
   *
   * @param evidenceDescriptorDtls evidence descriptor details
   *
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public void replicateEvidence(final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    final EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    final EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    // The evidence record is located by the descriptor's relatedID together with its evidence
    // type, not by the descriptor's own key.
    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    // read Evidence
    final EIEvidenceReadDtls eiEvidenceReadDtls = evidenceControllerObj.readEvidence(eiEvidenceKey);

    // The cast requires that this evidence type is stored as dynamic evidence; every attribute
    // read below (birthLastName, mothersBirthLastName, dateOfBirth, dateOfDeath) comes from this
    // object.
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) eiEvidenceReadDtls.evidenceObject;
    final CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();
    final CaseHeaderKey caseHeaderKey = new CaseHeaderKey();
    caseHeaderKey.caseID = evidenceDescriptorDtls.caseID;
    // The case participant supplies the role type that picks the branch below, and the concern
    // role ID used for every record update in this method.
    final ReadCaseParticipantDetails readCaseParticipantDetails = caseHeaderObj.readCaseParticipantDetails(caseHeaderKey);

    // Only persons and prospect persons get the name and date fields. Any other role type skips
    // both branches, and only the concern role dates are updated.
    if (readCaseParticipantDetails.concernRoleType.equals(CONCERNROLETYPE.PERSON)) {

      final Person personObj = PersonFactory.newInstance();
      final PersonKey personKey = new PersonKey();
      personKey.concernRoleID = readCaseParticipantDetails.concernRoleID;
      final PersonDtls personDtls = personObj.read(personKey);

      // copy the evidence values onto the existing person details
      assignDynamicEvidenceToPersonDetails(dynamicEvidenceDataDetails, personDtls);

      // pdcModify writes back the whole struct, so reading it first is what keeps the person
      // fields the evidence does not touch intact.
      personObj.pdcModify(personKey, personDtls);

    } else if (readCaseParticipantDetails.concernRoleType.equals(CONCERNROLETYPE.PROSPECTPERSON)) {
      final ProspectPerson prospectPersonObj = ProspectPersonFactory.newInstance();
      final ProspectPersonKey prospectPersonKey = new ProspectPersonKey();
      prospectPersonKey.concernRoleID = readCaseParticipantDetails.concernRoleID;
      final ProspectPersonDtls prospectPersonDtls = prospectPersonObj.read(prospectPersonKey);
      assignDynamicEvidenceToProspectPersonDetails(dynamicEvidenceDataDetails, prospectPersonDtls);
      prospectPersonObj.pdcModify(prospectPersonKey, prospectPersonDtls);
    }

    // Runs after the person or prospect person update, whatever the role type.
    final ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = readCaseParticipantDetails.concernRoleID;
    final ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);
    // The birth date becomes the concern role's start date and the death date its end date.
    assignDynamicEvidenceToConcernRoleDetails(dynamicEvidenceDataDetails, concernRoleDtls);
    concernRoleObj.pdcModify(concernRoleKey, concernRoleDtls);
  }

  private void assignDynamicEvidenceToConcernRoleDetails(
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails,
    final ConcernRoleDtls details) throws AppException, InformationalException {
    // set birth date
    details.startDate = (Date) DynamicEvidenceTypeConverter
      .convert(dynamicEvidenceDataDetails.getAttribute("dateOfBirth"));

    // set date of death
    details.endDate = (Date) DynamicEvidenceTypeConverter
      .convert(dynamicEvidenceDataDetails.getAttribute("dateOfDeath"));
  }

  /**
   * Sets the two surnames and two dates from the evidence, then hands the same details to each
   * extender, so extenders see the values already assigned and their own writes take precedence.
   */
  private void assignDynamicEvidenceToPersonDetails(
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails, final PersonDtls details)
    throws AppException, InformationalException {
    // set birth last name
    details.personBirthName = dynamicEvidenceDataDetails.getAttribute("birthLastName").getValue();
    // Keeps the upper-case search copy in step with the name; the attribute value must be non-null
    // here because toUpperCase is called on it.
    details.upperPersonBirthName = details.personBirthName.toUpperCase();

    // set mother's birth last name
    details.motherBirthSurname = dynamicEvidenceDataDetails
      .getAttribute("mothersBirthLastName").getValue();
    details.upperMotherBirthSurname = details.motherBirthSurname.toUpperCase();

    // set birth date
    details.dateOfBirth = (Date) DynamicEvidenceTypeConverter
      .convert(dynamicEvidenceDataDetails.getAttribute("dateOfBirth"));

    // set date of death
    details.dateOfDeath = (Date) DynamicEvidenceTypeConverter
      .convert(dynamicEvidenceDataDetails.getAttribute("dateOfDeath"));

    for (final PDCBirthAndDeathReplicatorExtender pdcBirthAndDeathReplicatorExtender : pdcBirthAndDeathReplicatorExtenders) {
      pdcBirthAndDeathReplicatorExtender.assignDynamicEvidenceToExtendedPersonDetails(dynamicEvidenceDataDetails, details);
    }
  }

  /**
   * Mirrors the person version field for field, but calls the extenders' prospect person hook
   * instead.
   */
  private void assignDynamicEvidenceToProspectPersonDetails(
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails,
    final ProspectPersonDtls details) throws AppException, InformationalException {
    // set birth last name
    details.personBirthName = dynamicEvidenceDataDetails.getAttribute("birthLastName").getValue();
    // Same upper-case copy rule as for persons: the name value must be non-null.
    details.upperPersonBirthName = details.personBirthName.toUpperCase();

    // set mother's birth last name
    details.motherBirthSurname = dynamicEvidenceDataDetails
      .getAttribute("mothersBirthLastName").getValue();
    details.upperMotherBirthSurname = details.motherBirthSurname.toUpperCase();

    // set birth date
    details.dateOfBirth = (Date) DynamicEvidenceTypeConverter
      .convert(dynamicEvidenceDataDetails.getAttribute("dateOfBirth"));

    // set date of death
    details.dateOfDeath = (Date) DynamicEvidenceTypeConverter
      .convert(dynamicEvidenceDataDetails.getAttribute("dateOfDeath"));

    // Runs after the standard fields are set, for the same reason as in the person version.
    for (final PDCBirthAndDeathReplicatorExtender pdcBirthAndDeathReplicatorExtender : pdcBirthAndDeathReplicatorExtenders) {
      pdcBirthAndDeathReplicatorExtender.assignDynamicEvidenceToExtendedProspectPersonDetails(dynamicEvidenceDataDetails, details);
    }
  }
}
