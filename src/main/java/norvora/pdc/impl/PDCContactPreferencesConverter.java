package norvora.pdc.impl;

import com.google.inject.Inject;

import norvora.codetable.COMMUNICATIONMETHOD;
import norvora.codetable.EVIDENCECHANGEREASON;
import norvora.codetable.LANGUAGE;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.intf.ConcernRole;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorInsertDtls;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceInsertDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.sl.struct.EvidenceTypeKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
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

import java.util.Set;

/**
 * Builds Contact Preferences evidence from a concern role's stored preferences and inserts it on
 * the given case.
 */
class PDCContactPreferencesConverter implements PDCConverter {

  /**
   * Finds the active type definition; the version DAO below then picks its version for today.
   */
  @Inject
  private EvidenceTypeDefDAO etDefDAO;
  @Inject
  private EvidenceTypeVersionDefDAO etVerDefDAO;

  /**
   * Populators add further attributes after the core ones are set. An empty set means only the
   * core attributes are filled.
   */
  @Inject
  private Set<PDCContactPreferencesEvidencePopulator> pdcContactPreferencesEvidencePopulators;

  /*
   * Converts a concern role into a Contact Preferences evidence object, and then
   * creates that evidence
   */
  @Override
  public void storeEvidence(final ConcernRoleKey concernRoleKey, final CaseIDKey caseIDKey)
    throws AppException, InformationalException {
    // Use an Evidence Type Key CDT to pass the PDCContactPreferences evidence
    // type to the readActiveEvidenceTypeDefByTypeCode method
    final EvidenceTypeKey evidenceTypeKey = new EvidenceTypeKey();
    // The same code later goes on the descriptor, so the definition read and the evidence inserted
    // always agree on type.
    evidenceTypeKey.evidenceType = PDCConst.PDCCONTACTPREFERENCES;

    // Data Model
    // Using the Evidence Type Key CDT, read a Evidence Type Def Details from
    // EvidenceTypeDef table
    final EvidenceTypeDef evidenceTypeDef = etDefDAO
      .readActiveEvidenceTypeDefByTypeCode(evidenceTypeKey.evidenceType);

    // Business Object
    // Get an Evidence Type Version Def for a given Evidence Type Def at the
    // current date
    final EvidenceTypeVersionDef evidenceTypeVersionDef = etVerDefDAO
      .getActiveEvidenceTypeVersionAtDate(evidenceTypeDef, Date.getCurrentDate());

    // Create the dynamic evidence details for the Evidence Type Version Def
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails = DynamicEvidenceDataDetailsFactory
      .newInstance(evidenceTypeVersionDef);

    // Set Participant on new Evidence Object
    final DynamicEvidenceDataAttributeDetails participant = dynamicEvidenceDataDetails
      .getAttribute(PDCConst.participantAttr);
    // Get Case Participant Role Id from Concern Role Id
    final norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    // Supplies both the participant role stored in the evidence and the case ID handed to
    // populators.
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = pdcUtil
      .getPDCCaseIDCaseParticipantRoleID(concernRoleKey);
    DynamicEvidenceTypeConverter.setAttribute(participant, pdcCaseIDCaseParticipantRoleID.caseParticipantRoleID);

    // Entity Object
    // Read the concern role details using the concern role key
    final ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    final ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);

    // Attributes are filled before the emptiness check, so populators run even when no evidence is
    // then created.
    assignConcernRoleDetailsToDynamicEvidence(pdcCaseIDCaseParticipantRoleID, concernRoleDtls,
      dynamicEvidenceDataDetails);
    // Only create evidence if we have a Prefered Language or Prefered
    // Communication
    if (StringHelper.isEmpty(concernRoleDtls.preferredLanguage)
      && StringHelper.isEmpty(concernRoleDtls.prefCommMethod)) {
      // Evidence is inserted only when a language or a communication method is present; comments
      // alone never create it.
      return;
    }

    // Evidence Controller
    // Get an evidence controller
    final EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    // Create an EvidenceDescriptorInsertDtls instance
    final EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
    // Populate with data
    evidenceDescriptorInsertDtls.participantID = concernRoleKey.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = evidenceTypeKey.evidenceType;
    // The received date is always today.
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
    evidenceDescriptorInsertDtls.caseID = caseIDKey.caseID;

    // Create an instance of an EIEvidence insert details struct
    final EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();

    eiEvidenceInsertDtls.descriptor.assign(evidenceDescriptorInsertDtls);
    // Set again after the assign, so the participant is the concern role ID either way.
    eiEvidenceInsertDtls.descriptor.participantID = concernRoleKey.concernRoleID;
    // Evidence created here is always recorded as reported by the client.
    eiEvidenceInsertDtls.descriptor.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
    eiEvidenceInsertDtls.evidenceObject = dynamicEvidenceDataDetails;

    // Insert the evidence
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);
  }

  /*
   * Assigns selective fields from concern role details to the attributes of the
   * dynamic evidence details
   */
  private void assignConcernRoleDetailsToDynamicEvidence(
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID,
    final ConcernRoleDtls details,
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
    throws AppException, InformationalException {

    // Set Preferred Language on new Evidence Object
    final DynamicEvidenceDataAttributeDetails preferedLanguage = dynamicEvidenceDataDetails
      .getAttribute("preferredLanguage");
    // The code is wrapped with its table name. An empty code is wrapped too, since no check
    // precedes this line.
    DynamicEvidenceTypeConverter.setAttribute(preferedLanguage, new CodeTableItem(LANGUAGE.TABLENAME, details.preferredLanguage));

    // Set Preferred Communication on new Evidence Object
    final DynamicEvidenceDataAttributeDetails preferedCommunication = dynamicEvidenceDataDetails
      .getAttribute("preferredCommunication");
    DynamicEvidenceTypeConverter.setAttribute(preferedCommunication, new CodeTableItem(COMMUNICATIONMETHOD.TABLENAME, details.prefCommMethod));

    // Set Comments on new Evidence Object
    final DynamicEvidenceDataAttributeDetails comments = dynamicEvidenceDataDetails
      .getAttribute("comments");
    DynamicEvidenceTypeConverter.setAttribute(comments, details.comments);

    // Keys and the copy are built only when there is a populator to receive them.
    if (!pdcContactPreferencesEvidencePopulators.isEmpty()) {
      // Create ConcernRole and Case keys for populate call
      final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
      concernRoleKey.concernRoleID = details.concernRoleID;
      final CaseIDKey caseIDKey = new CaseIDKey();
      // The case ID comes from the lookup above, not from the caseIDKey passed to storeEvidence.
      caseIDKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

      final ConcernRoleDtls concernRoleDtls = new ConcernRoleDtls();
      // Populators get a separate ConcernRoleDtls object rather than details itself.
      concernRoleDtls.assign(details);

      for (final PDCContactPreferencesEvidencePopulator pdcContactPreferencesEvidencePopulator : pdcContactPreferencesEvidencePopulators) {
        // Every populator writes to the same evidence object, in the set's iteration order.
        pdcContactPreferencesEvidencePopulator.populate(concernRoleKey, caseIDKey, concernRoleDtls,
          dynamicEvidenceDataDetails);
      }
    }
  }
}
