package norvora.pdc.impl;

import com.google.inject.Inject;

import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.EVIDENCECHANGEREASON;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.fact.PersonFactory;
import norvora.core.fact.ProspectPersonFactory;
import norvora.core.intf.CaseHeader;
import norvora.core.intf.Person;
import norvora.core.intf.ProspectPerson;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorInsertDtls;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceInsertDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.sl.struct.EvidenceTypeKey;
import norvora.core.struct.CaseHeaderKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.PersonDtls;
import norvora.core.struct.PersonKey;
import norvora.core.struct.ProspectPersonDtls;
import norvora.core.struct.ProspectPersonKey;
import norvora.core.struct.ReadCaseParticipantDetails;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDef;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDefDAO;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDef;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDefDAO;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetailsFactory;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.pdc.fact.PDCUtilFactory;
import norvora.pdc.struct.PDCCaseIDCaseParticipantRoleID;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;
import norvora.util.type.StringHelper;
import norvora.util.type.struct.Struct;

import java.util.Set;

/**
 *  Implementation of the PDCConverter interface, used to convert PDC data in UIM
 *  to PDC Evidence.
 */
class PDCBirthAndDeathConverter implements PDCConverter {

  // ___________________________________________________________________________
  /**
   * List of extensions to populate Evidence fields
   */
  @Inject
  private Set<PDCBirthAndDeathEvidencePopulator> pdcBirthAndDeathEvidencePopulators;

  /**
   * DAO used to retrieve the active version of the PDCBirthAndDeath Evidence Type.
   */
  @Inject
  private EvidenceTypeDefDAO etDefDAO;

  /**
   * DAO used to retrieve an EvidenceTypeVersionDef to which to assign the DynamicEvidenceDataDetails.
   */
  @Inject
  private EvidenceTypeVersionDefDAO etVerDefDAO;

