/*
 * Builds a gender evidence record for a case participant from the gender held on their Person or
 * ProspectPerson record, lets any injected PDCGenderEvidencePopulator add more attributes, and
 * inserts it through the evidence controller. storeEvidence drives the flow: it picks the evidence
 * type version active today, fills the "person" attribute, reads the case's participant, hands off
 * to one of the two assign methods, then builds the descriptor and inserts. The two assign methods
 * mirror each other and differ only in the record type and the populator method they call.
 */
package norvora.pdc.impl;

import com.google.inject.Inject;

import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.EVIDENCECHANGEREASON;
import norvora.codetable.GENDER;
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
import norvora.creole.value.CodeTableItem;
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
 * This converter class creates and stores generated evidence in the database.
 *
 */
class PDCGenderConverter implements PDCConverter {

  @Inject
  private EvidenceTypeDefDAO etDefDAO;

  @Inject
  private EvidenceTypeVersionDefDAO etVerDefDAO;

  /**
   * Each populator in the set is called once per stored record, in whatever order the set yields;
   * an empty set skips building the extra keys in both assign methods.
   */
  @Inject
  private Set<PDCGenderEvidencePopulator> pdcGenderEvidencePopulators;


  /**
   * The gender is read from the participant of the case in caseIDKey, while concernRoleKey drives
   * the "person" attribute and the descriptor's participantID; the two are looked up
   * independently.
   */
  public void storeEvidence(ConcernRoleKey concernRoleKey, CaseIDKey caseIDKey)
    throws AppException, InformationalException{

    // Read Evidence Type info from database
    EvidenceTypeKey evidenceTypeKey = new EvidenceTypeKey();
    evidenceTypeKey.evidenceType = PDCConst.PDCGENDER;

    final EvidenceTypeDef evidenceTypeDef = etDefDAO.readActiveEvidenceTypeDefByTypeCode(evidenceTypeKey.evidenceType);

    // Uses today's date, so the attribute layout depends on which version is active when the call
    // runs.
    final EvidenceTypeVersionDef evidenceTypeVersionDef =
      etVerDefDAO.getActiveEvidenceTypeVersionAtDate(evidenceTypeDef, Date.getCurrentDate());

    // Empty evidence shaped by that version; the names read from it below, "person" and "gender",
    // come from that version's definition.
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails =
      DynamicEvidenceDataDetailsFactory.newInstance(evidenceTypeVersionDef);

    //Sets the person
    final DynamicEvidenceDataAttributeDetails person =
      dynamicEvidenceDataDetails.getAttribute("person");

    final norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    // Its caseParticipantRoleID becomes the "person" attribute, and its caseID, not caseIDKey, is
    // what the assign methods pass on to populators.
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = pdcUtil.getPDCCaseIDCaseParticipantRoleID(concernRoleKey);
    DynamicEvidenceTypeConverter.
    setAttribute(person, pdcCaseIDCaseParticipantRoleID.caseParticipantRoleID);

    // Read the participant details of the case
    final CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();
    CaseHeaderKey caseHeaderKey = new CaseHeaderKey();
    caseHeaderKey.caseID = caseIDKey.caseID;
    ReadCaseParticipantDetails readCaseParticipantDetails = caseHeaderObj.readCaseParticipantDetails(caseHeaderKey);

    // Only person and prospect-person participants get a gender; for any other type neither branch
    // runs and the evidence is still inserted with just "person" set.
    if (readCaseParticipantDetails.concernRoleType.equals(CONCERNROLETYPE.PERSON)){
      // Person class to access the gender from database
      Person personObj = PersonFactory.newInstance();

      PersonKey personKey = new PersonKey();
      personKey.concernRoleID = readCaseParticipantDetails.concernRoleID;

      PersonDtls personDtls = personObj.read(personKey);
      //set the field to evidence
      assignPersonDetailsToDynamicEvidence(pdcCaseIDCaseParticipantRoleID,personDtls, dynamicEvidenceDataDetails);
    }
    else if(readCaseParticipantDetails.concernRoleType.equals(CONCERNROLETYPE.PROSPECTPERSON)) {
      //Prospect Person class to access the gender from database
      final ProspectPerson prospectPersonObj = ProspectPersonFactory.newInstance();

      ProspectPersonKey prospectPersonKey = new ProspectPersonKey();
      prospectPersonKey.concernRoleID = readCaseParticipantDetails.concernRoleID;

      ProspectPersonDtls prospectPersonDtls = prospectPersonObj.read(prospectPersonKey);
      // Populators run inside this call, before the empty-gender check below, so they are called
      // even when nothing ends up stored.
      assignProspectPersonDetailsToDynamicEvidence(pdcCaseIDCaseParticipantRoleID,prospectPersonDtls, dynamicEvidenceDataDetails);

      // Only the prospect-person branch has this exit; an empty gender here ends the call without
      // inserting evidence.
      if (StringHelper.isEmpty(prospectPersonDtls.gender))
        // return as the gender is empty and no evidence has to be stored
        return;
    }

    // Insert the evidence into database
    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    // receivedDate is today, and participantID comes from concernRoleKey rather than from the case
    // participant read above.
    EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
    evidenceDescriptorInsertDtls.participantID = concernRoleKey.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = evidenceTypeKey.evidenceType;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
    evidenceDescriptorInsertDtls.caseID = caseIDKey.caseID;

    EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    // Fills the insert descriptor from the struct just built; participantID is then set again and
    // the change reason added.
    eiEvidenceInsertDtls.descriptor.assign((Struct) evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.participantID = concernRoleKey.concernRoleID;
    eiEvidenceInsertDtls.descriptor.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
    eiEvidenceInsertDtls.evidenceObject = dynamicEvidenceDataDetails;

    // The single write happens last, so if any earlier read or lookup throws, no evidence is
    // stored.
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);
  }

