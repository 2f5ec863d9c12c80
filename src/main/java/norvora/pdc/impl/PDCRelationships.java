/*
 * Creates, modifies and cancels relationships between participants, and sends each request down
 * one of two paths. The path depends on whether the data service framework (PDC) is enabled for
 * the acting participant. On the PDC path the relationship lives as one PDCRelationships dynamic
 * evidence record on that participant's PDC case, and the other party is referenced through a
 * related-person case participant role on the same case, which is created, replaced or cancelled
 * alongside the evidence. On the other path the relationship is a pair of CONCERNROLERELATIONSHIP
 * evidence records, an original and a reciprocal, each holding the other's ID, and they are
 * validated and then inserted, modified or cancelled together. Both paths write through the
 * evidence controller. Spouse relationships between persons or prospect persons also set both
 * parties' marital status to married. The injected helpers, DAOs and populators are the only state
 * kept between calls.
 */
package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.Provider;

import norvora.codetable.CASEEVIDENCE;
import norvora.codetable.CASEPARTICIPANTROLETYPE;
import norvora.codetable.CASETRANSACTIONEVENTS;
import norvora.codetable.CONCERNROLESTATUS;
import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.EVIDENCECHANGEREASON;
import norvora.codetable.LOCATIONACCESSTYPE;
import norvora.codetable.MARITALSTATUS;
import norvora.codetable.RECORDSTATUS;
import norvora.codetable.RELATIONSHIPENDREASON;
import norvora.codetable.RELATIONSHIPRECIPTYPE;
import norvora.codetable.RELATIONSHIPTYPECODE;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.ConcernRoleRelationshipFactory;
import norvora.core.fact.MaintainCaseFactory;
import norvora.core.fact.PersonFactory;
import norvora.core.fact.ProspectPersonFactory;
import norvora.core.fact.UniqueIDFactory;
import norvora.core.fact.ValidateConcernRoleRelationshipFactory;
import norvora.core.impl.DataBasedSecurity;
import norvora.core.impl.SecurityImplementationFactory;
import norvora.core.intf.CaseHeader;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.ConcernRoleRelationship;
import norvora.core.intf.MaintainCase;
import norvora.core.intf.Person;
import norvora.core.intf.ProspectPerson;
import norvora.core.intf.UniqueID;
import norvora.core.intf.ValidateConcernRoleRelationship;
import norvora.core.sl.entity.struct.CaseParticipantRoleNameDetails;
import norvora.core.sl.fact.CaseParticipantRoleFactory;
import norvora.core.sl.fact.ClientMergeFactory;
import norvora.core.sl.impl.CaseTransactionLogIntf;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorInsertDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorModifyDtls;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDEvidenceTypeAndCaseIDKey;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceInsertDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceModifyDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtls;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtlsList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.intf.CaseParticipantRole;
import norvora.core.sl.intf.ClientMerge;
import norvora.core.sl.struct.CancelClientKey;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.sl.struct.CaseIDTypeAndStatusKey;
import norvora.core.sl.struct.CaseParticipantRoleDetails;
import norvora.core.sl.struct.CaseParticipantRoleIDAndNameDtlsList;
import norvora.core.sl.struct.EvidenceTypeKey;
import norvora.core.sl.struct.ParticipantSecurityCheckKey;
import norvora.core.struct.CancelRelationshipDetailsKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.CaseReferenceProductNameConcernRoleName;
import norvora.core.struct.CaseSearchKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleIDTypeRelationship;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRoleRelationshipDtls;
import norvora.core.struct.ConcernRoleRelationshipDtlsList;
import norvora.core.struct.ConcernRoleRelationshipKey;
import norvora.core.struct.NorvoraInd;
import norvora.core.struct.DataBasedSecurityResult;
import norvora.core.struct.DuplicateRelationshipKey;
import norvora.core.struct.MaintainConcernRoleRelationshipDetails;
import norvora.core.struct.PersonDtls;
import norvora.core.struct.PersonKey;
import norvora.core.struct.ProspectPersonDtls;
import norvora.core.struct.ProspectPersonKey;
import norvora.core.struct.ReciprocalRelationshipKey;
import norvora.core.struct.RelationshipByConcernRoleIDStatusKey;
import norvora.core.struct.RelationshipTypeDetails;
import norvora.creole.value.CodeTableItem;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDef;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDefDAO;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDef;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDefDAO;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetailsFactory;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.message.BPOCASEEVENTS;
import norvora.message.BPOMAINTAINCONCERNROLERELATIONSHIPS;
import norvora.message.ENTCONCERNROLERELATIONSHIP;
import norvora.message.GENERAL;
import norvora.message.GENERALCASE;
import norvora.message.GENERALCONCERN;
import norvora.message.PARTICIPANTDATACASE;
import norvora.pdc.fact.PDCPersonFactory;
import norvora.pdc.fact.PDCProspectPersonFactory;
import norvora.pdc.fact.PDCUtilFactory;
import norvora.pdc.struct.PDCCaseIDCaseParticipantRoleID;
import norvora.pdc.struct.ParticipantRelationshipDetails;
import norvora.pdc.struct.PersonConcernRoleNonPDCDtls;
import norvora.pdc.struct.ProspectPersonConcernRoleNonPDCDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.exception.LocalisableString;
import norvora.util.exception.RecordNotFoundException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.CodeTable;
import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

import java.util.Set;

/**
 * Provides operations to manage the PDCRelationships evidence entity type.
 */
public abstract class PDCRelationships extends norvora.pdc.base.PDCRelationships {

  // ___________________________________________________________________________
  /** Dynamic evidence attribute details constants */
  static final String participantAttr = "participant", relatedParticipantAttr = "relatedParticipant",
    fromDateAttr = "fromDate", toDateAttr = "toDate", relationshipTypeAttr = "relationshipType",
    endReasonAttr = "endReason", commentsAttr = "comments";

  // ___________________________________________________________________________
  /** Dependency on Participant helper class */
  @Inject
  protected Provider<PDCParticipantHelper> pdcParticipantHelper;

  /** Dependency on Case transaction log interface */
  @Inject
  protected Provider<CaseTransactionLogIntf> caseTransactionLogProvider;

  /** Dependency on EvidenceTypeDefDAO */
  @Inject
  private EvidenceTypeDefDAO etDefDAO;

  /** Dependency on EvidenceTypeVersionDefDAO */
  @Inject
  private EvidenceTypeVersionDefDAO etVerDefDAO;

  /** Set of evidence populators */
  @Inject
  private Set<PDCRelationshipsEvidencePopulator> pdcRelationshipsEvidencePopulators;

