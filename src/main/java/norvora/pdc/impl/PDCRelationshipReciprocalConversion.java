package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.Provider;

import norvora.codetable.CASEPARTICIPANTROLETYPE;
import norvora.codetable.RECORDSTATUS;
import norvora.codetable.RELATIONSHIPTYPECODE;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.intf.ConcernRole;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.sl.entity.struct.CaseParticipantRoleKey;
import norvora.core.sl.fact.CaseParticipantRoleFactory;
import norvora.core.sl.infrastructure.impl.ReciprocalEvidenceConversion;
import norvora.core.sl.intf.CaseParticipantRole;
import norvora.core.sl.struct.CaseParticipantRoleDetails;
import norvora.core.sl.struct.EvidenceTypeKey;
import norvora.core.struct.ConcernRoleIDTypeRelationship;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRoleTypeDetails;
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
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;

/**
 * Implementation of reciprocal evidence conversion for PDCRelationship type evidence.
 * 
 * 
 */
class PDCRelationshipReciprocalConversion implements ReciprocalEvidenceConversion {

  @Inject
  private EvidenceTypeDefDAO etDefDAO;

  @Inject
  private EvidenceTypeVersionDefDAO etVerDefDAO;

  /**
   * A Provider is used so the helper is resolved on each get() call rather than once at injection.
   */
  @Inject
  private Provider<PDCParticipantHelper> pdcParticipantHelper;

  public PDCRelationshipReciprocalConversion() {
  }

  /**
   * 
   * {@inheritDoc}
   * 
   */
  public Object getReciprocal(Object original, long targetCaseID)
      throws AppException, InformationalException {
    // Callers must pass DynamicEvidenceDataDetails for original. Any other type fails here with a
    // ClassCastException.
    DynamicEvidenceDataDetails dynamicEvidenceDataDetailsOriginal =
        (DynamicEvidenceDataDetails) original;

    // Get the active version of Evidence
    EvidenceTypeKey eType = new EvidenceTypeKey();
    // The reciprocal is always built as PDCRELATIONSHIPS evidence, whatever the original's type
    // code.
    eType.evidenceType = PDCConst.PDCRELATIONSHIPS;

    EvidenceTypeDef evidenceType =
        etDefDAO.readActiveEvidenceTypeDefByTypeCode(eType.evidenceType);
    // The reciprocal uses the version active today, not the original's version. The attribute copy
    // further down therefore relies on every attribute of the original also existing in that
    // version.
    EvidenceTypeVersionDef evTypeVersion =
        etVerDefDAO.getActiveEvidenceTypeVersionAtDate(evidenceType,
            Date.getCurrentDate());

    // Create a reciprocal Evidence of the active version.
    DynamicEvidenceDataDetails dynamicEvidenceDataDetailsReciprocal =
        DynamicEvidenceDataDetailsFactory.newInstance(evTypeVersion);

    // updating new reciprocal
    return updateNewReciprocalDetailsFromOriginal(
        dynamicEvidenceDataDetailsOriginal,
        dynamicEvidenceDataDetailsReciprocal, targetCaseID);
  }

  /**
   * {@inheritDoc}
   * 
   * */
  @Override
  public Object getUpdatedReciprocal(Object original,
      Object unmodifiedReciprocal)
      throws AppException, InformationalException {
    DynamicEvidenceDataDetails dynamicEvidenceDataDetailsOriginal =
        (DynamicEvidenceDataDetails) original;

    DynamicEvidenceDataDetails dynamicEvidenceDataDetailsReciprocal =
        (DynamicEvidenceDataDetails) unmodifiedReciprocal;

    // This is an existing reciprocal that needs to be updated from the original.
    return updateReciprocalDetailsFromOriginal(
        dynamicEvidenceDataDetailsOriginal,
        dynamicEvidenceDataDetailsReciprocal);
  }

  /**
   * {@inheritDoc}
   * 
   * */
  @Override
  public long getPrimaryParticipant(Object originalEvidence)
      throws AppException, InformationalException {

    DynamicEvidenceDataDetails dynamicEvidenceDataDetailsOriginal =
        (DynamicEvidenceDataDetails) originalEvidence;

    // The attribute holds a case participant role ID. The value returned is the concern role ID
    // behind it.
    return getParticipantID(dynamicEvidenceDataDetailsOriginal, "participant");
  }