  /**
   * assign Details To Dynamic Evidence method Assign details from person to dynamic evidence.
   * @param details personDetails object containing person details
   * @param dynamicEvidenceDataDetails Evidence object into which details are populated
   */
  private void assignPersonDetailsToDynamicEvidence(PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID,PersonDtls details,
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
              throws AppException, InformationalException {
    //Sets the gender
    final DynamicEvidenceDataAttributeDetails gender =
      dynamicEvidenceDataDetails.getAttribute("gender");

    // Wraps the raw gender code as an item of the GENDER code table; an empty code is still set
    // here.
    DynamicEvidenceTypeConverter.
    setAttribute(gender, new CodeTableItem(GENDER.TABLENAME, details.gender));

    // Keys for the populators: the concern role comes from the Person record, the case from the
    // participant role lookup.
    if (!pdcGenderEvidencePopulators.isEmpty()) {
      ConcernRoleKey concernRoleKey = new ConcernRoleKey();
      concernRoleKey.concernRoleID = details.concernRoleID;

      CaseIDKey caseIDKey = new CaseIDKey();
      caseIDKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

      // Every populator receives the same evidence object, so later ones see what earlier ones
      // wrote.
      for (PDCGenderEvidencePopulator pdcGenderEvidencePopulator : pdcGenderEvidencePopulators)
        pdcGenderEvidencePopulator.populatePerson(concernRoleKey, caseIDKey, details, dynamicEvidenceDataDetails);
    }
  }

  /**
   * This method assigns details from Prospect Person to dynamic evidence.
   * @param details Details of Prospect Person object containing Prospect Person details
   * @param dynamicEvidenceDataDetails Evidence object into which details are populated
   */
  private void assignProspectPersonDetailsToDynamicEvidence(PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID,ProspectPersonDtls details,
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
              throws AppException, InformationalException {
    //Sets the gender
    final DynamicEvidenceDataAttributeDetails gender =
      dynamicEvidenceDataDetails.getAttribute("gender");

    // Same wrapping as for a Person; an empty code is set before storeEvidence decides to skip the
    // insert.
    DynamicEvidenceTypeConverter.
    setAttribute(gender, new CodeTableItem(GENDER.TABLENAME, details.gender));

    // Keys are built as in the Person variant, from the ProspectPerson record and the participant
    // role lookup.
    if (!pdcGenderEvidencePopulators.isEmpty()) {
      ConcernRoleKey concernRoleKey = new ConcernRoleKey();
      concernRoleKey.concernRoleID = details.concernRoleID;

      CaseIDKey caseIDKey = new CaseIDKey();
      caseIDKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

      // Every populator receives the same evidence object, so later ones see what earlier ones
      // wrote.
      for (PDCGenderEvidencePopulator pdcGenderEvidencePopulator : pdcGenderEvidencePopulators)
        pdcGenderEvidencePopulator.populateProspectPerson(concernRoleKey, caseIDKey, details, dynamicEvidenceDataDetails);
    }
  }
}