  /**
   * Responsible for inserting PDC Birth and Death Evidence.
   *
   * @see norvora.pdc.impl.PDCConverter#storeEvidence(norvora.core.struct.ConcernRoleKey,
   * norvora.core.sl.struct.CaseIDKey)
   */
  @Override
  public void storeEvidence(final ConcernRoleKey concernRoleKey,
    final CaseIDKey caseIDKey)
    throws AppException, InformationalException {

    // Read the active version of the Birth and Death evidence type
    final EvidenceTypeKey evidenceTypeKey = new EvidenceTypeKey();
    // The same type code is written to the evidence descriptor when the record is inserted, so the
    // evidence definition and the descriptor always name the same type.
    evidenceTypeKey.evidenceType = PDCConst.PDCBIRTHANDDEATH;
    final EvidenceTypeDef evidenceTypeDef = this.etDefDAO.readActiveEvidenceTypeDefByTypeCode(
      evidenceTypeKey.evidenceType);
    // The version active on today's date decides which attributes the dynamic evidence object has.
    // The attribute names used below must exist in that version.
    final EvidenceTypeVersionDef evidenceTypeVersionDef = this.etVerDefDAO.getActiveEvidenceTypeVersionAtDate(evidenceTypeDef,
      Date.getCurrentDate());

    // Create an object which supports the dynamic evidence API
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails = DynamicEvidenceDataDetailsFactory.newInstance(evidenceTypeVersionDef);

    // "person" must match the attribute name in the evidence type definition. The matching logic
    // in PDCBirthAndDeathEvidenceImpl reads the same name.
    final DynamicEvidenceDataAttributeDetails person = dynamicEvidenceDataDetails.getAttribute(
      "person");

    // Populate the Participant field with the Case Participant Id. Assumes that all CaseParticipantRolePDC Id's are a Case Participant Id.
    final norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    // The person attribute stores the case participant role ID from the PDC case, not the concern
    // role ID. The descriptor below uses the concern role ID.
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = pdcUtil.getPDCCaseIDCaseParticipantRoleID(
      concernRoleKey);
    DynamicEvidenceTypeConverter.setAttribute(person,
      pdcCaseIDCaseParticipantRoleID.caseParticipantRoleID);

    // Get participant details
    final CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();
    final CaseHeaderKey caseHeaderKey = new CaseHeaderKey();
    caseHeaderKey.caseID = caseIDKey.caseID;
    // The participant is read from the case header of the given case. If it is neither a person
    // nor a prospect person, the evidence is still inserted with only the person attribute set.
    ReadCaseParticipantDetails readCaseParticipantDetails = caseHeaderObj.readCaseParticipantDetails(
      caseHeaderKey);
    // if participant is a Person
    if (readCaseParticipantDetails.concernRoleType.equals(
      CONCERNROLETYPE.PERSON)) {
      // Get Person details
      final Person personObj = PersonFactory.newInstance();
      PersonKey personKey = new PersonKey();
      personKey.concernRoleID = readCaseParticipantDetails.concernRoleID;
      PersonDtls personDtls = personObj.read(personKey);
      // Populate Evidence
      this.assignPersonDetailsToDynamicEvidence(
        pdcCaseIDCaseParticipantRoleID, personDtls, dynamicEvidenceDataDetails);
    } else if (readCaseParticipantDetails.concernRoleType.equals(
      CONCERNROLETYPE.PROSPECTPERSON)) {
      // Get Prospect Person details
      final ProspectPerson prospectPersonObj = ProspectPersonFactory.newInstance();
      ProspectPersonKey prospectPersonKey = new ProspectPersonKey();
      prospectPersonKey.concernRoleID = readCaseParticipantDetails.concernRoleID;
      ProspectPersonDtls prospectPersonDtls = prospectPersonObj.read(
        prospectPersonKey);
      // Populate Evidence
      this.assignProspectPersonDetailsToDynamicEvidence(
        pdcCaseIDCaseParticipantRoleID, prospectPersonDtls,
        dynamicEvidenceDataDetails);
      // Nothing to store when the prospect person has no birth and death details
      if (prospectPersonDtls.dateOfBirth.isZero()
        && prospectPersonDtls.dateOfDeath.isZero()
        && StringHelper.isEmpty(prospectPersonDtls.motherBirthSurname)
        && StringHelper.isEmpty(prospectPersonDtls.personBirthName)) {
        // A prospect person with no dates and no birth names gets no evidence record. This check
        // runs after the populators, so anything they set is discarded. Person participants are
        // always inserted.
        return;
      }
    }

    // Insert Birth and Death Evidence
    final EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    final EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
    // The participant is the concern role ID, while the evidence body holds the case participant
    // role ID.
    evidenceDescriptorInsertDtls.participantID = concernRoleKey.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = evidenceTypeKey.evidenceType;
    // The received date is always the current date, not a date taken from the participant data.
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
    evidenceDescriptorInsertDtls.caseID = caseIDKey.caseID;
    final EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    eiEvidenceInsertDtls.descriptor.assign((Struct) evidenceDescriptorInsertDtls);
    // participantID is set again after assign, so the insert descriptor holds the concern role ID
    // whatever assign copies.
    eiEvidenceInsertDtls.descriptor.participantID = concernRoleKey.concernRoleID;
    // The change reason is set only on the insert descriptor, after assign, so assign does not
    // overwrite it.
    eiEvidenceInsertDtls.descriptor.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
    eiEvidenceInsertDtls.evidenceObject = dynamicEvidenceDataDetails;

    // Evidence is inserted only after every attribute is populated. The evidence object is
    // attached by reference.
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);
  }

  // __________________________________________________________________________
  /**
   * This method is used to populate the Birth and Death specific
   * EvidenceAttributeDataDetails.
   *
   * @param pdcCaseIDCaseParticipantRoleID
   *        The PDC case and case participant role identifiers.
   * @param details
   *        The person details from which to read the values of
   *        the attributes.
   * @param dynamicEvidenceDataDetails
   *        The object that will be updated with values from the given details.
   * @throws InformationalException
   *         several possible and unknown informational exceptions.
   * @throws AppException
   *         several possible and unknown application exceptions.
   */
  private void assignPersonDetailsToDynamicEvidence(
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID,
    PersonDtls details,
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
    throws AppException, InformationalException {
    // Assign values from the person details to the Evidence fields
    DynamicEvidenceDataAttributeDetails birthLastName = dynamicEvidenceDataDetails.getAttribute(
      "birthLastName");
    DynamicEvidenceTypeConverter.setAttribute(birthLastName,
      details.personBirthName);
    DynamicEvidenceDataAttributeDetails mothersBirthLastName = dynamicEvidenceDataDetails.getAttribute(
      "mothersBirthLastName");
    DynamicEvidenceTypeConverter.setAttribute(mothersBirthLastName,
      details.motherBirthSurname);
    DynamicEvidenceDataAttributeDetails dateOfBirth = dynamicEvidenceDataDetails.getAttribute(
      "dateOfBirth");
    DynamicEvidenceTypeConverter.setAttribute(dateOfBirth, details.dateOfBirth);
    DynamicEvidenceDataAttributeDetails dateOfDeath = dynamicEvidenceDataDetails.getAttribute(
      "dateOfDeath");
    DynamicEvidenceTypeConverter.setAttribute(dateOfDeath, details.dateOfDeath);
    // Populators run after the standard attributes are set, so they can overwrite them. Nothing
    // here orders one populator before another. An empty set leaves only the standard values.
    if (!this.pdcBirthAndDeathEvidencePopulators.isEmpty()) {
      // then iterate through all the populators and call populatePerson
      // for them, passing the person details and the evidence details.
      ConcernRoleKey concernRoleKey = new ConcernRoleKey();
      // The concern role comes from the person record, and the case is the PDC case rather than
      // the case passed to storeEvidence.
      concernRoleKey.concernRoleID = details.concernRoleID;
      CaseIDKey caseIDKey = new CaseIDKey();
      caseIDKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;
      for (final PDCBirthAndDeathEvidencePopulator pdcBirthAndDeathEvidencePopulator : this.pdcBirthAndDeathEvidencePopulators) {
        pdcBirthAndDeathEvidencePopulator.populatePerson(concernRoleKey,
          caseIDKey, details, dynamicEvidenceDataDetails);
      }
    }
  }

  // __________________________________________________________________________
  /**
   * This method is used to populate the Birth and Death specific
   * EvidenceAttributeDataDetails.
   *
   * @param pdcCaseIDCaseParticipantRoleID
   *        The PDC case and case participant role identifiers.
   * @param details
   *        The prospect person details from which to read the values of
   *        the attributes.
   * @param dynamicEvidenceDataDetails
   *        The object that will be updated with values from the given details.
   * @throws InformationalException
   *         several possible and unknown informational exceptions.
   * @throws AppException
   *         several possible and unknown application exceptions.
   */
  private void assignProspectPersonDetailsToDynamicEvidence(
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID,
    ProspectPersonDtls details,
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
    throws AppException, InformationalException {
    // Assign values from the prospect person details to the Evidence fields
    DynamicEvidenceDataAttributeDetails birthLastName = dynamicEvidenceDataDetails.getAttribute(
      "birthLastName");
    DynamicEvidenceTypeConverter.setAttribute(birthLastName,
      details.personBirthName);
    DynamicEvidenceDataAttributeDetails mothersBirthLastName = dynamicEvidenceDataDetails.getAttribute(
      "mothersBirthLastName");
    DynamicEvidenceTypeConverter.setAttribute(mothersBirthLastName,
      details.motherBirthSurname);
    DynamicEvidenceDataAttributeDetails dateOfBirth = dynamicEvidenceDataDetails.getAttribute(
      "dateOfBirth");
    DynamicEvidenceTypeConverter.setAttribute(dateOfBirth, details.dateOfBirth);
    DynamicEvidenceDataAttributeDetails dateOfDeath = dynamicEvidenceDataDetails.getAttribute(
      "dateOfDeath");
    DynamicEvidenceTypeConverter.setAttribute(dateOfDeath, details.dateOfDeath);
    // Populators run after the standard attributes are set, so they can overwrite them. The case
    // passed to them is the PDC case, not the case passed to storeEvidence.
    if (!this.pdcBirthAndDeathEvidencePopulators.isEmpty()) {
      // then iterate through all the populators and call
      // populateProspectPerson for them, passing the prospect person
      // details and the evidence details.
      ConcernRoleKey concernRoleKey = new ConcernRoleKey();
      concernRoleKey.concernRoleID = details.concernRoleID;
      CaseIDKey caseIDKey = new CaseIDKey();
      caseIDKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;
      for (final PDCBirthAndDeathEvidencePopulator pdcBirthAndDeathEvidencePopulator : this.pdcBirthAndDeathEvidencePopulators) {
        pdcBirthAndDeathEvidencePopulator.populateProspectPerson(
          concernRoleKey, caseIDKey, details, dynamicEvidenceDataDetails);
      }
    }
  }
}