  /**
   * {@inheritDoc}
   * 
   * */
  @Override
  public long getRelatedParticipant(Object originalEvidence)
      throws AppException, InformationalException {

    DynamicEvidenceDataDetails dynamicEvidenceDataDetailsOriginal =
        (DynamicEvidenceDataDetails) originalEvidence;

    return getParticipantID(dynamicEvidenceDataDetailsOriginal,
        "relatedParticipant");
  }

  /**
   * {@inheritDoc}
   *
   */
  @Override
  public boolean matchEvidenceDetails(Object evidenceDetails1,
      Object evidenceDetails2) throws AppException, InformationalException {
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails1 =
        (DynamicEvidenceDataDetails) evidenceDetails1;

    DynamicEvidenceDataDetails dynamicEvidenceDataDetails2 =
        (DynamicEvidenceDataDetails) evidenceDetails2;

    // Participants are compared by concern role rather than by case participant role ID. This lets
    // records on different cases match when they refer to the same people.
    CaseParticipantRole caseParticipantRoleObj =
        CaseParticipantRoleFactory.newInstance();
    CaseParticipantRoleKey caseParticipantRoleKey =
        new CaseParticipantRoleKey();

    // First record participant
    caseParticipantRoleKey.caseParticipantRoleID =
        (Long) DynamicEvidenceTypeConverter
            .convert(dynamicEvidenceDataDetails1.getAttribute("participant"));

    Long concernRoleID1 = caseParticipantRoleObj
        .readCaseIDandParticipantID(caseParticipantRoleKey).participantRoleID;

    // First record relatedParticipant
    caseParticipantRoleKey.caseParticipantRoleID =
        (Long) DynamicEvidenceTypeConverter.convert(
            dynamicEvidenceDataDetails1.getAttribute("relatedParticipant"));

    Long relConcernRoleID1 = caseParticipantRoleObj
        .readCaseIDandParticipantID(caseParticipantRoleKey).participantRoleID;

    // Second record participant
    caseParticipantRoleKey.caseParticipantRoleID =
        (Long) DynamicEvidenceTypeConverter
            .convert(dynamicEvidenceDataDetails2.getAttribute("participant"));

    Long concernRoleID2 = caseParticipantRoleObj
        .readCaseIDandParticipantID(caseParticipantRoleKey).participantRoleID;

    // Second record relatedParticipant
    caseParticipantRoleKey.caseParticipantRoleID =
        (Long) DynamicEvidenceTypeConverter.convert(
            dynamicEvidenceDataDetails2.getAttribute("relatedParticipant"));

    Long relConcernRoleID2 = caseParticipantRoleObj
        .readCaseIDandParticipantID(caseParticipantRoleKey).participantRoleID;

    // Records match in the same direction only: participant to participant and related to related.
    // The relationship types are compared as raw stored values.
    boolean match =
        dynamicEvidenceDataDetails1.getAttribute("relationshipType").getValue()
            .equals(dynamicEvidenceDataDetails2
                .getAttribute("relationshipType").getValue())
            && concernRoleID1.longValue() == concernRoleID2.longValue()
            && relConcernRoleID1.longValue() == relConcernRoleID2.longValue();

    return match;
  }