  /**
   * Default constructor
   */
  public PDCRelationships() {

    // inject dependencies into this object (Guice manual injection)
    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * Cancels a relationship. If the data service framework (PDC) is enabled
   * for the participant, the matching PDCRelationships evidence is removed;
   * otherwise the relationship and its reciprocal are cancelled.
   *
   * @param key
   * CancelRelationshipDetailsKey
   *
   * @throws AppException
   * Generic Exception Signature
   * @throws InformationalException
   * Generic Exception Signature
   */
  @Override
  public void cancel(CancelRelationshipDetailsKey key)
    throws AppException, InformationalException {

    // The key carries only the relationship ID, so the stored relationship is read to learn which
    // participant owns it. The PDC decision below is then made for that owning participant, never
    // for the related one.
    final ConcernRoleRelationship concernRoleRelationshipObj = ConcernRoleRelationshipFactory.newInstance();
    final ConcernRoleRelationshipKey concernRoleRelationshipKey = new ConcernRoleRelationshipKey();
    concernRoleRelationshipKey.concernRoleRelationshipID = key.concernRoleRelationshipID;

    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    // Only concernRoleID is taken from the read. The PDC path reads the same record again inside
    // cancelRelationshipEvidence because it also needs the related participant, type and start
    // date to find the evidence.
    concernRoleKey.concernRoleID = concernRoleRelationshipObj
      .read(concernRoleRelationshipKey).concernRoleID;

    // Use the participant involved in the relationship to determine if the
    // data service framework (PDC) is enabled

    if (PDCUtilFactory.newInstance().isPDCEnabled(concernRoleKey).enabled) {

      // The same key is passed on unchanged. The evidence is found by matching the stored
      // relationship's values against active PDCRelationships evidence, because the relationship
      // ID is not itself an evidence ID on this path.
      cancelRelationshipEvidence(key);
    } else {

      // The non-PDC path cancels both the original and its reciprocal, and applies the versionNo
      // from the key to both records.
      cancelRelationship(key);
    }
  }

  /**
   * Inserts a relationship. If the data service framework (PDC) is enabled
   * for the participant, PDCRelationships evidence is inserted; otherwise the
   * relationship and its reciprocal are created.
   *
   * @param details ParticipantRelationshipDetails
   *
   * @return ConcernRoleRelationshipKey
   *
   * @throws AppException Generic Exception Signature
   * @throws InformationalException Generic Exception Signature
   */

  @Override
  public ConcernRoleRelationshipKey insert(ParticipantRelationshipDetails details)
    throws AppException, InformationalException {

    // Both branches replace this key. On the PDC path the returned ID can still be 0, so a caller
    // cannot treat a zero ID as a failed insert.
    ConcernRoleRelationshipKey concernRoleRelationshipKey = new ConcernRoleRelationshipKey();

    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;

    // Only details.concernRoleID decides the path. Whether the related participant has PDC enabled
    // plays no part.
    if (PDCUtilFactory.newInstance().isPDCEnabled(concernRoleKey).enabled) {

      // The PDC path inserts one evidence record and, if needed, a related-person role for the
      // other party on the PDC case.
      concernRoleRelationshipKey = createPersonRelationshipEvidence(details);
    } else {

      // The non-PDC path validates the request and inserts an original and a reciprocal record. It
      // returns the original's key and also writes both new IDs back into details.
      concernRoleRelationshipKey = createPersonRelationship(details);
    }

    return concernRoleRelationshipKey;
  }

  /**
   * Modifies a relationship. If the data service framework (PDC) is enabled
   * for the participant, the matching PDCRelationships evidence is modified;
   * otherwise the relationship and its reciprocal are modified.
   *
   * @param details
   * ParticipantRelationshipDetails
   *
   * @throws AppException
   * Generic Exception Signature
   * @throws InformationalException
   * Generic Exception Signature
   */

  @Override
  public void modify(ParticipantRelationshipDetails details)
    throws AppException, InformationalException {

    // As with insert, the acting participant in details chooses the path, not the participant
    // stored on the existing relationship.
    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;

    if (PDCUtilFactory.newInstance().isPDCEnabled(concernRoleKey).enabled) {

      // details.concernRoleRelationshipID names the stored relationship. On the PDC path it is
      // read only to get the old values, which are then matched against the evidence.
      final ConcernRoleRelationshipKey concernRoleRelationshipKey = new ConcernRoleRelationshipKey();
      concernRoleRelationshipKey.concernRoleRelationshipID = details.concernRoleRelationshipID;
      modifyRelationshipEvidence(concernRoleRelationshipKey, details);
    } else {

      // On this path the same ID is the evidence ID of the original record, and the reciprocal is
      // found through the ID stored on the original.
      final ConcernRoleRelationshipKey concernRoleRelationshipKey = new ConcernRoleRelationshipKey();
      concernRoleRelationshipKey.concernRoleRelationshipID = details.concernRoleRelationshipID;
      modifyRelationship(concernRoleRelationshipKey, details);
    }
  }

  /**
   * Helper method to generate evidence and insert the relationship details
   *
   * @param details Relationship details
   *
   * @return Key of the relationship record
   *
   * @throws AppException Generic Exception Signature
   * @throws InformationalException Generic Exception Signature
   */
  private ConcernRoleRelationshipKey createPersonRelationshipEvidence(
    ParticipantRelationshipDetails details)
    throws AppException, InformationalException {

    // Keyed by the acting participant, whose PDC case receives the evidence.
    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;

    final norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();

    // Returns the participant's PDC case ID and the participant's own case participant role ID on
    // that case. The role ID becomes the participant attribute, and the case ID scopes the role
    // lookup and the evidence descriptor.
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = pdcUtil
      .getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    // An empty concernRoleType is filled from the stored concern role. The caller's details object
    // is changed in place, so the struct later built from details for the populators carries the
    // real type.
    if (details.concernRoleType.equals("")) {

      final ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
      final ConcernRoleDtls concernRoleDtls = concernRoleObj
        .read(concernRoleKey);
      details.concernRoleType = concernRoleDtls.concernRoleType;
    }

    // The PDCRelationships type code is also reused below as the evidence type on the descriptor.
    EvidenceTypeKey eType = new EvidenceTypeKey();
    eType.evidenceType = PDCConst.PDCRELATIONSHIPS;

    // Find an EvidenceTypeVersion object to instantiate the dynamic evidence
    // data details object.

    EvidenceTypeDef evidenceType = etDefDAO
      .readActiveEvidenceTypeDefByTypeCode(eType.evidenceType);
    // The evidence type version active today fixes which attributes the dynamic details object
    // carries. Every attribute fetched by name below is looked up on that version.
    EvidenceTypeVersionDef evTypeVersion = etVerDefDAO
      .getActiveEvidenceTypeVersionAtDate(evidenceType, Date.getCurrentDate());

    // Generate the dynamic details object using the factory
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails = DynamicEvidenceDataDetailsFactory
      .newInstance(evTypeVersion);

    // Using the dynamicEvidenceDataDetails object, set the dynamic attributes.

    DynamicEvidenceDataAttributeDetails participant = dynamicEvidenceDataDetails
      .getAttribute(participantAttr);

    // The participant attribute holds a case participant role ID, not a concern role ID.
    // matchEvidenceDetails relies on the same convention for relatedParticipant.
    DynamicEvidenceTypeConverter.setAttribute(participant,
      pdcCaseIDCaseParticipantRoleID.caseParticipantRoleID);

    // Needed only if the related participant has no active related-person role on the PDC case
    // yet.
    final CaseParticipantRole caseParticipantRoleObj = CaseParticipantRoleFactory
      .newInstance();

    // Only the case ID is copied, because getCaseParticipantRoleID needs nothing else from the PDC
    // case.
    final CaseIDKey caseIDKey = new CaseIDKey();
    caseIDKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    // The related participant is looked up by concern role ID, and the result is that
    // participant's role ID on the PDC case.
    final ConcernRoleKey relConcernRoleKey = new ConcernRoleKey();
    relConcernRoleKey.concernRoleID = details.relConcernRoleID;

    // get the case participant role ID for the related participant
    long relCaseParticipantRoleID = getCaseParticipantRoleID(caseIDKey,
      relConcernRoleKey);

    // no CaseParticipantRole found
    if (relCaseParticipantRoleID == 0) {
      // insert CaseParticipantRole object
      final CaseParticipantRoleDetails caseParticipantRoleDetails = new CaseParticipantRoleDetails();
      caseParticipantRoleDetails.dtls.caseID = pdcCaseIDCaseParticipantRoleID.caseID;
      // A start date of today and an end date of kZeroDate give an open-ended role that begins at
      // the moment of the insert.
      caseParticipantRoleDetails.dtls.fromDate = Date.getCurrentDate();
      caseParticipantRoleDetails.dtls.participantRoleID = details.relConcernRoleID;
      caseParticipantRoleDetails.dtls.recordStatus = RECORDSTATUS.NORMAL;
      caseParticipantRoleDetails.dtls.toDate = Date.kZeroDate;
      // RELATEDPERSON is the only type getCaseParticipantRoleID searches for, so a role inserted
      // here is found by later modify and cancel calls.
      caseParticipantRoleDetails.dtls.typeCode = CASEPARTICIPANTROLETYPE.RELATEDPERSON;
      caseParticipantRoleObj
        .insertCaseParticipantRole(caseParticipantRoleDetails);

      // The new role's ID is read back from the details struct after the insert, so the evidence
      // points at the role just created rather than at 0.
      relCaseParticipantRoleID = caseParticipantRoleDetails.dtls.caseParticipantRoleID;
    }

    DynamicEvidenceDataAttributeDetails relatedParticipant = dynamicEvidenceDataDetails
      .getAttribute(relatedParticipantAttr);

    // The related participant is stored by role ID. Cancel and modify later find this evidence by
    // comparing this value with the role ID they look up for the stored relationship's related
    // participant.
    DynamicEvidenceTypeConverter.setAttribute(relatedParticipant,
      relCaseParticipantRoleID);

    // The remaining attributes are set after the two participant attributes, so populators run on
    // an object that already has every standard attribute filled.
    assignEvidenceDetails(pdcCaseIDCaseParticipantRoleID, details,
      dynamicEvidenceDataDetails);

    // Insert evidence
    final EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();

    // The descriptor ties the evidence to the acting participant and the PDC case, with today as
    // the received date.
    final EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
    evidenceDescriptorInsertDtls.participantID = details.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = eType.evidenceType;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
    evidenceDescriptorInsertDtls.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    final EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    // The insert descriptor fields are copied in through the Struct cast, and then participantID
    // and changeReason are set on the copy itself.
    eiEvidenceInsertDtls.descriptor.assign((Struct) evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.participantID = details.concernRoleID;
    eiEvidenceInsertDtls.descriptor.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
    // The dynamic details object is passed as the evidence payload, and the controller stores its
    // attributes for the PDCRelationships type.
    eiEvidenceInsertDtls.evidenceObject = dynamicEvidenceDataDetails;

    // The insert goes through the evidence controller. Nothing it returns is read here.
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

    final CaseKey caseKey = new CaseKey();
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    final ConcernRoleRelationshipKey concernRoleRelationshipKey = new ConcernRoleRelationshipKey();
    // The returned key is filled only when a Long is stored in the facade scope under the class
    // name joined with the participant ID. For example, "norvora.pdc.impl.PDCRelationships" plus 101
    // gives "norvora.pdc.impl.PDCRelationships101". When nothing is stored, the key keeps ID 0, so
    // callers of the PDC path must accept a zero key. A value of another type under that name
    // makes the cast throw ClassCastException.
    Object facadeScopeObject = TransactionInfo
      .getFacadeScopeObject(PDCRelationships.class.getName()
        + details.concernRoleID);
    if (facadeScopeObject != null) {
      concernRoleRelationshipKey.concernRoleRelationshipID = (Long) facadeScopeObject;
    }

    return concernRoleRelationshipKey;

  }

  /**
   * This method is used to assign the relationship details into the dynamic evidence data details.
   *
   * @param pdcCaseIDCaseParticipantRoleID
   * pdcCaseIDCaseParticipantRoleID
   * @param details
   * ParticipantRelationshipDetails
   * @param dynamicEvidenceDataDetails
   * DynamicEvidenceDataDetails
   *
   * @throws AppException
   * Generic Exception Signature
   * @throws InformationalException
   * Generic Exception Signature
   */
  private void assignEvidenceDetails(
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID,
    ParticipantRelationshipDetails details,
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
    throws AppException, InformationalException {

    // Unset dates are stored as an empty attribute value and are not converted. A zero start date
    // therefore leaves fromDate blank on the evidence.
    DynamicEvidenceDataAttributeDetails fromDate = dynamicEvidenceDataDetails
      .getAttribute(fromDateAttr);

    // isZero marks an unset date. Only a real date goes through the type converter.
    if (!details.startDate.isZero()) {
      DynamicEvidenceTypeConverter.setAttribute(fromDate, details.startDate);
    } else {
      fromDate.setValue("");
    }

    DynamicEvidenceDataAttributeDetails endDate = dynamicEvidenceDataDetails
      .getAttribute(toDateAttr);

    // The end date follows the same rule. An open-ended relationship with a zero endDate gets a
    // blank toDate.
    if (!details.endDate.isZero()) {
      DynamicEvidenceTypeConverter.setAttribute(endDate, details.endDate);
    } else {
      endDate.setValue("");
    }

    DynamicEvidenceDataAttributeDetails relationshipType = dynamicEvidenceDataDetails
      .getAttribute(relationshipTypeAttr);

    // The code is wrapped with its code table name so the converter can store it as a coded item.
    // relationshipType uses RELATIONSHIPTYPECODE.
    DynamicEvidenceTypeConverter.setAttribute(relationshipType,
      new CodeTableItem(RELATIONSHIPTYPECODE.TABLENAME,
        details.relationshipType));

    DynamicEvidenceDataAttributeDetails endReason = dynamicEvidenceDataDetails
      .getAttribute(endReasonAttr);
    // Unlike the dates, the end reason has no empty check and is always passed through the
    // converter as a RELATIONSHIPENDREASON item, even when the code is empty.
    DynamicEvidenceTypeConverter.setAttribute(
      endReason,
      new CodeTableItem(RELATIONSHIPENDREASON.TABLENAME,
        details.relEndReasonCode));

    DynamicEvidenceDataAttributeDetails comments = dynamicEvidenceDataDetails
      .getAttribute(commentsAttr);

    // Comments are copied as given, and an empty value is still set.
    DynamicEvidenceTypeConverter.setAttribute(comments, details.comments);

    // Populate remaining Dynamic Evidence Attributes using the
    // PDCRelationshipsEvidencePopulators.
    if (!pdcRelationshipsEvidencePopulators.isEmpty()) {
      // Populators run only when at least one is bound. Each gets the acting participant, the PDC
      // case, a relationship struct built from details, and this same dynamic details object,
      // which already has every standard attribute set.
      final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
      concernRoleKey.concernRoleID = details.concernRoleID;

      final CaseIDKey caseIDKey = new CaseIDKey();
      caseIDKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

      final ConcernRoleRelationshipDtls concernRoleRelationshipDtls = new ConcernRoleRelationshipDtls();
      // The struct is built from the submitted details, not read from the database, so populators
      // see the new values on both insert and modify.
      concernRoleRelationshipDtls.assign(details);

      // Populators run in the order the injected Set iterates. Any attribute two populators both
      // set ends with the last one's value.
      for (PDCRelationshipsEvidencePopulator pdcRelationshipsEvidencePopulator : pdcRelationshipsEvidencePopulators) {
        pdcRelationshipsEvidencePopulator.populate(concernRoleKey, caseIDKey,
          concernRoleRelationshipDtls, dynamicEvidenceDataDetails);
      }

    }

  }

  /**
   * Helper method to remove the relationship evidence.
   * This method reads through the active PDCRelationships evidence records of
   * the participant's case to find a match with the related participant,
   * removes the matching evidence and cancels the related case participant
   * role.
   *
   * @param key
   * CancelRelationshipDetailsKey
   *
   * @throws AppException
   * Generic Exception Signature
   * @throws InformationalException
   * Generic Exception Signature
   */
  private void cancelRelationshipEvidence(
    final CancelRelationshipDetailsKey key)
    throws AppException, InformationalException {

    // The stored record supplies the related participant, type and start date that identify the
    // evidence. The key contributes only the relationship ID.
    final ConcernRoleRelationship concernRoleRelationshipObj = ConcernRoleRelationshipFactory.newInstance();
    final ConcernRoleRelationshipKey concernRoleRelationshipKey = new ConcernRoleRelationshipKey();
    concernRoleRelationshipKey.concernRoleRelationshipID = key.concernRoleRelationshipID;

    final ConcernRoleRelationshipDtls concernRoleRelationshipDtls = concernRoleRelationshipObj
      .read(concernRoleRelationshipKey);

    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = concernRoleRelationshipDtls.concernRoleID;

    final norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    // The evidence is searched on the acting participant's PDC case, the same case it was inserted
    // on.
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = pdcUtil
      .getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    final CaseIDKey caseIDKey = new CaseIDKey();
    caseIDKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    final ConcernRoleKey relConcernRoleKey = new ConcernRoleKey();
    relConcernRoleKey.concernRoleID = concernRoleRelationshipDtls.relConcernRoleID;

    // This is the related participant's active related-person role on the case, or 0 if it has
    // none. With 0, an evidence record matches only if its relatedParticipant also parses to 0.
    long relCaseParticipantRoleID = getCaseParticipantRoleID(caseIDKey,
      relConcernRoleKey);

    final EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();

    // Get the Case Identifier from the CaseIDCaseParticipantID
    final CaseKey caseKey = new CaseKey();
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    // Iterate through the active evidences for the case
    final ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList = evidenceControllerObj
      .listActive(caseKey);

    // The descriptor ID stays 0 until a match is found, and the check after the loop treats that 0
    // as not found.
    final EvidenceDescriptorKey evidenceDescriptorKey = new EvidenceDescriptorKey();
    final EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

    for (ECActiveEvidenceDtls ecActiveEvidenceDtls : ecActiveEvidenceDtlsList.dtls) {

      // We are only concerned about PDCRelationships evidence types
      if (!ecActiveEvidenceDtls.evidenceType
        .equals(PDCConst.PDCRELATIONSHIPS)) {
        continue;
      }

      // The key object is shared by all iterations, and both of its fields are reset before each
      // read.
      eiEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
      eiEvidenceKey.evidenceType = PDCConst.PDCRELATIONSHIPS;
      final EIEvidenceReadDtls evidenceReadDtls = evidenceControllerObj
        .readEvidence(eiEvidenceKey);

      // The cast holds for PDCRelationships evidence, which the filter above guarantees. The
      // payload is the dynamic details object that was stored on insert.
      DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) evidenceReadDtls.evidenceObject;

      // The first match ends the search. If two active records share role, type and start date,
      // only the one listed first is removed.
      if (matchEvidenceDetails(relCaseParticipantRoleID,
        concernRoleRelationshipDtls, dynamicEvidenceDataDetails)) {
        // removeEvidence takes the descriptor ID from the read result, not the evidence ID used
        // for reading.
        evidenceDescriptorKey.evidenceDescriptorID = evidenceReadDtls.descriptor.evidenceDescriptorID;
        break;
      }
    }

    // Now we have iterated through all the active evidences, if no match has been found then error out
    if (evidenceDescriptorKey.evidenceDescriptorID != 0) {
      // The related participant's role is cancelled only after the matching evidence has been
      // removed.
      evidenceControllerObj.removeEvidence(evidenceDescriptorKey);

      CaseParticipantRole caseParticipantRoleObj = CaseParticipantRoleFactory.newInstance();
      CancelClientKey cancelClientKey = new CancelClientKey();
      cancelClientKey.caseParticipantRoleID = relCaseParticipantRoleID;

      // The role cancelled is the one found by getCaseParticipantRoleID for this case and related
      // participant.
      caseParticipantRoleObj.cancelCaseParticipantRole(cancelClientKey);
    } else {
      // Raised when no active PDCRelationships evidence on the case matches, for example when the
      // evidence was already removed or its values were changed outside this class.
      throw new AppException(PARTICIPANTDATACASE.ERR_PDC_EVIDENCE_NOT_FOUND);
    }

  }

  /**
   * Matches the details read from the concernRoleRelationshipDtls with the
   * dynamicEvidenceObject key values. Used to confirm whether an evidence
   * matches the relationship related to the case participant role ID and
   * relationship details provided.
   *
   * @param relCaseParticipantRoleID
   * Identifier of the case participant
   * @param concernRoleRelationshipDtls
   * ConcernRoleRelationshipDtls
   * @param dynamicEvidenceDataDetails
   * DynamicEvidenceDataDetails
   *
   * @return boolean evidence have matching details
   * @throws AppException
   * Generic Exception Signature
   * @throws InformationalException
   * Generic Exception Signature
   */
  private boolean matchEvidenceDetails(long relCaseParticipantRoleID,
    ConcernRoleRelationshipDtls concernRoleRelationshipDtls,
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
    throws AppException, InformationalException {

    // Long.parseLong throws NumberFormatException on an empty or non-numeric value. Evidence with
    // a blank relatedParticipant therefore ends the whole search with that exception instead of
    // being skipped.
    long relatedParticipantValue = Long.parseLong(dynamicEvidenceDataDetails
      .getAttribute(relatedParticipantAttr).getValue());

    // The stored string is compared as-is with the relationship record's code, so both must hold
    // the same code value, not a description.
    String relationshipTypeValue = dynamicEvidenceDataDetails.getAttribute(
      relationshipTypeAttr).getValue();

    // fromDate is converted back to a Date so that it compares by value with the record's
    // startDate.
    Date fromDateValue = (Date) DynamicEvidenceTypeConverter
      .convert(dynamicEvidenceDataDetails.getAttribute(fromDateAttr));

    // A match needs all three of related role ID, relationship type and start date to agree. End
    // date, end reason and comments are not compared. For example, evidence with role 5001, the
    // same type and the same start date matches even if its toDate differs from the record.
    return (relatedParticipantValue == relCaseParticipantRoleID
      && relationshipTypeValue.equals(concernRoleRelationshipDtls
        .relationshipType) && fromDateValue
        .equals(concernRoleRelationshipDtls.startDate));
  }

  /**
   * Helper method to generate evidence and modify the relationship details
   *
   * @param key
   * ConcernRoleRelationshipKey
   * @param details
   * ParticipantRelationshipDetails
   *
   * @throws AppException
   * Generic Exception Signature
   * @throws InformationalException
   * Generic Exception Signature
   */
  private void
    modifyRelationshipEvidence(ConcernRoleRelationshipKey key,
      ParticipantRelationshipDetails details)
      throws AppException, InformationalException {

    // The acting participant in details chooses the PDC case. It is expected to be the participant
    // on the stored relationship.
    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;

    final norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = pdcUtil
      .getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    final ConcernRoleRelationship concernRoleRelationshipObj = ConcernRoleRelationshipFactory.newInstance();
    final ConcernRoleRelationshipKey concernRoleRelationshipKey = new ConcernRoleRelationshipKey();
    concernRoleRelationshipKey.concernRoleRelationshipID = key.concernRoleRelationshipID;

    // The stored record gives the values as they were before this change and is used to find the
    // evidence. details carries the new values written into it.
    final ConcernRoleRelationshipDtls concernRoleRelationshipDtls = concernRoleRelationshipObj
      .read(concernRoleRelationshipKey);

    final CaseIDKey caseIDKey = new CaseIDKey();
    caseIDKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    ConcernRoleKey relConcernRoleKey = new ConcernRoleKey();
    // The key is not final because it is pointed at the new related participant below when that
    // participant changes.
    relConcernRoleKey.concernRoleID = concernRoleRelationshipDtls.relConcernRoleID;

    // This is the old related participant's role on the case. Evidence is matched on it, and it is
    // the role cancelled if the related participant changes.
    final long previousRelCaseParticipantRoleID = getCaseParticipantRoleID(
      caseIDKey, relConcernRoleKey);

    // This becomes the role ID written into the evidence when the related participant changes.
    long updatedRelCaseParticipantRoleID = 0;

    // was the related participant modified as part of this change?
    boolean relConcernRoleIDModified = false;

    // the related participant's ID hasn't changed
    if (concernRoleRelationshipDtls.relConcernRoleID == details.relConcernRoleID) {
      // When the related participant is unchanged, the old role serves as the new one, and no role
      // is inserted or cancelled.
      updatedRelCaseParticipantRoleID = previousRelCaseParticipantRoleID;
    } else {
      // get the updated related participant's case participant role ID
      relConcernRoleKey.concernRoleID = details.relConcernRoleID;
      // This can be 0 when the new related participant has no active role on the case yet. The
      // role is inserted inside the loop, and only once a matching evidence record is found.
      updatedRelCaseParticipantRoleID = getCaseParticipantRoleID(caseIDKey,
        relConcernRoleKey);
      // This flag, not the IDs, decides whether the loop rewrites relatedParticipant and cancels
      // the old role.
      relConcernRoleIDModified = true;
    }

    final EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();

    // Get the Case Identifier from the CaseIDCaseParticipantID
    final CaseKey caseKey = new CaseKey();
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    // All active evidence on the PDC case is listed, and non-relationship types are skipped below.
    final ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList = evidenceControllerObj
      .listActive(caseKey);

    // Iterate through the active evidences for the case
    final EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    // The evidence ID stays 0 unless a match is found. After the loop, 0 leads to the not-found
    // error instead of modifyEvidence.
    final EIEvidenceKey eiModifyEvidenceKey = new EIEvidenceKey();
    // These modify details are filled only for the matching evidence and are sent once after the
    // loop.
    final EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
    for (ECActiveEvidenceDtls ecActiveEvidenceDtls : ecActiveEvidenceDtlsList.dtls) {

      // We are only concerned about PDCRelationships evidence types
      if (!ecActiveEvidenceDtls.evidenceType
        .equals(PDCConst.PDCRELATIONSHIPS)) {
        continue;
      }

      // The read key is reused on each iteration, while the matching evidence's key is kept
      // separately in eiModifyEvidenceKey.
      eiEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
      eiEvidenceKey.evidenceType = PDCConst.PDCRELATIONSHIPS;
      final EIEvidenceReadDtls evidenceReadDtls = evidenceControllerObj
        .readEvidence(eiEvidenceKey);

      final DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) evidenceReadDtls.evidenceObject;

      // Matching uses the old role and the stored type and start date. New values in details
      // therefore do not stop the existing evidence from being found.
      if (!matchEvidenceDetails(previousRelCaseParticipantRoleID,
        concernRoleRelationshipDtls, dynamicEvidenceDataDetails)) {
        continue;
      }

      eiModifyEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
      eiModifyEvidenceKey.evidenceType = ecActiveEvidenceDtls.evidenceType;

      // Each match gets a new descriptor with today as the received date and a client-reported
      // change reason.
      evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
      evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();
      evidenceDescriptorModifyDtls.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;

      // This step runs only when the related participant changed. It ensures the new participant
      // has a role, points the evidence at it, and cancels the previous role.
      if (relConcernRoleIDModified) {
        final CaseParticipantRole caseParticipantRoleObj = CaseParticipantRoleFactory.newInstance();

        // no CaseParticipantRole found
        if (updatedRelCaseParticipantRoleID == 0) {
          // insert CaseParticipantRole object

          final CaseParticipantRoleDetails caseParticipantRoleDetails = new CaseParticipantRoleDetails();
          caseParticipantRoleDetails.dtls.caseID = pdcCaseIDCaseParticipantRoleID.caseID;
          // The same open-ended role as on insert, starting today and typed RELATEDPERSON, so
          // later lookups find it.
          caseParticipantRoleDetails.dtls.fromDate = Date.getCurrentDate();
          caseParticipantRoleDetails.dtls.participantRoleID = details.relConcernRoleID;
          caseParticipantRoleDetails.dtls.recordStatus = RECORDSTATUS.NORMAL;
          caseParticipantRoleDetails.dtls.toDate = Date.kZeroDate;
          caseParticipantRoleDetails.dtls.typeCode = CASEPARTICIPANTROLETYPE.RELATEDPERSON;
          caseParticipantRoleObj
            .insertCaseParticipantRole(caseParticipantRoleDetails);

          // The generated ID is read back from the struct so that the evidence does not get 0.
          updatedRelCaseParticipantRoleID = caseParticipantRoleDetails.dtls.caseParticipantRoleID;
        }

        // update the evidence to reflect the new related participant
        DynamicEvidenceDataAttributeDetails relatedParticipant = dynamicEvidenceDataDetails
          .getAttribute(relatedParticipantAttr);

        // The attribute is set directly on the read evidence object, so the update keeps every
        // other stored attribute unless assignEvidenceDetails overwrites it.
        DynamicEvidenceTypeConverter.setAttribute(relatedParticipant,
          updatedRelCaseParticipantRoleID);

        // The previous role is cancelled by ID before modifyEvidence is called after the loop.
        CancelClientKey cancelClientKey = new CancelClientKey();
        cancelClientKey.caseParticipantRoleID = previousRelCaseParticipantRoleID;

        caseParticipantRoleObj.cancelCaseParticipantRole(cancelClientKey);
      }

      // assign the updated details into the evidence object
      assignEvidenceDetails(pdcCaseIDCaseParticipantRoleID, details,
        dynamicEvidenceDataDetails);

      // By this point the dates, type, end reason, comments and populator attributes on the read
      // evidence object have been overwritten from details. The descriptor is copied in through
      // the Struct cast.
      eiEvidenceModifyDtls.descriptor.assign((Struct) evidenceDescriptorModifyDtls);

      eiEvidenceModifyDtls.evidenceObject = dynamicEvidenceDataDetails;
      // The first match ends the loop. Any later active evidence with the same values is left as
      // it is.
      break;

    }

    // Did we find a match for the evidence?
    if (eiModifyEvidenceKey.evidenceID != 0) {
      // This is the only write to the evidence, made with the key of the matched record.
      evidenceControllerObj.modifyEvidence(eiModifyEvidenceKey,
        eiEvidenceModifyDtls);
    } else {
      // Raised when no active evidence matched the stored relationship. In that case a changed
      // related participant has had no role inserted or cancelled.
      throw new AppException(PARTICIPANTDATACASE.ERR_PDC_EVIDENCE_NOT_FOUND);
    }

  }

  /**
   * Helper method to create a relationship, return the relationship key.
   *
   * @param dtls ParticipantRelationshipDetails
   *
   * @return ConcernRoleRelationshipKey of type 'original'
   *
   * @throws AppException Generic Exception Signature
   * @throws InformationalException Generic Exception Signature
   */
  private ConcernRoleRelationshipKey createPersonRelationship(
    ParticipantRelationshipDetails dtls)
    throws AppException, InformationalException {

    final ConcernRoleRelationshipKey concernRoleRelationshipKey = new ConcernRoleRelationshipKey();

    final ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();

    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    // This list is reused for the duplicate search and for both parent and child searches. Each
    // search replaces it.
    ConcernRoleRelationshipDtlsList concernRoleRelationshipDtlsList = new ConcernRoleRelationshipDtlsList();

    final ConcernRoleRelationship concernRoleRelationshipObj = ConcernRoleRelationshipFactory.newInstance();

    ConcernRoleRelationshipDtls concernRoleRelationshipDtls = new ConcernRoleRelationshipDtls();

    // This key receives the submitted details and is then narrowed to an exact duplicate of the
    // new relationship.
    DuplicateRelationshipKey duplicateRelationshipKey = new DuplicateRelationshipKey();

    // This is set inside the try below. The code after the try can use it because the catch always
    // throws.
    ConcernRoleDtls concernRoleRelDtls;

    // Two IDs are drawn further down, one for the original and one for the reciprocal, and each
    // record stores the other's.
    long concernRoleRelationshipID = 0, concernRoleRecipRelationshipID = 0;

    final UniqueID uniqueIDObj = UniqueIDFactory.newInstance();
    final ConcernRoleRelationshipDtls concernRoleRelationshipRecipDtls = new ConcernRoleRelationshipDtls();

    // This stays empty when relationshipType is empty, because the reciprocal lookup below then
    // does not run.
    String concernRoleRelationshipRecipType = "";
    RelationshipByConcernRoleIDStatusKey relationshipByConcernRoleIDStatusKey = new RelationshipByConcernRoleIDStatusKey();

    // A missing related participant raises an error specific to the submitted concernRoleType.
    // Types not listed here raise nothing at this point.
    if (dtls.relConcernRoleID == 0) {
      // checks the concern role types and inserts error on validation manager
      if (dtls.concernRoleType.equals(CONCERNROLETYPE.PERSON)) {

        ValidationManagerFactory
          .getManager()
          .throwWithLookup(
            new AppException(
              BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLE_RELATEDPERSON_EMPTY),
            "a", 1);
      } else if (dtls.concernRoleType.equals(CONCERNROLETYPE.EMPLOYER)) {

        ValidationManagerFactory
          .getManager()
          .throwWithLookup(
            new AppException(
              BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLE_RELATEDEMPLOYER_EMPTY),
            "a", 0);
      } else if (dtls.concernRoleType.equals(CONCERNROLETYPE.PROSPECTEMPLOYER)) {

        ValidationManagerFactory
          .getManager()
          .throwWithLookup(
            new AppException(
              BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLE_RELATEDPROSPECTEMPLOYER_EMPTY),
            "a", 0);
      } else if (dtls.concernRoleType.equals(CONCERNROLETYPE.PROSPECTPERSON)) {

        ValidationManagerFactory
          .getManager()
          .throwWithLookup(
            new AppException(
              BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLE_RELATEDPROSPECTPERSON_EMPTY),
            "a", 0);
      }
    }

    // Ensure that related record exists
    concernRoleKey.concernRoleID = dtls.relConcernRoleID;
    // The related participant is read inside the try so that a RecordNotFoundException becomes a
    // relationship-specific AppException. The security check in the same try is made for the
    // acting participant, not the related one.
    try {

      concernRoleRelDtls = concernRoleObj.read(concernRoleKey);

      // Perform data-based security checks, if security is enabled
      final DataBasedSecurity dataBasedSecurity = SecurityImplementationFactory
        .get();
      final ParticipantSecurityCheckKey participantSecurityCheckKey = new ParticipantSecurityCheckKey();
      participantSecurityCheckKey.participantID = dtls.concernRoleID;
      participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;
      final DataBasedSecurityResult dataBasedSecurityResult = dataBasedSecurity
        .checkParticipantSecurity(participantSecurityCheckKey);

      // A failed security check maps to one of three errors in priority order: read-only access
      // first, then restricted access, then no access at all.
      if (!dataBasedSecurityResult.result) {
        // Check that the user has read only access to the participant
        if (dataBasedSecurityResult.readOnly) {
          throw new AppException(
            GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
        }
        // Check that the user has sensitive access to the participant
        else if (dataBasedSecurityResult.restricted) {
          throw new AppException(
            GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
        } else {
          // user does not have permission to the participant
          throw new AppException(
            GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
        }
      }
    } catch (final RecordNotFoundException e) {
      // This message is raised only when the related participant's record is missing. The security
      // errors above are AppExceptions and are not caught here.
      throw new AppException(
        BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLEREL_RNFE_ALTERNATE_ID);
    }

    // The key switches back to the acting participant for the duplicate-client check and for
    // reading that participant's concern role.
    concernRoleKey.concernRoleID = dtls.concernRoleID;

    final ClientMerge clientMergeObj = ClientMergeFactory.newInstance();

    // Blocks creating a relationship for a participant that has been marked as a duplicate client.
    NorvoraInd norvoraInd = clientMergeObj.isConcernRoleDuplicate(concernRoleKey);

    if (norvoraInd.statusInd) {

      ValidationManagerFactory
        .getManager()
        .throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLEREL_XRV_DUPLICATE_CLIENT_CREATE),
          "a", 0);
    }

    // The acting participant's concern role, which is used from here on together with the related
    // participant's.
    final ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);

    // A link between two prospect employers is blocked when the related one has been transferred.
    // The null checks guard both reads.
    if (concernRoleDtls != null
      && concernRoleDtls.concernRoleType
        .equals(CONCERNROLETYPE.PROSPECTEMPLOYER) && concernRoleRelDtls != null
      && concernRoleRelDtls.concernRoleType
        .equals(CONCERNROLETYPE.PROSPECTEMPLOYER)
      && concernRoleRelDtls.statusCode.equals(CONCERNROLESTATUS.TRANSFERRED)) {

      ValidationManagerFactory
        .getManager()
        .throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLEREL_RELATED_PROSPECTEMPLOYER_TRANSFERRED),
          "a", 0);
    }

    final ValidateConcernRoleRelationship validateConcernRoleRelationshipObj = ValidateConcernRoleRelationshipFactory.newInstance();

    final MaintainConcernRoleRelationshipDetails maintainConcernRoleRelationshipDetails = new MaintainConcernRoleRelationshipDetails();

    // This one validation struct is passed to validateRelationship here and to
    // validateRelationshipDates further down.
    maintainConcernRoleRelationshipDetails.assign(dtls);

    validateConcernRoleRelationshipObj
      .validateRelationship(maintainConcernRoleRelationshipDetails);

    // From here on the key holds the related participant's ID, and the parent and child checks
    // below compare existing relationships against it.
    concernRoleKey.concernRoleID = dtls.relConcernRoleID;
    // Blocks relating to a participant that is itself marked as a duplicate client.
    norvoraInd = clientMergeObj.isConcernRoleDuplicate(concernRoleKey);

    if (norvoraInd.statusInd) {
      ValidationManagerFactory
        .getManager()
        .throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLEREL_RELATEDCLIENT_XRV_DUPLICATE_CLIENT),
          "a", 1);
    }
    // Different role types must both fall in the employer group (employer, prospect employer,
    // representative) or both in the person group (person, prospect person, representative).
    // Representative belongs to both groups, so a person with a representative passes and an
    // employer with a person fails.
    final boolean roleTypesAreDifferentInd = !concernRoleDtls.concernRoleType
      .equals(concernRoleRelDtls.concernRoleType);

    if (roleTypesAreDifferentInd) {

      final boolean rolesEmployerRelatedInd = (concernRoleDtls.concernRoleType
        .equals(CONCERNROLETYPE.EMPLOYER)
        || concernRoleDtls.concernRoleType
          .equals(CONCERNROLETYPE.PROSPECTEMPLOYER) || concernRoleDtls.concernRoleType
        .equals(CONCERNROLETYPE.REPRESENTATIVE))
        && (concernRoleRelDtls.concernRoleType
          .equals(CONCERNROLETYPE.EMPLOYER)
          || concernRoleRelDtls.concernRoleType
            .equals(CONCERNROLETYPE.PROSPECTEMPLOYER) || concernRoleRelDtls.concernRoleType
          .equals(CONCERNROLETYPE.REPRESENTATIVE));

      final boolean rolesPersonRelatedInd = (concernRoleDtls.concernRoleType
        .equals(CONCERNROLETYPE.PERSON)
        || concernRoleDtls.concernRoleType
          .equals(CONCERNROLETYPE.PROSPECTPERSON) || concernRoleDtls.concernRoleType
        .equals(CONCERNROLETYPE.REPRESENTATIVE))
        && (concernRoleRelDtls.concernRoleType
          .equals(CONCERNROLETYPE.PERSON)
          || concernRoleRelDtls.concernRoleType
            .equals(CONCERNROLETYPE.PROSPECTPERSON) || concernRoleRelDtls.concernRoleType
          .equals(CONCERNROLETYPE.REPRESENTATIVE));

      // The error is raised only when neither group holds both sides. Equal role types skip this
      // check entirely.
      if (!(rolesPersonRelatedInd || rolesEmployerRelatedInd)) {
        ValidationManagerFactory
          .getManager()
          .throwWithLookup(
            new AppException(
              BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLEREL_XRV_RCR_TYPE),
            "a", 0);
      }

    }

    // Self-relationship checks run from the most specific case to the least. The first two catch
    // employers and prospect employers, and the third catches any other type with the same concern
    // role ID.
    if ((dtls.concernRoleID == concernRoleRelDtls.concernRoleID)
      && (concernRoleDtls.concernRoleType
        .equals(CONCERNROLETYPE.EMPLOYER))) {
      // Employer cannot be related to themselves
      ValidationManagerFactory
        .getManager()
        .throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLEREL_XFV_EMPLOYER_RELATSELF),
          "a", 0);
    } else if ((dtls.concernRoleID == concernRoleRelDtls.concernRoleID)
      && (concernRoleDtls.concernRoleType
        .equals(CONCERNROLETYPE.PROSPECTEMPLOYER))) {
      // Prospect Employer cannot be related to themselves
      ValidationManagerFactory
        .getManager()
        .throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLEREL_XFV_PROSPEMPLOYER_RELATSELF),
          "a", 1);
    } else if (dtls.concernRoleID == concernRoleRelDtls.concernRoleID) {
      // Person cannot be related to themselves
      ValidationManagerFactory
        .getManager()
        .throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLEREL_XFV_PERSON_RELATSELF),
          "a", 1);
    } else if (concernRoleRelDtls.concernID == concernRoleDtls.concernID
      && !dtls.relationshipType.equals(RELATIONSHIPTYPECODE.SELF)
      && concernRoleDtls.concernRoleType.equals(CONCERNROLETYPE.PERSON)
      && concernRoleRelDtls.concernRoleType
        .equals(CONCERNROLETYPE.PROSPECTPERSON)) {
      // Person and prospect Person cannot be related if of the same identity
      // only if the relationship type is anything but self.
      ValidationManagerFactory
        .getManager()
        .throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLEREL_XFV_PERSON_RELATSELF),
          "a", 3);
    }

    // validate the relationship dates
    validateConcernRoleRelationshipObj
      .validateRelationshipDates(maintainConcernRoleRelationshipDetails);

    // The duplicate search uses the same participants, type, start date and end date with NORMAL
    // status. Any hit blocks the insert, because the new record has no ID to tell it apart.
    duplicateRelationshipKey.assign(dtls);
    duplicateRelationshipKey.relConcernRoleID = concernRoleRelDtls.concernRoleID;
    duplicateRelationshipKey.relationshipType = dtls.relationshipType;
    duplicateRelationshipKey.startDate = dtls.startDate;
    duplicateRelationshipKey.endDate = dtls.endDate;
    duplicateRelationshipKey.statusCode = RECORDSTATUS.NORMAL;

    // Relationship dates are validated before this search, so the search runs only on dates that
    // passed validation.
    concernRoleRelationshipDtlsList = concernRoleRelationshipObj
      .searchDuplicateRelationship(duplicateRelationshipKey);

    if (!concernRoleRelationshipDtlsList.dtls.isEmpty()) {

      // alternate id clash
      ValidationManagerFactory
        .getManager()
        .throwWithLookup(
          new AppException(
            ENTCONCERNROLERELATIONSHIP.ERR_ENT_CONCERNROLERELATIONSHIP_DRE_NOID),
          "a", 0);
    }

    // A parent relationship is not allowed where a child relationship to the
    // same related participant already exists
    if (dtls.relationshipType.equals(RELATIONSHIPTYPECODE.PARENT)) {

      // Among the acting participant's NORMAL relationships, any relationship to the same related
      // participant with type CHILD blocks a new PARENT.
      relationshipByConcernRoleIDStatusKey.concernRoleID = dtls.concernRoleID;
      relationshipByConcernRoleIDStatusKey.statusCode = RECORDSTATUS.NORMAL;

      concernRoleRelationshipDtlsList = concernRoleRelationshipObj
        .searchByConcernRoleIDAndStatus(relationshipByConcernRoleIDStatusKey);

      if (!concernRoleRelationshipDtlsList.dtls.isEmpty()) {
        for (int i = 0; i < concernRoleRelationshipDtlsList.dtls.size(); i++) {
          // concernRoleKey still holds the related participant's ID from the second
          // duplicate-client check.
          if (concernRoleRelationshipDtlsList.dtls.item(i).relConcernRoleID == concernRoleKey.concernRoleID) {
            if (concernRoleRelationshipDtlsList.dtls.item(i).relationshipType
              .equals(RELATIONSHIPTYPECODE.CHILD)) {

              ValidationManagerFactory
                .getManager()
                .throwWithLookup(
                  new AppException(
                    BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLEREL_ALREADY_EXISTS),
                  "a", 2);
            }
          }
        }
      }
    }

    // A child relationship is not allowed where a parent relationship to the
    // same related participant already exists
    if (dtls.relationshipType.equals(RELATIONSHIPTYPECODE.CHILD)) {

      // This is the mirror rule, where an existing PARENT relationship to the same related
      // participant blocks a new CHILD.
      relationshipByConcernRoleIDStatusKey.concernRoleID = dtls.concernRoleID;
      relationshipByConcernRoleIDStatusKey.statusCode = RECORDSTATUS.NORMAL;

      concernRoleRelationshipDtlsList = concernRoleRelationshipObj
        .searchByConcernRoleIDAndStatus(relationshipByConcernRoleIDStatusKey);

      if (!concernRoleRelationshipDtlsList.dtls.isEmpty()) {
        for (int i = 0; i < concernRoleRelationshipDtlsList.dtls.size(); i++) {
          // The comparison again uses the related participant's ID left in concernRoleKey.
          if (concernRoleRelationshipDtlsList.dtls.item(i).relConcernRoleID == concernRoleKey.concernRoleID) {
            if (concernRoleRelationshipDtlsList.dtls.item(i).relationshipType
              .equals(RELATIONSHIPTYPECODE.PARENT)) {

              ValidationManagerFactory
                .getManager()
                .throwWithLookup(
                  new AppException(
                    BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLEREL_ALREADY_EXISTS),
                  "a", 0);
            }
          }
        }
      }
    }

    // Generate unique ID for original and reciprocal relationship
    concernRoleRelationshipID = uniqueIDObj.getNextID();
    // Both IDs are taken before any record is written, so each record can hold the other's ID from
    // its first insert.
    concernRoleRecipRelationshipID = uniqueIDObj.getNextID();

    // A spouse relationship between persons or prospect persons updates both parties' marital
    // status before the relationship records are written.
    if ((concernRoleDtls.concernRoleType.equals(CONCERNROLETYPE.PERSON) || concernRoleDtls.concernRoleType
      .equals(CONCERNROLETYPE.PROSPECTPERSON))
      && dtls.relationshipType.equals(RELATIONSHIPTYPECODE.SPOUSE)) {

      concernRoleRelationshipKey.concernRoleRelationshipID = dtls.concernRoleRelationshipID;

      MaintainConcernRoleRelationshipDetails maintainConcernRoleRelationshipDetailsModify = new MaintainConcernRoleRelationshipDetails();
      // modifyPerson decides from these four fields alone whose marital status to update. Each
      // side's type comes from the stored concern roles, not from details.
      maintainConcernRoleRelationshipDetailsModify.concernRoleID = dtls.concernRoleID;
      maintainConcernRoleRelationshipDetailsModify.concernRoleType = concernRoleDtls.concernRoleType;
      maintainConcernRoleRelationshipDetailsModify.relConcernRoleID = dtls.relConcernRoleID;
      maintainConcernRoleRelationshipDetailsModify.relConcernRoleType = concernRoleRelDtls.concernRoleType;

      modifyPerson(concernRoleRelationshipKey,
        maintainConcernRoleRelationshipDetailsModify);

    }

    // insert original relationship details
    concernRoleRelationshipDtls.concernRoleRelationshipID = concernRoleRelationshipID;
    // The original record holds the reciprocal's ID, which lets modify and cancel reach the
    // reciprocal from the original.
    concernRoleRelationshipDtls.concernRoleRecipRelationID = concernRoleRecipRelationshipID;
    concernRoleRelationshipDtls.concernRoleID = dtls.concernRoleID;
    concernRoleRelationshipDtls.concernRoleType = concernRoleDtls.concernRoleType;
    concernRoleRelationshipDtls.relConcernRoleType = concernRoleRelDtls.concernRoleType;
    concernRoleRelationshipDtls.relConcernRoleID = concernRoleRelDtls.concernRoleID;
    concernRoleRelationshipDtls.startDate = dtls.startDate;
    concernRoleRelationshipDtls.relationshipType = dtls.relationshipType;
    concernRoleRelationshipDtls.relEndReasonCode = dtls.relEndReasonCode;
    // The new record starts as NORMAL whatever status details carries.
    concernRoleRelationshipDtls.statusCode = RECORDSTATUS.NORMAL;
    concernRoleRelationshipDtls.comments = dtls.comments;
    concernRoleRelationshipDtls.endDate = dtls.endDate;

    // The original goes in as CONCERNROLERELATIONSHIP evidence for the acting participant. No case
    // ID is set on this descriptor.
    EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls =
      new EvidenceDescriptorInsertDtls();
    evidenceDescriptorInsertDtls.participantID = dtls.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = CASEEVIDENCE.CONCERNROLERELATIONSHIP;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();

    EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    // The descriptor fields are copied through the Struct cast, and then participantID is set from
    // the record so that both agree.
    eiEvidenceInsertDtls.descriptor.assign((Struct) evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.participantID = concernRoleRelationshipDtls.concernRoleID;
    eiEvidenceInsertDtls.evidenceObject = concernRoleRelationshipDtls;
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();

    // The original is inserted before the reciprocal type is worked out, so a failure in the
    // reciprocal lookup happens after the original's insert.
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

    // if relationship type has inverse code, determine and set it in reciprocal.
    if (dtls.relationshipType.length() > 0) {
      // The reciprocal type is the RELATIONSHIPRECIPTYPE code table entry keyed by the original
      // type in the program locale. For example, a parent relationship maps to whatever code that
      // entry holds.
      concernRoleRelationshipRecipType = CodeTable.getOneItem(
        RELATIONSHIPRECIPTYPE.TABLENAME, dtls.relationshipType,
        TransactionInfo.getProgramLocale());

      // ensure relationship types are added correctly.
      if (concernRoleRelationshipRecipType.length() == 0) {
        // When the code table gives an empty value, the helper works the reciprocal type out from
        // the acting participant, their type and the original relationship type.
        final ConcernRoleIDTypeRelationship concernRoleIDTypeRelationship = new ConcernRoleIDTypeRelationship();
        concernRoleIDTypeRelationship.concernRoleID = concernRoleRelationshipDtls.concernRoleID;
        concernRoleIDTypeRelationship.concernRoleType = concernRoleRelationshipDtls.concernRoleType;
        concernRoleIDTypeRelationship.relationshipType = concernRoleRelationshipDtls.relationshipType;

        final RelationshipTypeDetails relationshipTypeDetails = pdcParticipantHelper
          .get().determineRecipRelationshipType(concernRoleIDTypeRelationship);

        concernRoleRelationshipRecipType = relationshipTypeDetails.relationshipType;
      }
    }

    // insert reciprocal relationship details
    concernRoleRelationshipRecipDtls.assign(dtls);
    // The reciprocal starts from the submitted details and then swaps the two sides. A
    // relationship from participant 101 to 202 is stored again as 202 to 101.
    concernRoleRelationshipRecipDtls.endDate = concernRoleRelationshipDtls.endDate;
    concernRoleRelationshipRecipDtls.concernRoleID = concernRoleRelDtls.concernRoleID;
    concernRoleRelationshipRecipDtls.concernRoleType = concernRoleRelDtls.concernRoleType;
    concernRoleRelationshipRecipDtls.relConcernRoleType = concernRoleDtls.concernRoleType;
    concernRoleRelationshipRecipDtls.relConcernRoleID = concernRoleDtls.concernRoleID;
    // This can be empty when details.relationshipType was empty, because the reciprocal lookup is
    // skipped in that case.
    concernRoleRelationshipRecipDtls.relationshipType = concernRoleRelationshipRecipType;
    concernRoleRelationshipRecipDtls.statusCode = RECORDSTATUS.NORMAL;
    // The reciprocal takes the second generated ID and points back at the original's.
    concernRoleRelationshipRecipDtls.concernRoleRelationshipID = concernRoleRecipRelationshipID;
    concernRoleRelationshipRecipDtls.concernRoleRecipRelationID = concernRoleRelationshipID;

    evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
    // participantID first names the acting participant from details and is then replaced on the
    // insert details by the reciprocal's own participant.
    evidenceDescriptorInsertDtls.participantID = dtls.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = CASEEVIDENCE.CONCERNROLERELATIONSHIP;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();

    eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    eiEvidenceInsertDtls.descriptor.assign((Struct) evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.participantID = concernRoleRelationshipRecipDtls.concernRoleID;
    eiEvidenceInsertDtls.evidenceObject = concernRoleRelationshipRecipDtls;
    evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();

    // A new controller instance is used for the second insert. The reciprocal is written only
    // after the original insert returned.
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

    // The caller's details object receives both new IDs, in addition to the returned key.
    dtls.concernRoleRelationshipID = concernRoleRelationshipID;
    dtls.concernRoleRecipRelationID = concernRoleRecipRelationshipID;

    // return the key of the original relationship
    concernRoleRelationshipKey.concernRoleRelationshipID = concernRoleRelationshipDtls.concernRoleRelationshipID;

    // The returned key names the original record, not the reciprocal.
    return concernRoleRelationshipKey;
  }

  /**
   * Helper method to modify and update a person.
   *
   * @param key
   * ConcernRoleRelationshipKey
   * @param details
   * MaintainConcernRoleRelationshipDetails
   *
   * @throws AppException
   * Generic Exception Signature
   * @throws InformationalException
   * Generic Exception Signature
   */
  private void
    modifyPerson(final ConcernRoleRelationshipKey key,
      final MaintainConcernRoleRelationshipDetails details)
      throws AppException, InformationalException {

    // Both facades are created whether or not they are needed. Each update below goes through
    // modifyNonPDCDetails, not through a plain entity write.
    final norvora.pdc.intf.PDCPerson pdcPersonObj = PDCPersonFactory
      .newInstance();
    final norvora.pdc.intf.PDCProspectPerson pdcProspectPersonObj = PDCProspectPersonFactory
      .newInstance();
    final ProspectPersonConcernRoleNonPDCDtls prospectPersonConcernRoleNonPDCDtls = new ProspectPersonConcernRoleNonPDCDtls();
    final PersonConcernRoleNonPDCDtls personConcernRoleNonPDCDtls = new PersonConcernRoleNonPDCDtls();

    PersonDtls personDtls;
    final Person personObj = PersonFactory.newInstance();
    final PersonKey personKey = new PersonKey();

    ProspectPersonDtls prospectPersonDtls;
    final ProspectPerson prospectPersonObj = ProspectPersonFactory
      .newInstance();
    final ProspectPersonKey prospectPersonKey = new ProspectPersonKey();

    // Security is checked for the acting participant only. The related participant's record is
    // updated without a separate check here.
    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;

    // Perform data-based security checks, if security is enabled
    final DataBasedSecurity dataBasedSecurity = SecurityImplementationFactory
      .get();
    final ParticipantSecurityCheckKey participantSecurityCheckKey = new ParticipantSecurityCheckKey();
    participantSecurityCheckKey.participantID = details.concernRoleID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;
    final DataBasedSecurityResult dataBasedSecurityResult = dataBasedSecurity
      .checkParticipantSecurity(participantSecurityCheckKey);

    // The same three-way mapping as elsewhere: read-only access first, then restricted access,
    // then no access at all.
    if (!dataBasedSecurityResult.result) {
      // Check that the user has read only access to the participant
      if (dataBasedSecurityResult.readOnly) {
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
      }
      // Check that the user has sensitive access to the participant
      else if (dataBasedSecurityResult.restricted) {
        throw new AppException(
          GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
      } else {
        // user does not have permission to the participant
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
      }
    }

    // The four checks are independent. Each side is updated if it is a person or a prospect person
    // and its marital status is not already MARRIED. Any other type, or an existing MARRIED
    // status, is left alone.
    if ((details.concernRoleType.equals(CONCERNROLETYPE.PERSON))) {

      personKey.concernRoleID = details.concernRoleID;
      personDtls = personObj.read(personKey);

      if (!personDtls.maritalStatusCode.equals(MARITALSTATUS.MARRIED)) {
        personDtls.maritalStatusCode = MARITALSTATUS.MARRIED;
        personConcernRoleNonPDCDtls.concernRoleID = personDtls.concernRoleID;
        // The full person record goes back with only the marital status changed, so all of its
        // other fields keep their stored values.
        personConcernRoleNonPDCDtls.personDtls.assign((Struct) personDtls);
        // Concern details are set to null so that only person details are passed to the update.
        personConcernRoleNonPDCDtls.concernDtls = null;
        pdcPersonObj.modifyNonPDCDetails(personConcernRoleNonPDCDtls);
      }
    }

    if ((details.relConcernRoleType.equals(CONCERNROLETYPE.PERSON))) {

      // The person key and the update struct are reused for the related person, and every field
      // they need is reset before the update.
      personKey.concernRoleID = details.relConcernRoleID;
      personDtls = personObj.read(personKey);
      if (!personDtls.maritalStatusCode.equals(MARITALSTATUS.MARRIED)) {
        personDtls.maritalStatusCode = MARITALSTATUS.MARRIED;
        personConcernRoleNonPDCDtls.concernRoleID = personDtls.concernRoleID;
        personConcernRoleNonPDCDtls.personDtls.assign((Struct) personDtls);
        personConcernRoleNonPDCDtls.concernDtls = null;
        pdcPersonObj.modifyNonPDCDetails(personConcernRoleNonPDCDtls);
      }

    }
    // Prospect persons follow the same rule, read and written through the prospect person entity
    // and facade.
    if ((details.concernRoleType
      .equals(CONCERNROLETYPE.PROSPECTPERSON))) {

      prospectPersonKey.concernRoleID = details.concernRoleID;
      prospectPersonDtls = prospectPersonObj.read(prospectPersonKey);

      if (!prospectPersonDtls.maritalStatusCode.equals(MARITALSTATUS.MARRIED)) {
        prospectPersonDtls.maritalStatusCode = MARITALSTATUS.MARRIED;
        prospectPersonConcernRoleNonPDCDtls.concernRoleID = prospectPersonDtls.concernRoleID;
        prospectPersonConcernRoleNonPDCDtls.prospectPersonDtls
          .assign((Struct) prospectPersonDtls);
        prospectPersonConcernRoleNonPDCDtls.concernRoleDtls = null;
        pdcProspectPersonObj
          .modifyNonPDCDetails(prospectPersonConcernRoleNonPDCDtls);
      }

    }

    // The related prospect person reuses the same key and struct, with each needed field reset.
    if ((details.relConcernRoleType
      .equals(CONCERNROLETYPE.PROSPECTPERSON))) {

      prospectPersonKey.concernRoleID = details.relConcernRoleID;
      prospectPersonDtls = prospectPersonObj.read(prospectPersonKey);

      if (!prospectPersonDtls.maritalStatusCode.equals(MARITALSTATUS.MARRIED)) {
        prospectPersonDtls.maritalStatusCode = MARITALSTATUS.MARRIED;
        prospectPersonConcernRoleNonPDCDtls.concernRoleID = prospectPersonDtls.concernRoleID;
        prospectPersonConcernRoleNonPDCDtls.prospectPersonDtls
          .assign((Struct) prospectPersonDtls);
        prospectPersonConcernRoleNonPDCDtls.concernRoleDtls = null;
        pdcProspectPersonObj
          .modifyNonPDCDetails(prospectPersonConcernRoleNonPDCDtls);
      }

    }
  }

  /**
   * Helper method to modify a relationship.
   *
   * @param key
   * generic struct
   * @param dtls
   * generic struct
   *
   * @throws AppException
   * generic exception
   * @throws InformationalException
   * generic exception
   */
  private void modifyRelationship(final ConcernRoleRelationshipKey key,
    final ParticipantRelationshipDetails dtls)
    throws AppException, InformationalException {

    ConcernRoleRelationshipDtls concernRoleRelationshipExistingDtls;
    ConcernRoleRelationshipDtlsList concernRoleRelationshipDtlsList = new ConcernRoleRelationshipDtlsList();
    final ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleDtls concernRoleDtls;
    ConcernRoleDtls concernRoleRelDtls;
    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    final ConcernRoleRelationship concernRoleRelationshipObj = ConcernRoleRelationshipFactory.newInstance();
    final DuplicateRelationshipKey duplicateRelationshipKey = new DuplicateRelationshipKey();
    final ReciprocalRelationshipKey reciprocalRelationshipKey = new ReciprocalRelationshipKey();
    final ConcernRoleRelationship concernRoleRelationshipExistingObj = ConcernRoleRelationshipFactory.newInstance();
    final ConcernRoleRelationshipKey concernRoleRelationshipExistingKey = new ConcernRoleRelationshipKey();
    final ConcernRoleRelationship concernRoleRelationshipRecipObj = ConcernRoleRelationshipFactory.newInstance();
    final ConcernRoleRelationshipDtls concernRoleRelationshipModDtls = new ConcernRoleRelationshipDtls();
    final ConcernRoleRelationshipKey concernRoleRelationshipModKey = new ConcernRoleRelationshipKey();
    final ConcernRoleRelationshipKey concernRoleRecipRelationshipModKey = new ConcernRoleRelationshipKey();
    final ConcernRoleRelationshipDtls concernRoleRelationshipRecipModDtls = new ConcernRoleRelationshipDtls();
    final RelationshipByConcernRoleIDStatusKey relationshipByConcernRoleIDStatusKey = new RelationshipByConcernRoleIDStatusKey();
    // This one validator serves both validateRelationship and validateRelationshipDates below.
    final ValidateConcernRoleRelationship validateConcernRoleRelationshipObj = ValidateConcernRoleRelationshipFactory.newInstance();

    // read the concern role of the participant
    concernRoleKey.concernRoleID = dtls.concernRoleID;
    // The acting participant is read first. Its stored type decides the first two
    // empty-related-participant errors, the role-type rules and the spouse update.
    concernRoleDtls = concernRoleObj.read(concernRoleKey);
    // Perform data-based security checks, if security is enabled
    final DataBasedSecurity dataBasedSecurity = SecurityImplementationFactory
      .get();
    final ParticipantSecurityCheckKey participantSecurityCheckKey = new ParticipantSecurityCheckKey();
    participantSecurityCheckKey.participantID = dtls.concernRoleID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;
    // Security is checked for the acting participant in details before any other validation.
    final DataBasedSecurityResult dataBasedSecurityResult = dataBasedSecurity
      .checkParticipantSecurity(participantSecurityCheckKey);

    if (!dataBasedSecurityResult.result) {
      // Check that the user has read only access to the participant
      if (dataBasedSecurityResult.readOnly) {
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
      }
      // Check that the user has sensitive access to the participant
      else if (dataBasedSecurityResult.restricted) {
        throw new AppException(
          GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
      } else {
        // user does not have permission to the participant
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
      }
    }

    final ClientMerge clientMergeObj = ClientMergeFactory.newInstance();

    // Blocks modifying relationships of a participant that has been marked as a duplicate client.
    NorvoraInd norvoraInd = clientMergeObj.isConcernRoleDuplicate(concernRoleKey);

    if (norvoraInd.statusInd) {

      ValidationManagerFactory
        .getManager()
        .throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLEREL_XRV_DUPLICATE_CLIENT_MODIFY),
          "a", 0);
    }

    final MaintainConcernRoleRelationshipDetails maintainConcernRoleRelationshipDetails = new MaintainConcernRoleRelationshipDetails();

    maintainConcernRoleRelationshipDetails.assign(dtls);

    // Here validateRelationship runs before the empty-related-participant checks, while the create
    // path runs those checks first.
    validateConcernRoleRelationshipObj
      .validateRelationship(maintainConcernRoleRelationshipDetails);

    // The first two branches test the stored concern role type, and the last two test the type in
    // details.
    if (dtls.relConcernRoleID == 0) {
      // checks the concern role types and inserts error on validation manager
      if (concernRoleDtls.concernRoleType.equals(
        CONCERNROLETYPE.PERSON)) {

        ValidationManagerFactory
          .getManager()
          .throwWithLookup(
            new AppException(
              BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLE_RELATEDPERSON_EMPTY),
            "a", 0);
      } else if (concernRoleDtls.concernRoleType.equals(
        CONCERNROLETYPE.EMPLOYER)) {

        ValidationManagerFactory
          .getManager()
          .throwWithLookup(
            new AppException(
              BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLE_RELATEDEMPLOYER_EMPTY),
            "a", 1);
      } else if (dtls.concernRoleType.equals(
        CONCERNROLETYPE.PROSPECTEMPLOYER)) {

        ValidationManagerFactory
          .getManager()
          .throwWithLookup(
            new AppException(
              BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLE_RELATEDPROSPECTEMPLOYER_EMPTY),
            "a", 1);
      } else if (dtls.concernRoleType.equals(
        CONCERNROLETYPE.PROSPECTPERSON)) {

        ValidationManagerFactory
          .getManager()
          .throwWithLookup(
            new AppException(
              BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLE_RELATEDPROSPECTPERSON_EMPTY),
            "a", 1);
      }
    }

    // From here on the key holds the related participant's ID. The parent and child checks below
    // compare existing relationships against it.
    concernRoleKey.concernRoleID = dtls.relConcernRoleID;

    norvoraInd = clientMergeObj.isConcernRoleDuplicate(concernRoleKey);

    if (norvoraInd.statusInd) {

      ValidationManagerFactory
        .getManager()
        .throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLEREL_RELATEDCLIENT_XRV_DUPLICATE_CLIENT),
          "a", 0);
    }

    // read the concern role of the related participant
    try {

      // A missing related participant is turned into the same relationship-specific error used on
      // create.
      concernRoleRelDtls = concernRoleObj.read(concernRoleKey);

    } catch (final RecordNotFoundException e) {
      throw new AppException(
        BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLEREL_RNFE_ALTERNATE_ID);

    }

    // A link between two prospect employers is blocked when the related one has been transferred,
    // as on create.
    if (concernRoleDtls != null
      && concernRoleDtls.concernRoleType.equals(CONCERNROLETYPE.PROSPECTEMPLOYER)
      && concernRoleRelDtls != null
      && concernRoleRelDtls.concernRoleType
        .equals(CONCERNROLETYPE.PROSPECTEMPLOYER)
      && concernRoleRelDtls.statusCode.equals(CONCERNROLESTATUS.TRANSFERRED)) {

      ValidationManagerFactory
        .getManager()
        .throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLEREL_RELATED_PROSPECTEMPLOYER_TRANSFERRED),
          "a", 1);
    }

    // These are the same group rules as on create. A representative can be paired with either
    // group, and equal types skip the check.
    final boolean roleTypesAreDifferentInd = !concernRoleDtls.concernRoleType
      .equals(concernRoleRelDtls.concernRoleType);

    if (roleTypesAreDifferentInd) {

      final boolean rolesEmployerRelatedInd = (concernRoleDtls.concernRoleType
        .equals(CONCERNROLETYPE.EMPLOYER)
        || concernRoleDtls.concernRoleType
          .equals(CONCERNROLETYPE.PROSPECTEMPLOYER) || concernRoleDtls.concernRoleType
        .equals(CONCERNROLETYPE.REPRESENTATIVE))
        && (concernRoleRelDtls.concernRoleType
          .equals(CONCERNROLETYPE.EMPLOYER)
          || concernRoleRelDtls.concernRoleType
            .equals(CONCERNROLETYPE.PROSPECTEMPLOYER) || concernRoleRelDtls.concernRoleType
          .equals(CONCERNROLETYPE.REPRESENTATIVE));

      final boolean rolesPersonRelatedInd = (concernRoleDtls.concernRoleType
        .equals(CONCERNROLETYPE.PERSON)
        || concernRoleDtls.concernRoleType
          .equals(CONCERNROLETYPE.PROSPECTPERSON) || concernRoleDtls.concernRoleType
        .equals(CONCERNROLETYPE.REPRESENTATIVE))
        && (concernRoleRelDtls.concernRoleType
          .equals(CONCERNROLETYPE.PERSON)
          || concernRoleRelDtls.concernRoleType
            .equals(CONCERNROLETYPE.PROSPECTPERSON) || concernRoleRelDtls.concernRoleType
          .equals(CONCERNROLETYPE.REPRESENTATIVE));

      if (!(rolesPersonRelatedInd || rolesEmployerRelatedInd)) {
        ValidationManagerFactory
          .getManager()
          .throwWithLookup(
            new AppException(
              BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLEREL_XRV_RCR_TYPE),
            "a", 1);
      }

    }

    // Here the dates are validated before the self-relationship checks, while create validates
    // them after.
    validateConcernRoleRelationshipObj
      .validateRelationshipDates(maintainConcernRoleRelationshipDetails);

    // Same ordering as on create: employer first, then prospect employer, then any other type with
    // the same concern role ID.
    if ((dtls.concernRoleID == concernRoleRelDtls.concernRoleID)
      && (concernRoleDtls.concernRoleType.equals(CONCERNROLETYPE.EMPLOYER))) {
      // Employer cannot be related to themselves
      ValidationManagerFactory
        .getManager()
        .throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLEREL_XFV_EMPLOYER_RELATSELF),
          "a", 1);
    } else if ((dtls.concernRoleID == concernRoleRelDtls.concernRoleID)
      && (concernRoleDtls.concernRoleType
        .equals(CONCERNROLETYPE.PROSPECTEMPLOYER))) {
      // Prospect Employer cannot be related to themselves
      ValidationManagerFactory
        .getManager()
        .throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLEREL_XFV_PROSPEMPLOYER_RELATSELF),
          "a", 0);
    } else if (dtls.concernRoleID == concernRoleRelDtls.concernRoleID) {
      // Person cannot be related to themselves
      ValidationManagerFactory
        .getManager()
        .throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLEREL_XFV_PERSON_RELATSELF),
          "a", 0);
    } else if (concernRoleRelDtls.concernID == concernRoleDtls.concernID
      && !dtls.relationshipType.equals(RELATIONSHIPTYPECODE.SELF)
      && concernRoleDtls.concernRoleType.equals(CONCERNROLETYPE.PERSON)
      && concernRoleRelDtls.concernRoleType
        .equals(CONCERNROLETYPE.PROSPECTPERSON)) {
      // Person and prospect Person cannot be related if of the same identity
      // only if the relationship type is anything but self.
      ValidationManagerFactory
        .getManager()
        .throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLEREL_XFV_PERSON_RELATSELF),
          "a", 2);

    }

    // The duplicate search mirrors create's. The record being modified can appear among the hits
    // when its stored values equal the new ones.
    duplicateRelationshipKey.assign(dtls);
    duplicateRelationshipKey.relConcernRoleID = concernRoleRelDtls.concernRoleID;
    duplicateRelationshipKey.relationshipType = dtls.relationshipType;
    duplicateRelationshipKey.startDate = dtls.startDate;
    duplicateRelationshipKey.endDate = dtls.endDate;
    duplicateRelationshipKey.statusCode = RECORDSTATUS.NORMAL;
    concernRoleRelationshipDtlsList = concernRoleRelationshipObj
      .searchDuplicateRelationship(duplicateRelationshipKey);
    final int kOneRecord = 1;

    // Only an exactly-one-hit result is examined, and that hit must be the record being modified.
    // If record 7 is modified and the single hit is record 9, the change is rejected.
    if ((concernRoleRelationshipDtlsList.dtls.size() == kOneRecord)) {

      if ((key.concernRoleRelationshipID != concernRoleRelationshipDtlsList.dtls
        .item(0).concernRoleRelationshipID)) {

        // alternate id clash
        ValidationManagerFactory
          .getManager()
          .throwWithLookup(
            new AppException(
              ENTCONCERNROLERELATIONSHIP.ERR_ENT_CONCERNROLERELATIONSHIP_DRE_NOID),
            "a", 1);
      }

    }

    // The existing record is read by dtls.concernRoleRelationshipID, while the update uses
    // key.concernRoleRelationshipID. modify() sets the key from that same field.
    concernRoleRelationshipExistingKey.concernRoleRelationshipID = dtls.concernRoleRelationshipID;

    // A parent relationship is not allowed where another child relationship
    // to the same related participant already exists
    if (dtls.relationshipType.equals(RELATIONSHIPTYPECODE.PARENT)) {

      // This is the parent rule from create, except that the record being modified is excluded.
      // Changing a record's own type from CHILD to PARENT therefore does not clash with itself.
      relationshipByConcernRoleIDStatusKey.concernRoleID = dtls.concernRoleID;
      relationshipByConcernRoleIDStatusKey.statusCode = RECORDSTATUS.NORMAL;

      concernRoleRelationshipDtlsList = concernRoleRelationshipObj
        .searchByConcernRoleIDAndStatus(relationshipByConcernRoleIDStatusKey);

      if (!concernRoleRelationshipDtlsList.dtls.isEmpty()) {
        for (int i = 0; i < concernRoleRelationshipDtlsList.dtls.size(); i++) {
          if (concernRoleRelationshipDtlsList.dtls.item(i).relConcernRoleID == concernRoleKey.concernRoleID) {
            // A clash needs the same related participant, the opposite type, and a different
            // relationship ID.
            if (concernRoleRelationshipDtlsList.dtls.item(i).relationshipType
              .equals(RELATIONSHIPTYPECODE.CHILD)
              && concernRoleRelationshipDtlsList.dtls.item(i).concernRoleRelationshipID != key.concernRoleRelationshipID) {

              ValidationManagerFactory
                .getManager()
                .throwWithLookup(
                  new AppException(
                    BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLEREL_ALREADY_EXISTS),
                  "a", 1);
            }
          }
        }
      }
    }

    // A child relationship is not allowed where another parent relationship
    // to the same related participant already exists
    if (dtls.relationshipType.equals(RELATIONSHIPTYPECODE.CHILD)) {

      // This is the mirror check for CHILD, again skipping the record being modified.
      relationshipByConcernRoleIDStatusKey.concernRoleID = dtls.concernRoleID;
      relationshipByConcernRoleIDStatusKey.statusCode = RECORDSTATUS.NORMAL;

      concernRoleRelationshipDtlsList = concernRoleRelationshipObj
        .searchByConcernRoleIDAndStatus(relationshipByConcernRoleIDStatusKey);

      if (!concernRoleRelationshipDtlsList.dtls.isEmpty()) {
        for (int i = 0; i < concernRoleRelationshipDtlsList.dtls.size(); i++) {
          if (concernRoleRelationshipDtlsList.dtls.item(i).relConcernRoleID == concernRoleKey.concernRoleID) {
            if (concernRoleRelationshipDtlsList.dtls.item(i).relationshipType
              .equals(RELATIONSHIPTYPECODE.PARENT)
              && concernRoleRelationshipDtlsList.dtls.item(i).concernRoleRelationshipID != key.concernRoleRelationshipID) {

              ValidationManagerFactory
                .getManager()
                .throwWithLookup(
                  new AppException(
                    BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLEREL_ALREADY_EXISTS),
                  "a", 3);
            }
          }
        }
      }
    }

    // The stored original is read for its reciprocal's ID, which is not carried in details.
    concernRoleRelationshipExistingDtls = concernRoleRelationshipExistingObj
      .read(concernRoleRelationshipExistingKey);

    // assign modified details to original relationship
    concernRoleRelationshipModDtls.concernRoleRelationshipID = key.concernRoleRelationshipID;
    concernRoleRelationshipModDtls.concernRoleRecipRelationID = concernRoleRelationshipExistingDtls.concernRoleRecipRelationID;
    concernRoleRelationshipModDtls.concernRoleID = dtls.concernRoleID;
    // Both participant types come from details, not from the concern roles read above.
    concernRoleRelationshipModDtls.concernRoleType = dtls.concernRoleType;
    concernRoleRelationshipModDtls.relConcernRoleType = dtls.relConcernRoleType;
    concernRoleRelationshipModDtls.relConcernRoleID = concernRoleRelDtls.concernRoleID;
    concernRoleRelationshipModDtls.startDate = dtls.startDate;
    concernRoleRelationshipModDtls.endDate = dtls.endDate;
    concernRoleRelationshipModDtls.relationshipType = dtls.relationshipType;
    concernRoleRelationshipModDtls.relEndReasonCode = dtls.relEndReasonCode;
    // The status written is the one the caller sends, so the caller decides the resulting status.
    concernRoleRelationshipModDtls.statusCode = dtls.statusCode;
    concernRoleRelationshipModDtls.comments = dtls.comments;
    // The version number comes from the caller, so the update is made against the version the
    // caller last read.
    concernRoleRelationshipModDtls.versionNo = dtls.versionNo;
    concernRoleRelationshipModDtls.endDate = dtls.endDate;

    concernRoleRelationshipModKey.concernRoleRelationshipID = key.concernRoleRelationshipID;

    // A caller-supplied status of CANCELLED raises a validation error, because a modify cannot be
    // used to cancel.
    if (concernRoleRelationshipModDtls.statusCode
      .equals(RECORDSTATUS.CANCELLED)) {

      ValidationManagerFactory
        .getManager()
        .throwWithLookup(
          new AppException(
            GENERAL.ERR_GENERAL_FV_NO_MODIFY_RECORD_CANCELLED),
          "a", 34);

    }

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    // On this path the relationship ID is also the evidence ID for CONCERNROLERELATIONSHIP
    // evidence.
    eiEvidenceKey.evidenceID = concernRoleRelationshipModKey.concernRoleRelationshipID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLERELATIONSHIP;

    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls =
      new EvidenceDescriptorModifyDtls();

    evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    eiEvidenceModifyDtls.descriptor.assign((Struct) evidenceDescriptorModifyDtls);
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;

    // The payload is the full modified record, not only the changed fields.
    eiEvidenceModifyDtls.evidenceObject = concernRoleRelationshipModDtls;
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();

    // The original is updated before the transaction log entry and before the reciprocal is
    // touched.
    evidenceControllerObj.modifyEvidence(eiEvidenceKey, eiEvidenceModifyDtls);

    // If the caseID has been specified, create a Case Transaction Log entry
    if (dtls.caseID != 0) {
      // Lookup the concern role name and case reference.
      EvidenceDescriptor evidenceDescriptorObj = EvidenceDescriptorFactory.newInstance();
      // A log entry is written only when caseID is given and a descriptor for this evidence exists
      // on that case. If none exists, the RecordNotFoundException is swallowed and the empty
      // struct's case ID of 0 skips the entry.
      EvidenceDescriptorDtls evidenceDescriptorDtls = new EvidenceDescriptorDtls();
      RelatedIDEvidenceTypeAndCaseIDKey relatedIDEvidenceTypeAndCaseIDKey =
        new RelatedIDEvidenceTypeAndCaseIDKey();

      relatedIDEvidenceTypeAndCaseIDKey.caseID = dtls.caseID;
      relatedIDEvidenceTypeAndCaseIDKey.relatedID = eiEvidenceKey.evidenceID;
      relatedIDEvidenceTypeAndCaseIDKey.evidenceType = eiEvidenceKey.evidenceType;

      try {
        evidenceDescriptorDtls = evidenceDescriptorObj.readByRelatedIDTypeAndCaseID(
          relatedIDEvidenceTypeAndCaseIDKey);
      } catch (RecordNotFoundException rnfe) {
        // do nothing
      }

      // The null check guards the struct, and a case ID of 0 marks the not-found case above.
      if (evidenceDescriptorDtls != null && evidenceDescriptorDtls.caseID != 0) {
        final MaintainCase maintainCaseObj = MaintainCaseFactory.newInstance();

        CaseIDKey caseIDKey = new CaseIDKey();

        caseIDKey.caseID = evidenceDescriptorDtls.caseID;

        final CaseReferenceProductNameConcernRoleName caseReferenceProductNameConcernRoleName =
          maintainCaseObj
            .readCaseReferenceConcernRoleNameProductNameByCaseID(
              caseIDKey);

        final CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();

        final CaseSearchKey caseSearchKey = new CaseSearchKey();
        caseSearchKey.caseID = evidenceDescriptorDtls.caseID;
        // The message arguments are, in order, the product name, the case reference and the
        // participant name.
        final LocalisableString description =
          new LocalisableString(
            BPOCASEEVENTS.EVIDENCE_MODIFIED)
              .arg(
                caseReferenceProductNameConcernRoleName.productName)
              .arg(caseHeaderObj.readCaseReferenceByCaseID(
                caseSearchKey).caseReference)
              .arg(caseReferenceProductNameConcernRoleName.concernRoleName);

        // The event is logged against the case and the evidence descriptor found above.
        caseTransactionLogProvider.get().recordCaseTransaction(
          CASETRANSACTIONEVENTS.EVIDENCE_MODIFIED, description,
          evidenceDescriptorDtls.caseID,
          evidenceDescriptorDtls.evidenceDescriptorID);
      }
    }

    // read the reciprocal concern role relationship being modified
    reciprocalRelationshipKey.concernRoleRecipRelationID = concernRoleRelationshipExistingDtls.concernRoleRecipRelationID;
    // The reciprocal is read through the ID stored on the original. Its versionNo is carried into
    // the reciprocal update below.
    final ConcernRoleRelationshipDtls concernRoleRelationshipRecipDtls = concernRoleRelationshipRecipObj
      .readReciprocalRelationship(reciprocalRelationshipKey);

    // A spouse between persons or prospect persons is marked married on both sides, using the
    // types in the validation struct built from details.
    if ((concernRoleDtls.concernRoleType.equals(CONCERNROLETYPE.PERSON) || concernRoleDtls.concernRoleType
      .equals(CONCERNROLETYPE.PROSPECTPERSON))
      && dtls.relationshipType.equals(RELATIONSHIPTYPECODE.SPOUSE)) {

      modifyPerson(key, maintainConcernRoleRelationshipDetails);

    }
    // The reciprocal type is worked out from the new relationship type, exactly as on create.
    String concernRoleRelationshipRecipInsType = CodeTable.getOneItem(
      RELATIONSHIPRECIPTYPE.TABLENAME, dtls.relationshipType,
      TransactionInfo.getProgramLocale());

    // ensure relationship types are modified correctly.
    if (concernRoleRelationshipRecipInsType.length() == 0) {
      // When the code table gives nothing, the helper works the type out from the acting
      // participant, their type and the relationship type in details.
      final ConcernRoleIDTypeRelationship concernRoleIDTypeRelationship = new ConcernRoleIDTypeRelationship();
      concernRoleIDTypeRelationship.concernRoleID = dtls.concernRoleID;
      concernRoleIDTypeRelationship.concernRoleType = dtls.concernRoleType;
      concernRoleIDTypeRelationship.relationshipType = dtls.relationshipType;

      final RelationshipTypeDetails relationshipTypeDetails = pdcParticipantHelper
        .get().determineRecipRelationshipType(concernRoleIDTypeRelationship);

      concernRoleRelationshipRecipInsType = relationshipTypeDetails.relationshipType;
    }

    // assign modified details to reciprocal relationship
    concernRoleRelationshipRecipModDtls.assign(dtls);
    // The IDs are swapped relative to the original, and the participant, related participant and
    // types are swapped as well.
    concernRoleRelationshipRecipModDtls.concernRoleRecipRelationID = key.concernRoleRelationshipID;
    concernRoleRelationshipRecipModDtls.concernRoleRelationshipID = reciprocalRelationshipKey.concernRoleRecipRelationID;
    // The end date is copied from the modified original so that both sides end together.
    concernRoleRelationshipRecipModDtls.endDate = concernRoleRelationshipModDtls.endDate;
    concernRoleRelationshipRecipModDtls.concernRoleID = concernRoleRelDtls.concernRoleID;
    concernRoleRelationshipRecipModDtls.concernRoleType = dtls.relConcernRoleType;
    concernRoleRelationshipRecipModDtls.relConcernRoleType = dtls.concernRoleType;
    concernRoleRelationshipRecipModDtls.relConcernRoleID = dtls.concernRoleID;
    // The reciprocal's type follows the new original type, so changing PARENT to CHILD on one side
    // also changes the other side.
    concernRoleRelationshipRecipModDtls.relationshipType = concernRoleRelationshipRecipInsType;
    // Only the version number is taken from the stored reciprocal. Every other field comes from
    // details and the swap above.
    concernRoleRelationshipRecipModDtls.versionNo = concernRoleRelationshipRecipDtls.versionNo;

    concernRoleRecipRelationshipModKey.concernRoleRelationshipID = reciprocalRelationshipKey.concernRoleRecipRelationID;

    eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceID = concernRoleRecipRelationshipModKey.concernRoleRelationshipID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLERELATIONSHIP;
    evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
    evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

    eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    eiEvidenceModifyDtls.descriptor.assign((Struct) evidenceDescriptorModifyDtls);
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;
    eiEvidenceModifyDtls.evidenceObject = concernRoleRelationshipRecipModDtls;
    evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();

    // The reciprocal is modified last, after the original and any log entry.
    evidenceControllerObj.modifyEvidence(eiEvidenceKey, eiEvidenceModifyDtls);

  }

  /**
   * Helper method to cancel a relationship.
   *
   * @param key
   * generic struct
   *
   * @throws AppException
   * generic exception
   * @throws InformationalException
   * generic exception
   */
  private void cancelRelationship(final CancelRelationshipDetailsKey key)
    throws AppException, InformationalException {

    final ConcernRoleRelationship concernRoleRelationshipObj = ConcernRoleRelationshipFactory.newInstance();
    final ConcernRoleRelationshipKey concernRoleRelationshipKey = new ConcernRoleRelationshipKey();
    final ConcernRoleRelationshipDtls concernRoleRecipRelationshipDtls = new ConcernRoleRelationshipDtls();

    concernRoleRelationshipKey.concernRoleRelationshipID = key.concernRoleRelationshipID;

    // The stored original supplies the participant for the security and duplicate checks, and
    // supplies every field copied into the cancelled reciprocal.
    final ConcernRoleRelationshipDtls concernRoleRelationshipDtls = concernRoleRelationshipObj
      .read(concernRoleRelationshipKey);
    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = concernRoleRelationshipDtls.concernRoleID;
    // Security is checked for the participant on the stored record, not for any participant
    // supplied by the caller.
    final DataBasedSecurity dataBasedSecurity = SecurityImplementationFactory
      .get();
    final ParticipantSecurityCheckKey participantSecurityCheckKey = new ParticipantSecurityCheckKey();
    participantSecurityCheckKey.participantID = concernRoleRelationshipDtls.concernRoleID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;
    final DataBasedSecurityResult dataBasedSecurityResult = dataBasedSecurity
      .checkParticipantSecurity(participantSecurityCheckKey);

    if (!dataBasedSecurityResult.result) {
      // Check that the user has read only access to the participant
      if (dataBasedSecurityResult.readOnly) {
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
      }
      // Check that the user has sensitive access to the participant
      else if (dataBasedSecurityResult.restricted) {
        throw new AppException(
          GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
      } else {
        // user does not have permission to the participant
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
      }
    }

    final ClientMerge clientMergeObj = ClientMergeFactory.newInstance();

    // Blocks cancelling relationships of a participant that has been marked as a duplicate client.
    final NorvoraInd norvoraInd = clientMergeObj.isConcernRoleDuplicate(concernRoleKey);

    if (norvoraInd.statusInd) {

      ValidationManagerFactory
        .getManager()
        .throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLEREL_XRV_DUPLICATE_CLIENT_DELETE),
          "a", 0);
    }

    // Cancelling a record that is already cancelled raises a validation error.
    if (concernRoleRelationshipDtls.statusCode
      .equals(RECORDSTATUS.CANCELLED)) {

      ValidationManagerFactory
        .getManager()
        .throwWithLookup(
          new AppException(
            GENERAL.ERR_GENERAL_FV_RECORD_ALREADY_CANCELLED),
          "a", 27);
    }

    // The original is marked CANCELLED with the caller's version number and is then passed to
    // removeEvidence with the updated record as payload.
    concernRoleRelationshipDtls.statusCode = RECORDSTATUS.CANCELLED;
    concernRoleRelationshipDtls.versionNo = key.versionNo;

    final EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

    // The relationship ID is used directly as the evidence ID, the same convention as on modify.
    eiEvidenceKey.evidenceID = concernRoleRelationshipKey.concernRoleRelationshipID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLERELATIONSHIP;

    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls =
      new EvidenceDescriptorModifyDtls();

    evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    eiEvidenceModifyDtls.descriptor.assign((Struct) evidenceDescriptorModifyDtls);
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;
    eiEvidenceModifyDtls.evidenceObject = concernRoleRelationshipDtls;

    // The original is removed before the reciprocal is built.
    evidenceControllerObj.removeEvidence(eiEvidenceKey,
      eiEvidenceModifyDtls);

    // The key now holds the reciprocal's ID and is used for the second removal.
    concernRoleRelationshipKey.concernRoleRelationshipID = concernRoleRelationshipDtls.concernRoleRecipRelationID;

    // The reciprocal type is worked out again from the original's type instead of being read from
    // the stored reciprocal.
    String relationshipType = CodeTable.getOneItem(
      RELATIONSHIPRECIPTYPE.TABLENAME,
      concernRoleRelationshipDtls.relationshipType,
      TransactionInfo.getProgramLocale());

    // ensure relationship types are modified correctly.
    if (relationshipType.length() == 0) {
      // The helper fallback again uses the original's participant, type and relationship type.
      final ConcernRoleIDTypeRelationship concernRoleIDTypeRelationship = new ConcernRoleIDTypeRelationship();
      concernRoleIDTypeRelationship.concernRoleID = concernRoleRelationshipDtls.concernRoleID;
      concernRoleIDTypeRelationship.concernRoleType = concernRoleRelationshipDtls.concernRoleType;
      concernRoleIDTypeRelationship.relationshipType = concernRoleRelationshipDtls.relationshipType;

      final RelationshipTypeDetails relationshipTypeDetails = pdcParticipantHelper
        .get().determineRecipRelationshipType(concernRoleIDTypeRelationship);

      relationshipType = relationshipTypeDetails.relationshipType;
    }

    // The reciprocal is built from the cancelled original with the two sides swapped. Dates, end
    // reason and comments are taken from the original.
    concernRoleRecipRelationshipDtls.assign((Struct) concernRoleRelationshipDtls);
    concernRoleRecipRelationshipDtls.concernRoleID = concernRoleRelationshipDtls.relConcernRoleID;
    concernRoleRecipRelationshipDtls.concernRoleType = concernRoleRelationshipDtls.relConcernRoleType;
    concernRoleRecipRelationshipDtls.relConcernRoleID = concernRoleRelationshipDtls.concernRoleID;
    concernRoleRecipRelationshipDtls.relConcernRoleType = concernRoleRelationshipDtls.concernRoleType;
    concernRoleRecipRelationshipDtls.relationshipType = relationshipType;
    // The reciprocal points back at the original through the ID given in the key.
    concernRoleRecipRelationshipDtls.concernRoleRecipRelationID = key.concernRoleRelationshipID;
    concernRoleRecipRelationshipDtls.concernRoleRelationshipID = concernRoleRelationshipDtls.concernRoleRecipRelationID;
    concernRoleRecipRelationshipDtls.statusCode = RECORDSTATUS.CANCELLED;
    // The caller's single version number is applied to the reciprocal as well as to the original.
    concernRoleRecipRelationshipDtls.versionNo = key.versionNo;

    eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceID = concernRoleRelationshipKey.concernRoleRelationshipID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLERELATIONSHIP;
    evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
    evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

    eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    eiEvidenceModifyDtls.descriptor.assign((Struct) evidenceDescriptorModifyDtls);
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;
    eiEvidenceModifyDtls.evidenceObject = concernRoleRecipRelationshipDtls;
    // The reciprocal is removed with the same evidence type and a new descriptor dated today.
    evidenceControllerObj.removeEvidence(eiEvidenceKey,
      eiEvidenceModifyDtls);

  }

  /**
   * Helper method to retrieve the case participant role ID for a specified
   * case ID and concernRoleID
   *
   * @param caseIDKey
   * {@link CaseIDKey}
   * @param concernRoleKey
   * {@link ConcernRoleKey}
   *
   * @return caseParticipantRoleID
   *
   * @throws AppException
   * Generic Exception Signature
   * @throws InformationalException
   * Generic Exception Signature
   */
  private long getCaseParticipantRoleID(final CaseIDKey caseIDKey,
    ConcernRoleKey concernRoleKey)
    throws AppException, InformationalException {

    final CaseParticipantRole caseParticipantRoleObj = CaseParticipantRoleFactory.newInstance();

    // The value 0 is returned when no role matches, and callers read 0 as no role found.
    long relCaseParticipantRoleID = 0;

    // Only NORMAL-status RELATEDPERSON roles on the case are listed, so roles of other types or
    // statuses are never returned.
    final CaseIDTypeAndStatusKey caseIDTypeAndStatusKey = new CaseIDTypeAndStatusKey();
    caseIDTypeAndStatusKey.key.caseID = caseIDKey.caseID;
    caseIDTypeAndStatusKey.key.typeCode = CASEPARTICIPANTROLETYPE.RELATEDPERSON;
    caseIDTypeAndStatusKey.key.recordStatus = RECORDSTATUS.NORMAL;

    final CaseParticipantRoleIDAndNameDtlsList caseParticipantRoleIDAndNameDtlsList = caseParticipantRoleObj
      .listCaseParticipantRolesByTypeCaseIDAndStatus(caseIDTypeAndStatusKey);

    // The first role whose participantRoleID equals the concern role ID wins. For example, concern
    // role 202 with role 5001 returns 5001.
    for (CaseParticipantRoleNameDetails caseParticipantRoleNameDetails : caseParticipantRoleIDAndNameDtlsList.dtls.dtls) {
      if (caseParticipantRoleNameDetails.participantRoleID == concernRoleKey.concernRoleID) {
        relCaseParticipantRoleID = caseParticipantRoleNameDetails.caseParticipantRoleID;
        break;
      }
    }

    // Callers on the PDC path insert a new role when this returns 0, or pass the 0 on into
    // matchEvidenceDetails.
    return relCaseParticipantRoleID;
  }
}
