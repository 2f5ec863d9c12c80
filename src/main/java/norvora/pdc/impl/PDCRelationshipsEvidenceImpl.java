/*
 * Compares and merges two Participant Relationship dynamic evidence records when evidence is
 * shared. matchEvidenceDetails turns the participant and related participant case participant role
 * IDs into participant role IDs. It treats an attribute that is missing on either side as a
 * wildcard, so two records count as a partial match unless a field present on both differs.
 * assignEvidenceDetails then copies values from the shared record into the original. It overwrites
 * dates, codes and comments only when the shared value is not empty or zero. The class is a Guice
 * singleton and holds no fields.
 */
package norvora.pdc.impl;

import com.google.inject.Singleton;

import norvora.codetable.EVIDENCENATURE;
import norvora.codetable.RELATIONSHIPENDREASON;
import norvora.codetable.RELATIONSHIPTYPECODE;
import norvora.codetable.impl.EVIDENCENATUREEntry;
import norvora.core.sl.entity.struct.CaseParticipantRoleKey;
import norvora.core.sl.fact.CaseParticipantRoleFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.intf.CaseParticipantRole;
import norvora.creole.value.CodeTableItem;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.evidence.impl.EvidenceAttributeDataDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;

import java.util.Set;

/**
 * Class that is used to find a partial match between two instances of Participant
 * Relationships Dynamic evidence with an evidence data attribute used to identify
 * duplicate record.
 *
 */
@Singleton
class PDCRelationshipsEvidenceImpl extends AbstractPDCEvidenceImpl {

  /**
   * Returns true whatever record it is given; the argument is never read.
   */
  @Override
  public boolean isMultipleTimeLinePerType(DynamicEvidenceDataDetails sharedEvidenceDetails)
      throws AppException, InformationalException {
    return true;
  }

  /**
   * Method matchEvidenceDetails
   *
   * Checks if two dynamic evidence records are duplicates
   *
   * @param originalEvidenceDetails DynamicEvidenceDataDetails
   * @param sharedEvidenceDetails DynamicEvidenceDataDetails
   *
   * @return boolean
   *
   */
  @Override
  public boolean matchEvidenceDetails(DynamicEvidenceDataDetails sharedEvidenceDetails,
      Date sharedEffectiveDate,
      DynamicEvidenceDataDetails originalEvidenceDetails, Date originalEffectiveDate)
      throws AppException, InformationalException {

    // Wraps each record in an attribute map so that the code can test whether an attribute is
    // present before reading it; source is the shared record and target is the original.
    EvidenceAttributeDataDetails sourceEvidenceAttributeDetails = new EvidenceAttributeDataDetails(
      sharedEvidenceDetails, EVIDENCENATUREEntry.get(EVIDENCENATURE.DYNAMIC));

    EvidenceAttributeDataDetails targetEvidenceAttributeDetails = new EvidenceAttributeDataDetails(
      originalEvidenceDetails, EVIDENCENATUREEntry.get(EVIDENCENATURE.DYNAMIC));

    // One key object serves all four lookups; each block sets caseParticipantRoleID just before
    // its read, so every set must stay directly before its read.
    final CaseParticipantRole caseParticipantRoleObj = CaseParticipantRoleFactory.newInstance();
    final CaseParticipantRoleKey caseParticipantRoleKey = new CaseParticipantRoleKey();

    // Zero means the attribute is absent. The stored value is a case participant role ID, which is
    // resolved here to the participant role ID, so the records are compared by that resolved ID
    // rather than by the case participant role ID.
    long concernRoleIDShare = 0;
    if (sourceEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey(
      "participant")) {
      caseParticipantRoleKey.caseParticipantRoleID = (Long) DynamicEvidenceTypeConverter.convert(
        sharedEvidenceDetails.getAttribute("participant"));
      concernRoleIDShare = caseParticipantRoleObj.readCaseIDandParticipantID(
        caseParticipantRoleKey).participantRoleID;
    }

    long relConcernRoleIDShare = 0;
    if (sourceEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey(
      "relatedParticipant")) {
      caseParticipantRoleKey.caseParticipantRoleID = (Long) DynamicEvidenceTypeConverter.convert(
        sharedEvidenceDetails.getAttribute("relatedParticipant"));
      relConcernRoleIDShare = caseParticipantRoleObj.readCaseIDandParticipantID(
        caseParticipantRoleKey).participantRoleID;
    }

    long concernRoleID = 0;
    if (targetEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey(
      "participant")) {
      caseParticipantRoleKey.caseParticipantRoleID = (Long) DynamicEvidenceTypeConverter.convert(
        originalEvidenceDetails.getAttribute("participant"));
      concernRoleID = caseParticipantRoleObj.readCaseIDandParticipantID(
        caseParticipantRoleKey).participantRoleID;
    }

    long relConcernRoleID = 0;
    if (targetEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey(
      "relatedParticipant")) {
      caseParticipantRoleKey.caseParticipantRoleID = (Long) DynamicEvidenceTypeConverter.convert(
        originalEvidenceDetails.getAttribute("relatedParticipant"));
      relConcernRoleID = caseParticipantRoleObj.readCaseIDandParticipantID(
        caseParticipantRoleKey).participantRoleID;
    }

    // The relationship type counts as equal when either record lacks the attribute; otherwise the
    // two raw code strings must match exactly.
    boolean hasSameValueForRelationshipType = !sourceEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey(
      "relationshipType")
        || !targetEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey(
          "relationshipType")
        || sharedEvidenceDetails.getAttribute("relationshipType").getValue().equals(
          originalEvidenceDetails.getAttribute("relationshipType").getValue());

    // Zero on either side acts as a wildcard: for example, shared 101 and original 0 match, while
    // shared 101 and original 102 do not. A resolved ID of zero is treated the same as an absent
    // attribute.
    boolean hasSameValueForParticipant = (concernRoleIDShare == 0)
        || (concernRoleID == 0) || (concernRoleIDShare == concernRoleID);

    boolean hasSameValueForRelParticipant = (relConcernRoleIDShare == 0)
        || (relConcernRoleID == 0) || (relConcernRoleIDShare == relConcernRoleID);

    // All three checks must hold. Dates, end reason and comments are not compared, so two records
    // that differ only in their dates still match.
    boolean isPartialMatch = hasSameValueForRelationshipType
        && hasSameValueForParticipant && hasSameValueForRelParticipant;

    return isPartialMatch;
  }