  /**
   * {@inheritDoc}
   *
   */
  @Override
  public boolean matchOriginalAndReciprocal(Object originalEvidence,
      Object reciprocalEvidence) throws AppException, InformationalException {
    DynamicEvidenceDataDetails dynamicEvidenceDataOriginal =
        (DynamicEvidenceDataDetails) originalEvidence;

    DynamicEvidenceDataDetails dynamicEvidenceDataReciprocal =
        (DynamicEvidenceDataDetails) reciprocalEvidence;

    CaseParticipantRole caseParticipantRoleObj =
        CaseParticipantRoleFactory.newInstance();
    CaseParticipantRoleKey caseParticipantRoleKey =
        new CaseParticipantRoleKey();

    // Evidence record participant
    caseParticipantRoleKey.caseParticipantRoleID =
        (Long) DynamicEvidenceTypeConverter
            .convert(dynamicEvidenceDataOriginal.getAttribute("participant"));

    Long concernRoleID1 = caseParticipantRoleObj
        .readCaseIDandParticipantID(caseParticipantRoleKey).participantRoleID;

    // Evidence record relatedParticipant
    caseParticipantRoleKey.caseParticipantRoleID =
        (Long) DynamicEvidenceTypeConverter.convert(
            dynamicEvidenceDataOriginal.getAttribute("relatedParticipant"));

    Long relConcernRoleID1 = caseParticipantRoleObj
        .readCaseIDandParticipantID(caseParticipantRoleKey).participantRoleID;

    // Reciprocal record participant
    caseParticipantRoleKey.caseParticipantRoleID =
        (Long) DynamicEvidenceTypeConverter
            .convert(dynamicEvidenceDataReciprocal.getAttribute("participant"));

    Long concernRoleID2 = caseParticipantRoleObj
        .readCaseIDandParticipantID(caseParticipantRoleKey).participantRoleID;

    // Reciprocal record relatedParticipant
    caseParticipantRoleKey.caseParticipantRoleID =
        (Long) DynamicEvidenceTypeConverter.convert(
            dynamicEvidenceDataReciprocal.getAttribute("relatedParticipant"));

    Long relConcernRoleID2 = caseParticipantRoleObj
        .readCaseIDandParticipantID(caseParticipantRoleKey).participantRoleID;

    // Evidence record relationship type
    String originalRelationshipType =
        dynamicEvidenceDataOriginal.getAttribute("relationshipType").getValue();

    ConcernRole concernRoleObj =
        ConcernRoleFactory.newInstance();

    // Read the ConcernRole for the original participant
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    // The reciprocal relationship type is derived from the original's primary participant: its
    // concern role ID, its concern role type and the original relationship type.
    concernRoleKey.concernRoleID = concernRoleID1;
    ConcernRoleTypeDetails concernRoleTypeDetails =
        concernRoleObj.readConcernRoleType(concernRoleKey);

    ConcernRoleIDTypeRelationship concernRoleIDTypeRelationship =
        new ConcernRoleIDTypeRelationship();
    concernRoleIDTypeRelationship.concernRoleID = concernRoleKey.concernRoleID;
    concernRoleIDTypeRelationship.concernRoleType =
        concernRoleTypeDetails.concernRoleType;
    concernRoleIDTypeRelationship.relationshipType = originalRelationshipType;

    RelationshipTypeDetails relationshipTypeDetailsRec =
        pdcParticipantHelper.get()
            .determineRecipRelationshipType(concernRoleIDTypeRelationship);

    // Evidence record from date
    Date fromDate1 =
        (Date) DynamicEvidenceTypeConverter.convert(
            dynamicEvidenceDataOriginal.getAttribute("fromDate"));

    // Reciprocal record from date
    Date fromDate2 =
        (Date) DynamicEvidenceTypeConverter.convert(
            dynamicEvidenceDataReciprocal.getAttribute("fromDate"));

    // Evidence record To date
    DynamicEvidenceDataAttributeDetails toDate1DyEviAtrr =
        dynamicEvidenceDataOriginal.getAttribute("toDate");
    Date toDate1 = (Date) DynamicEvidenceTypeConverter.convert(toDate1DyEviAtrr);

    // Reciprocal record To date
    DynamicEvidenceDataAttributeDetails toDate2DyEviAtrr =
        dynamicEvidenceDataReciprocal.getAttribute("toDate");
    Date toDate2 = (Date) DynamicEvidenceTypeConverter.convert(toDate2DyEviAtrr);

    // before() and after() are strict throughout. Periods that only touch on a single day are not
    // treated as overlapping.
    boolean modify = false;

    // use the dates to determine whether or not the records were intended as a
    // match, i.e. whether their periods overlap
    if (toDate1DyEviAtrr.getValue().isEmpty()) {
      // The original record has no end date
      if (toDate2DyEviAtrr.getValue().isEmpty()) {
        modify = true; // Both open-ended, so they overlap.
      } else {
        // Overlap when the original starts before the reciprocal ends.
        modify = fromDate1.before(toDate2);
      }
    } else {
      if (toDate2DyEviAtrr.getValue().isEmpty()) {
        // The original is closed and the reciprocal is open-ended. They overlap only when the
        // original ends after the reciprocal starts. For example, an original ending on day 10
        // overlaps a reciprocal starting on day 5, but not one starting on day 10, because after()
        // is strict.
        modify = toDate1.after(fromDate2);
      } else {
        // Check that the newStart is before the oldTo and the newTo is after
        // the oldStart
        modify = fromDate1.before(toDate2) && toDate1.after(fromDate2);
      }
    }

    // Same start date, with the original ending on or after the reciprocal's end.
    boolean exactmatch = fromDate1.equals(fromDate2)
        && !toDate1.before(toDate2);

    // Participants are compared crosswise. The original's participant must be the reciprocal's
    // related participant, and the other way round. Otherwise a record in the same direction would
    // be taken for the reciprocal.
    boolean match =
        dynamicEvidenceDataReciprocal.getAttribute("relationshipType").getValue()
            .equals(relationshipTypeDetailsRec.relationshipType)
            && concernRoleID1.longValue() == relConcernRoleID2.longValue()
            && relConcernRoleID1.longValue() == concernRoleID2.longValue()
            && (modify || exactmatch);

    return match;
  }

