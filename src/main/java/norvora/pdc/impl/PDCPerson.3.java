package norvora.pdc.impl;

import com.google.inject.Inject;
import norvora.codetable.COMMUNICATIONMETHOD;
import norvora.codetable.EVIDENCECHANGEREASON;
import norvora.codetable.GENDER;
import norvora.codetable.LANGUAGE;
import norvora.core.fact.PersonFactory;
import norvora.core.intf.Person;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorInsertDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorModifyDtls;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceInsertDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceModifyDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtls;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtlsList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.sl.struct.EvidenceTypeKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.PersonDtls;
import norvora.core.struct.PersonKey;
import norvora.creole.value.CodeTableItem;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDef;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDefDAO;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDef;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDefDAO;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetailsFactory;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.message.PARTICIPANTDATACASE;
import norvora.pdc.fact.PDCUtilFactory;
import norvora.pdc.struct.PDCCaseIDCaseParticipantRoleID;
import norvora.pdc.struct.PDCPersonDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;
import java.util.List;
import java.util.Set;

/**
 * Person operations for the participant data case that record birth-and-death, gender and
 * contact-preference details as dynamic evidence on the person's PDC case.
 */
public abstract class PDCPerson extends norvora.pdc.base.PDCPerson {

  @Inject
  private EvidenceTypeDefDAO etDefDAO;

  @Inject
  private EvidenceTypeVersionDefDAO etVerDefDAO;

  @Inject
  private Set<PDCContactPreferencesEvidencePopulator> pdcContactPreferencesEvidencePopulators;

  @Inject
  private Set<PDCGenderEvidencePopulator> pdcGenderEvidencePopulators;

  @Inject
  private Set<PDCBirthAndDeathEvidencePopulator> pdcBirthAndDeathEvidencePopulators;