  /**
   * Method assignEvidenceDetails
   *
   * @param sharedEvidenceDetails DynamicEvidenceDataDetails.
   * @param originalEvidenceDetails DynamicEvidenceDataDetails.
   *
   */
  @Override
  public void assignEvidenceDetails(
      DynamicEvidenceDataDetails sharedEvidenceDetails,
      DynamicEvidenceDataDetails originalEvidenceDetails)
      throws AppException, InformationalException {

    // The participant and related participant are copied without any check on the shared value,
    // unlike the later fields.
    DynamicEvidenceDataAttributeDetails participantShare = sharedEvidenceDetails.getAttribute(
      "participant");
    DynamicEvidenceDataAttributeDetails participant = originalEvidenceDetails.getAttribute(
      "participant");
    DynamicEvidenceTypeConverter.setAttribute(participant,
      DynamicEvidenceTypeConverter.convert(participantShare));

    DynamicEvidenceDataAttributeDetails relParticipantShare = sharedEvidenceDetails.getAttribute(
      "relatedParticipant");
    DynamicEvidenceDataAttributeDetails relParticipant = originalEvidenceDetails.getAttribute(
      "relatedParticipant");
    DynamicEvidenceTypeConverter.setAttribute(relParticipant,
      DynamicEvidenceTypeConverter.convert(relParticipantShare));

    // The start date is copied only when the shared date is not zero, so a blank shared date keeps
    // the original's value instead of clearing it.
    Date startDateShare = (Date) DynamicEvidenceTypeConverter.convert(
      sharedEvidenceDetails.getAttribute("fromDate"));

    if (!startDateShare.isZero()) {
      DynamicEvidenceDataAttributeDetails startDate = originalEvidenceDetails.getAttribute(
        "fromDate");
      DynamicEvidenceTypeConverter.setAttribute(startDate, startDateShare);
    }

    Date endDateShare = (Date) DynamicEvidenceTypeConverter.convert(
      sharedEvidenceDetails.getAttribute("toDate"));
    // The end date follows the same rule: a zero shared end date leaves the original's end date as
    // it was.
    if (!endDateShare.isZero()) {
      DynamicEvidenceDataAttributeDetails endDate = originalEvidenceDetails.getAttribute(
        "toDate");
      DynamicEvidenceTypeConverter.setAttribute(endDate, endDateShare);
    }

    // The code string is wrapped in a CodeTableItem with its own table name before it is set; an
    // empty shared string leaves the original code unchanged.
    String relationshipTypeShare = sharedEvidenceDetails.getAttribute(
      "relationshipType").getValue();
    if (!relationshipTypeShare.isEmpty()) {
      DynamicEvidenceDataAttributeDetails relationshipType = originalEvidenceDetails.getAttribute(
        "relationshipType");
      DynamicEvidenceTypeConverter.setAttribute(relationshipType,
        new CodeTableItem(RELATIONSHIPTYPECODE.TABLENAME, relationshipTypeShare));
    }

    // The end reason works the same way but uses the RELATIONSHIPENDREASON table.
    String endReasonShare = sharedEvidenceDetails.getAttribute("endReason").getValue();
    if (!endReasonShare.isEmpty()) {
      DynamicEvidenceDataAttributeDetails endReason = originalEvidenceDetails.getAttribute(
        "endReason");
      DynamicEvidenceTypeConverter.setAttribute(endReason,
        new CodeTableItem(RELATIONSHIPENDREASON.TABLENAME, endReasonShare));
    }

    // Comments are set as a plain string, and empty shared comments keep the original's text.
    String commentsShare = sharedEvidenceDetails.getAttribute("comments").getValue();
    if (!commentsShare.isEmpty()) {
      DynamicEvidenceDataAttributeDetails comments =  originalEvidenceDetails.getAttribute("comments");
      DynamicEvidenceTypeConverter.setAttribute(comments, commentsShare);
    }
  }

  /**
   * Returns null for any input; the given set is not examined.
   */
  @Override
  public EIEvidenceReadDtls getNonIdenticalEvidenceModifyDetails(
      DynamicEvidenceDataDetails shareEvidenceDetails, Set<EIEvidenceReadDtls> evidenceDetailsList)
          throws AppException, InformationalException {
    return null;
  }
}