  /**
   * Method is used to map the values from the original evidence to reciprocal
   * evidence.
   *
   * @param originalDetails Contains details of the original evidence.
   * @param reciprocalDetails Contains details of the unmodified reciprocal evidence present
   *  in reciprocal side.
   * @param targetCaseID targetCaseID for case participant role ID
   * @return updated Data Evidence Details
   * @throws AppException
   * @throws InformationalException
   */

  private DynamicEvidenceDataDetails updateNewReciprocalDetailsFromOriginal(
      DynamicEvidenceDataDetails originalDetails,
      DynamicEvidenceDataDetails reciprocalDetails, long targetCaseID)
      throws AppException, InformationalException {

    // Create the ConcernRole handle
    ConcernRole concernRoleObj =
        ConcernRoleFactory.newInstance();

    // Read the ConcernRole for the original participant
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    // The original's primary participant supplies the concern role type used to work out the
    // reciprocal relationship type.
    concernRoleKey.concernRoleID = getParticipantID(originalDetails,
        "participant");

    ConcernRoleTypeDetails concernRoleTypeDetails =
        concernRoleObj.readConcernRoleType(concernRoleKey);

    // Evidence record relationship type
    String relationshipTypeOriginal =
        originalDetails.getAttribute("relationshipType").getValue();

    ConcernRoleIDTypeRelationship concernRoleIDTypeRelationship =
        new ConcernRoleIDTypeRelationship();
    concernRoleIDTypeRelationship.concernRoleID = concernRoleKey.concernRoleID;
    concernRoleIDTypeRelationship.concernRoleType =
        concernRoleTypeDetails.concernRoleType;
    concernRoleIDTypeRelationship.relationshipType = relationshipTypeOriginal;

    RelationshipTypeDetails relationshipTypeDetailsRec =
        pdcParticipantHelper.get()
            .determineRecipRelationshipType(concernRoleIDTypeRelationship);

    // Swap the participants between the original and reciprocal evidence.
    long participantIDRec = getRelatedParticipant(originalDetails);
    // The sides are swapped. The original's related participant becomes the reciprocal's primary,
    // and the original's primary becomes the reciprocal's related participant.
    long relParticipantIDRec = getPrimaryParticipant(originalDetails);

    long caseParticipantRoleIDRec =
        pdcParticipantHelper.get()
            .getCaseParticipantRoleID(targetCaseID, participantIDRec,
                CASEPARTICIPANTROLETYPE.PRIMARY);

    // A return of 0 means no PRIMARY role exists for that participant on the target case. In that
    // case the MEMBER role is tried next.
    if (0L == caseParticipantRoleIDRec) {

      caseParticipantRoleIDRec =
          pdcParticipantHelper.get()
              .getCaseParticipantRoleID(targetCaseID, participantIDRec,
                  CASEPARTICIPANTROLETYPE.MEMBER);
    }

    long caseParticipantRoleIDRelatedRec =
        pdcParticipantHelper.get()
            .getCaseParticipantRoleID(targetCaseID, relParticipantIDRec,
                CASEPARTICIPANTROLETYPE.RELATEDPERSON);

    // The original's primary participant has no RELATEDPERSON role on the target case. A new one
    // is inserted, starting today, so the reciprocal can refer to it.
    if (0L == caseParticipantRoleIDRelatedRec) {

      CaseParticipantRole caseParticipantRoleObj =
          CaseParticipantRoleFactory.newInstance();

      CaseParticipantRoleDetails caseParticipantRoleDetails =
          new CaseParticipantRoleDetails();

      // Create new CaseParticipantRole for the original Related person.
      caseParticipantRoleDetails.dtls.caseID = targetCaseID;

      caseParticipantRoleDetails.dtls.fromDate = Date.getCurrentDate();

      caseParticipantRoleDetails.dtls.participantRoleID = relParticipantIDRec;

      caseParticipantRoleDetails.dtls.recordStatus = RECORDSTATUS.NORMAL;

      caseParticipantRoleDetails.dtls.toDate = Date.kZeroDate;

      caseParticipantRoleDetails.dtls.typeCode =
          CASEPARTICIPANTROLETYPE.RELATEDPERSON;

      caseParticipantRoleObj.insertCaseParticipantRole(caseParticipantRoleDetails);

      // The generated ID is read back from the details struct after the insert.
      caseParticipantRoleIDRelatedRec =
          caseParticipantRoleDetails.dtls.caseParticipantRoleID;
    }

    // Updating the reciprocal Evidence details from the original Evidence details
    for (DynamicEvidenceDataAttributeDetails listDetails : originalDetails
        .getAttributes()) {

      // This copies every attribute, including the original's participant IDs, which belong to the
      // original case. The reciprocal relationship type and both participant IDs are then
      // overwritten below. They must stay after this loop, or the copy would replace them again.
      reciprocalDetails.getAttribute(listDetails.getName())
          .setValue(listDetails.getValue());
    }

    // Updating relationship type for recprocal based on original
    DynamicEvidenceDataAttributeDetails relationshipTypeAttrRec =
        reciprocalDetails.getAttribute("relationshipType");

    DynamicEvidenceTypeConverter.setAttribute(
        relationshipTypeAttrRec,
        new CodeTableItem(RELATIONSHIPTYPECODE.TABLENAME,
            relationshipTypeDetailsRec.relationshipType));

    // Updating participant for recprocal based on original
    DynamicEvidenceDataAttributeDetails participantAttrRec =
        reciprocalDetails.getAttribute("participant");
    // These are case participant role IDs on the target case, not concern role IDs.
    DynamicEvidenceTypeConverter.setAttribute(participantAttrRec,
        caseParticipantRoleIDRec);

    // Updating relatedParticipant for recprocal based on original
    DynamicEvidenceDataAttributeDetails relatedParticipantAttrRec =
        reciprocalDetails.getAttribute("relatedParticipant");
    DynamicEvidenceTypeConverter.setAttribute(relatedParticipantAttrRec,
        caseParticipantRoleIDRelatedRec);

    return reciprocalDetails;
  }