  /**
   * this method writes the BirthAndDeathInfo evidence assigns the values to the dynamic evidence attributes 
   * @param details to be read from which the values for all the atributes are stored
   */
  private void createBirthAndDeathEvidence(PDCPersonDetails details)
    throws AppException, InformationalException {
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;
    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    // This is the PDC case and case participant role the evidence is recorded against. The role ID
    // fills the participant attribute and the case ID goes on the descriptor.
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID =
      pdcUtil.getPDCCaseIDCaseParticipantRoleID(concernRoleKey);
    EvidenceTypeKey eType = new EvidenceTypeKey();
    // to get the active evidence type version of the BirthAndDeathInfo evidence
    eType.evidenceType = PDCConst.PDCBIRTHANDDEATH;
    EvidenceTypeDef evidenceType =
      etDefDAO.readActiveEvidenceTypeDefByTypeCode(eType.evidenceType);
    // The evidence is built on the type version active at today's date, so the attribute names set
    // below must exist in that version.
    EvidenceTypeVersionDef evTypeVersion =
      etVerDefDAO.getActiveEvidenceTypeVersionAtDate(evidenceType,
        Date.getCurrentDate());
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails =
      DynamicEvidenceDataDetailsFactory.newInstance(evTypeVersion);
    DynamicEvidenceDataAttributeDetails participant =
      dynamicEvidenceDataDetails.getAttribute("person");
    // Birth-and-death and gender evidence name this attribute "person", while contact preferences
    // use "participant". Each name must match its type definition.
    DynamicEvidenceTypeConverter.setAttribute(participant,
      pdcCaseIDCaseParticipantRoleID.caseParticipantRoleID);
    // setting BirthAndDeathEvidence detials to the dynamic evidence attibute
    assignBirthAndDeathEvidenceDetails(pdcCaseIDCaseParticipantRoleID, details,
      dynamicEvidenceDataDetails);
    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls =
      new EvidenceDescriptorInsertDtls();
    evidenceDescriptorInsertDtls.participantID = details.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = eType.evidenceType;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
    evidenceDescriptorInsertDtls.caseID =
      pdcCaseIDCaseParticipantRoleID.caseID;
    EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    eiEvidenceInsertDtls.descriptor.assign(evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.participantID = details.concernRoleID;
    // The change reason is set after the descriptor copy, so the copy cannot replace it.
    eiEvidenceInsertDtls.descriptor.changeReason =
      EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
    eiEvidenceInsertDtls.evidenceObject = dynamicEvidenceDataDetails;
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

  }

  /**
   * assigns the details of BirthAndDeathEvidence details to th dynamic evidence attributes
   * @param details to be read from which the values for all the atributes are stored
   * @param pdcCaseIDCaseParticipantRoleID to get the case ID and case participant role ID
   * @param dynamicEvidenceDataDetails to set the details of the attributes
   */
  private void assignBirthAndDeathEvidenceDetails(
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID,
    final PDCPersonDetails details,
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
    throws AppException, InformationalException {

    // birth lastname is set to dynamic attribute "birthLastName"
    DynamicEvidenceDataAttributeDetails birthLastName =
      dynamicEvidenceDataDetails
        .getAttribute("birthLastName");
    DynamicEvidenceTypeConverter.setAttribute(birthLastName,
      details.birthName);
    // mothers birth last name is set to dynamic attribute "mothersBirthLastName"
    DynamicEvidenceDataAttributeDetails mothersBirthLastName =
      dynamicEvidenceDataDetails
        .getAttribute("mothersBirthLastName");
    DynamicEvidenceTypeConverter.setAttribute(mothersBirthLastName,
      details.motherBirthSurname);
    DynamicEvidenceDataAttributeDetails dateOfBirth =
      dynamicEvidenceDataDetails
        .getAttribute("dateOfBirth");
    // setting of date of birth (if it exists) to the correspponding evidence attribute
    if (!details.dateOfBirth.isZero()) {
      DynamicEvidenceTypeConverter.setAttribute(dateOfBirth,
        details.dateOfBirth);
    } else {
      dateOfBirth.setValue("");
    }
    DynamicEvidenceDataAttributeDetails dateOfDeath =
      dynamicEvidenceDataDetails
        .getAttribute("dateOfDeath");
    // setting of date of death (if it exists) to the correspponding evidence attribute
    if (!details.dateOfDeath.isZero()) {
      DynamicEvidenceTypeConverter.setAttribute(dateOfDeath,
        details.dateOfDeath);
    } else {
      dateOfDeath.setValue("");
    }

    // Keys and the person copy are only built when at least one populator will use them.
    if (!pdcBirthAndDeathEvidencePopulators.isEmpty()) {

      ConcernRoleKey concernRoleKey = new ConcernRoleKey();

      concernRoleKey.concernRoleID = details.concernRoleID;

      CaseIDKey caseIDKey = new CaseIDKey();

      caseIDKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

      PersonDtls personDtls = new PersonDtls();

      // Populators get a PersonDtls filled from the incoming details by field assignment, not the
      // stored person record.
      personDtls.assign(details);

      // This runs after the standard attributes, so values a populator sets win. The order among
      // populators follows the set's iteration and is not fixed here.
      for (PDCBirthAndDeathEvidencePopulator pdcBirthAndDeathEvidencePopulator : pdcBirthAndDeathEvidencePopulators) {
        pdcBirthAndDeathEvidencePopulator.populatePerson(concernRoleKey,
          caseIDKey, personDtls, dynamicEvidenceDataDetails);

      }

    }

  }

  /**
   * this method writes the GenderEvidence assigns the values to the dynamic evidence attributes 
   * @param details to be read from which the values for all the atributes are stored
   */
  private void createGenderEvidence(PDCPersonDetails details)
    throws AppException, InformationalException {
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;
    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID =
      pdcUtil.getPDCCaseIDCaseParticipantRoleID(concernRoleKey);
    EvidenceTypeKey eType = new EvidenceTypeKey();
    // to get the active evidence type version of the GenderEvidence
    eType.evidenceType = PDCConst.PDCGENDER;
    EvidenceTypeDef evidenceType =
      etDefDAO.readActiveEvidenceTypeDefByTypeCode(eType.evidenceType);
    EvidenceTypeVersionDef evTypeVersion =
      etVerDefDAO.getActiveEvidenceTypeVersionAtDate(evidenceType,
        Date.getCurrentDate());
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails =
      DynamicEvidenceDataDetailsFactory.newInstance(evTypeVersion);
    DynamicEvidenceDataAttributeDetails participant =
      dynamicEvidenceDataDetails.getAttribute("person");
    DynamicEvidenceTypeConverter.setAttribute(participant,
      pdcCaseIDCaseParticipantRoleID.caseParticipantRoleID);
    assignGenderEvidenceDetails(pdcCaseIDCaseParticipantRoleID, details,
      dynamicEvidenceDataDetails);
    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls =
      new EvidenceDescriptorInsertDtls();
    evidenceDescriptorInsertDtls.participantID = details.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = eType.evidenceType;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
    evidenceDescriptorInsertDtls.caseID =
      pdcCaseIDCaseParticipantRoleID.caseID;
    EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    eiEvidenceInsertDtls.descriptor.assign(evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.participantID = details.concernRoleID;
    eiEvidenceInsertDtls.descriptor.changeReason =
      EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
    eiEvidenceInsertDtls.evidenceObject = dynamicEvidenceDataDetails;
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);
  }

  /**
   * assigns the details of GenderEvidence details to th dynamic evidence attributes
   * @param details to be read from which the values for all the atributes are stored
   * @param pdcCaseIDCaseParticipantRoleID to get the case ID and case participant role ID
   * @param dynamicEvidenceDataDetails to set the details of the attributes
   */

  private void assignGenderEvidenceDetails(
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID,
    final PDCPersonDetails details,
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
    throws AppException, InformationalException {
    DynamicEvidenceDataAttributeDetails gender =
      dynamicEvidenceDataDetails
        .getAttribute("gender");
    // Gender is stored as a GENDER code-table item rather than a bare code.
    DynamicEvidenceTypeConverter.setAttribute(gender,
      new CodeTableItem(GENDER.TABLENAME, details.gender));

    if (!pdcGenderEvidencePopulators.isEmpty()) {

      ConcernRoleKey concernRoleKey = new ConcernRoleKey();

      concernRoleKey.concernRoleID = details.concernRoleID;

      CaseIDKey caseIDKey = new CaseIDKey();

      caseIDKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

      PersonDtls personDtls = new PersonDtls();

      personDtls.assign(details);

      for (PDCGenderEvidencePopulator pdcGenderEvidencePopulator : pdcGenderEvidencePopulators) {

        pdcGenderEvidencePopulator.populatePerson(concernRoleKey, caseIDKey,
          personDtls, dynamicEvidenceDataDetails);

      }

    }

  }

  /**
   * this method writes the ContactPreferencesEvidence assigns the values to the dynamic evidence attributes 
   * @param details to be read from which the values for all the atributes are stored
   */
  private void createContactPreferencesEvidence(PDCPersonDetails details)
    throws AppException, InformationalException {
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;
    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID =
      pdcUtil.getPDCCaseIDCaseParticipantRoleID(concernRoleKey);
    EvidenceTypeKey eType = new EvidenceTypeKey();
    // to get the active evidence type version of the ContactPreferences evidence
    eType.evidenceType = PDCConst.PDCCONTACTPREFERENCES;
    EvidenceTypeDef evidenceType =
      etDefDAO.readActiveEvidenceTypeDefByTypeCode(eType.evidenceType);
    EvidenceTypeVersionDef evTypeVersion =
      etVerDefDAO.getActiveEvidenceTypeVersionAtDate(evidenceType,
        Date.getCurrentDate());
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails =
      DynamicEvidenceDataDetailsFactory.newInstance(evTypeVersion);
    DynamicEvidenceDataAttributeDetails participant =
      dynamicEvidenceDataDetails.getAttribute("participant");
    DynamicEvidenceTypeConverter.setAttribute(participant,
      pdcCaseIDCaseParticipantRoleID.caseParticipantRoleID);
    assignContactPreferencesEvidenceDetails(pdcCaseIDCaseParticipantRoleID,
      details, dynamicEvidenceDataDetails);
    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls =
      new EvidenceDescriptorInsertDtls();
    evidenceDescriptorInsertDtls.participantID = details.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = eType.evidenceType;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
    evidenceDescriptorInsertDtls.caseID =
      pdcCaseIDCaseParticipantRoleID.caseID;
    EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    eiEvidenceInsertDtls.descriptor.assign(evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.participantID = details.concernRoleID;
    eiEvidenceInsertDtls.descriptor.changeReason =
      EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
    eiEvidenceInsertDtls.evidenceObject = dynamicEvidenceDataDetails;
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);
  }

  /**
   * assigns the details of ContactPreferencesEvidence details to th dynamic evidence attributes
   * @param details to be read from which the values for all the atributes are stored
   * @param pdcCaseIDCaseParticipantRoleID to get the case ID and case participant role ID
   * @param dynamicEvidenceDataDetails to set the details of the attributes
   */
  private void assignContactPreferencesEvidenceDetails(
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID,
    final PDCPersonDetails details,
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
    throws AppException, InformationalException {
    DynamicEvidenceDataAttributeDetails preferedLanguage =
      dynamicEvidenceDataDetails
        .getAttribute("preferredLanguage");
    DynamicEvidenceTypeConverter.setAttribute(preferedLanguage,
      new CodeTableItem(LANGUAGE.TABLENAME, details.preferredLanguage));
    DynamicEvidenceDataAttributeDetails preferedCommunication =
      dynamicEvidenceDataDetails
        .getAttribute("preferredCommunication");
    DynamicEvidenceTypeConverter.setAttribute(preferedCommunication,
      new CodeTableItem(COMMUNICATIONMETHOD.TABLENAME, details.prefCommMethod));
    DynamicEvidenceDataAttributeDetails comments =
      dynamicEvidenceDataDetails
        .getAttribute("comments");
    DynamicEvidenceTypeConverter.setAttribute(comments, details.comments);

    if (!pdcContactPreferencesEvidencePopulators.isEmpty()) {

      ConcernRoleKey concernRoleKey = new ConcernRoleKey();

      concernRoleKey.concernRoleID = details.concernRoleID;

      CaseIDKey caseIDKey = new CaseIDKey();

      caseIDKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

      ConcernRoleDtls concernRoleDtls = new ConcernRoleDtls();

      // Contact-preference populators get concern role details rather than person details, filled
      // from the same incoming details.
      concernRoleDtls.assign(details);

      for (PDCContactPreferencesEvidencePopulator pdcContactPreferencesEvidencePopulator : pdcContactPreferencesEvidencePopulators) {

        pdcContactPreferencesEvidencePopulator.populate(concernRoleKey,
          caseIDKey, concernRoleDtls, dynamicEvidenceDataDetails);

      }

    }

  }

  /**
   * Modifies the active Birth And Death evidence whose details match the person's current
   * details, using the new details; throws an error if no such evidence is found.
   * @param details to be read from which the values for all the atributes are stored
   */

  private void modifyBirthAndDeathEvidence(PDCPersonDetails details)
    throws AppException, InformationalException {
    Person personObj = PersonFactory.newInstance();
    PersonKey personKey = new PersonKey();
    personKey.concernRoleID = details.concernRoleID;
    // The evidence is matched against this stored record, not the incoming details. The match
    // therefore looks for evidence that agrees with the values held before this change.
    PersonDtls personDtls = personObj.read(personKey);
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;
    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    CaseKey caseKey = new CaseKey();
    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID =
      pdcUtil.getPDCCaseIDCaseParticipantRoleID(concernRoleKey);
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;
    // Invoking listActive method to check the existence of an active BirthAndDeath evidence
    ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList =
      evidenceControllerObj.listActive(caseKey);
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    EIEvidenceKey eiModifyEvidenceKey = new EIEvidenceKey();
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls =
      new EvidenceDescriptorModifyDtls();
    // Only active evidence on the PDC case is scanned, and only records of the birth-and-death
    // type are considered.
    for (ECActiveEvidenceDtls ecActiveEvidenceDtls : ecActiveEvidenceDtlsList.dtls) {

      if (ecActiveEvidenceDtls.evidenceType.equals(
        PDCConst.PDCBIRTHANDDEATH)) {
        eiEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
        eiEvidenceKey.evidenceType = PDCConst.PDCBIRTHANDDEATH;
        EIEvidenceReadDtls evidenceReadDtls =
          evidenceControllerObj.readEvidence(eiEvidenceKey);
        DynamicEvidenceDataDetails dynamicEvidenceDataDetails =
          (DynamicEvidenceDataDetails) evidenceReadDtls.evidenceObject;
        // This is a fresh instance of the same type version, filled by attribute name from the
        // stored evidence. The comparison and the new values work on this copy.
        DynamicEvidenceDataDetails modifiedDetails = DynamicEvidenceDataDetailsFactory
          .newInstance(
            dynamicEvidenceDataDetails.getEvidenceTypeVersionDefinition());
        List<DynamicEvidenceDataAttributeDetails> attributes =
          dynamicEvidenceDataDetails.getAttributes();
        for (DynamicEvidenceDataAttributeDetails attribute : attributes) {
          DynamicEvidenceDataAttributeDetails newAttribute =
            modifiedDetails.getAttribute(attribute.getName());
          newAttribute.setValue(attribute.getValue());
        }
        // The ID is carried over so that the modify call targets the same evidence record.
        modifiedDetails.setID(dynamicEvidenceDataDetails.getID());
        // True when the evidence matches the stored person's details, as the method comment
        // describes.
        boolean isActiveBirthAndDeathDetailsModified =
          matchBirthAndDeathEvidenceDetails(personDtls, modifiedDetails);

        if (isActiveBirthAndDeathDetailsModified) {
          eiModifyEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
          eiModifyEvidenceKey.evidenceType = ecActiveEvidenceDtls.evidenceType;
          // A fresh descriptor is built for the matching record, dated today and marked as
          // reported by the client.
          evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
          evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();
          evidenceDescriptorModifyDtls.changeReason =
            EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
          // The new details overwrite the copied values. Attributes this assignment does not set,
          // such as the person attribute, keep their stored values.
          assignBirthAndDeathEvidenceDetails(pdcCaseIDCaseParticipantRoleID,
            details, modifiedDetails);
          eiEvidenceModifyDtls.descriptor
            .assign(evidenceDescriptorModifyDtls);
          eiEvidenceModifyDtls.evidenceObject = modifiedDetails;
          // Only the first matching record is modified, even if several active records match.
          break;
        }
      }

    }
    // The key's evidence ID stays zero unless a match was found. With no active birth-and-death
    // evidence, or none matching, nothing is modified and an error is raised.
    if (eiModifyEvidenceKey.evidenceID != 0) {
      evidenceControllerObj.modifyEvidence(eiModifyEvidenceKey,
        eiEvidenceModifyDtls);

    } else {
      throw new AppException(
        PARTICIPANTDATACASE.ERR_PDC_EVIDENCE_NOT_FOUND);
    }

  }
}