  /**
   * Method is used to map the values from the original evidence to reciprocal
   * evidence.
   *
   *
   * @param originalDetails Contains details of the original evidence.
   * @param reciprocalDetails Contains details of the unmodified reciprocal evidence present
   *  in reciprocal side.
   * @return Updated Data Evidence Details
   * @throws AppException
   * @throws InformationalException
   */
  private DynamicEvidenceDataDetails updateReciprocalDetailsFromOriginal(
      DynamicEvidenceDataDetails originalDetails,
      DynamicEvidenceDataDetails reciprocalDetails)
      throws AppException, InformationalException {

    // Get the CaseParticipantRoleID of the original related participant. This
    // will be used to get the participantID
    long caseParticipantRoleID = Long.parseLong(
        originalDetails.getAttribute("relatedParticipant").getValue());

    // This is the entity-layer CaseParticipantRole, used for a plain read by key. It is distinct
    // from the service-layer interface imported at the top.
    norvora.core.sl.entity.intf.CaseParticipantRole caseParticipantRoleObj =
        norvora.core.sl.entity.fact.CaseParticipantRoleFactory.newInstance();

    CaseParticipantRoleKey caseParticipantRoleKey =
        new CaseParticipantRoleKey();
    caseParticipantRoleKey.caseParticipantRoleID = caseParticipantRoleID;

    CaseParticipantRoleDtls caseParticipantRoleDtls =
        caseParticipantRoleObj.read(caseParticipantRoleKey);

    ConcernRoleKey key = new ConcernRoleKey();
    // In this path the concern role type comes from the original's related participant. The update
    // path for a new reciprocal uses the primary participant instead.
    key.concernRoleID = caseParticipantRoleDtls.participantRoleID;
    String originalConcernRoleType =
        ConcernRoleFactory.newInstance().read(key).concernRoleType;

    // Evidence record relationship type
    ConcernRoleIDTypeRelationship concernRoleIDTypeRelationship =
        new ConcernRoleIDTypeRelationship();
    concernRoleIDTypeRelationship.concernRoleID =
        caseParticipantRoleDtls.participantRoleID;
    concernRoleIDTypeRelationship.concernRoleType = originalConcernRoleType;
    concernRoleIDTypeRelationship.relationshipType =
        originalDetails.getAttribute("relationshipType").getValue();

    RelationshipTypeDetails relationshipTypeDetailsRec =
        pdcParticipantHelper.get()
            .determineRecipRelationshipType(concernRoleIDTypeRelationship);

    // The reciprocal's own participant IDs are saved before the copy loop. The loop overwrites
    // them with the original's case participant role IDs, and they are restored afterwards. Moving
    // these reads below the loop would point the reciprocal at the original case's roles.
    long caseParticipantRoleIDRec = Long
        .parseLong(reciprocalDetails.getAttribute("participant").getValue());

    long relCaseParticipantRoleIDRec = Long.parseLong(reciprocalDetails
        .getAttribute("relatedParticipant").getValue());

    String relationshipTypeRec = relationshipTypeDetailsRec.relationshipType;

    // Updating the reciprocal Evidence details from the original Evidence details
    for (DynamicEvidenceDataAttributeDetails listDetails : originalDetails
        .getAttributes()) {

      // Each original attribute name is looked up on the reciprocal, so both records are expected
      // to share the same attribute set.
      reciprocalDetails.getAttribute(listDetails.getName())
          .setValue(listDetails.getValue());
    }

    // Updating relationship type for recprocal based on original
    DynamicEvidenceDataAttributeDetails relationshipTypeAttrRec =
        reciprocalDetails.getAttribute("relationshipType");
    DynamicEvidenceTypeConverter.setAttribute(
        relationshipTypeAttrRec,
        new CodeTableItem(RELATIONSHIPTYPECODE.TABLENAME, relationshipTypeRec));

    // Updating participant for recprocal based on original
    DynamicEvidenceDataAttributeDetails participantAttrRec =
        reciprocalDetails.getAttribute("participant");
    // This restores the reciprocal's own participant, saved before the copy. The participants are
    // not swapped again here, because the existing reciprocal already holds them in reversed
    // order.
    DynamicEvidenceTypeConverter.setAttribute(participantAttrRec,
        caseParticipantRoleIDRec);

    // Updating relatedParticipant for recprocal based on original
    DynamicEvidenceDataAttributeDetails relatedParticipantAttrRec =
        reciprocalDetails.getAttribute("relatedParticipant");
    DynamicEvidenceTypeConverter.setAttribute(relatedParticipantAttrRec,
        relCaseParticipantRoleIDRec);

    return reciprocalDetails;
  }

  /**
   * This method returns participantID.
   *
   * @param originalEvidence Contains details of the original evidence.
   * @param caseParticipantAttributeName Contains name of the attribute of the caseParticipant.
   * @return participantID
   * @throws AppException
   * @throws InformationalException
   */
  private long getParticipantID(
      DynamicEvidenceDataDetails originalEvidence,
      String caseParticipantAttributeName)
      throws AppException, InformationalException {

    // Get the CaseParticipantRoleID of the original participant. This will be
    // used to get the participantID
    long caseParticipantRoleID = Long
        .parseLong(originalEvidence.getAttribute(caseParticipantAttributeName)
            .getValue());

    // This is the entity-layer read by case participant role ID. It is the same lookup used for
    // the related participant during an update.
    norvora.core.sl.entity.intf.CaseParticipantRole caseParticipantRoleObj =
        norvora.core.sl.entity.fact.CaseParticipantRoleFactory.newInstance();

    CaseParticipantRoleKey caseParticipantRoleKey =
        new CaseParticipantRoleKey();
    caseParticipantRoleKey.caseParticipantRoleID = caseParticipantRoleID;

    // Return the participantID
    CaseParticipantRoleDtls caseParticipantRoleDtls =
        caseParticipantRoleObj.read(caseParticipantRoleKey);

    // The result is the concern role ID of the participant.
    return caseParticipantRoleDtls.participantRoleID;
  }
}
