package norvora.pdc.impl;

import com.google.inject.Singleton;

import norvora.codetable.EVIDENCENATURE;
import norvora.codetable.GENDER;
import norvora.codetable.impl.EVIDENCENATUREEntry;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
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
 *
 * Implementation of the interface used when two pieces of evidence of the same
 * type are shared within the same effective period.
 *
 */
@Singleton
class PDCGenderEvidenceImpl extends AbstractPDCEvidenceImpl {

  /**
   * Is Multiple Time Line Per Type
   *
   * @param sharedEvidenceDetails sharedEvidenceDetails
   * @return boolean
   * @throws norvora.util.exception.AppException
   * @throws norvora.util.exception.InformationalException
   */
  @Override
  public boolean isMultipleTimeLinePerType(
    final DynamicEvidenceDataDetails sharedEvidenceDetails)
    throws AppException, InformationalException {

    // Gender keeps a single timeline per evidence type.
    return false;
  }

  /**
   * Match EvidenceDetails
   *
   * @param sharedEvidenceDetails sharedEvidenceDetails
   * @param sharedEffectiveDate sharedEffectiveDate
   * @param originalEvidenceDetails originalEvidenceDetails
   * @param originalEffectiveDate originalEffectiveDate
   * @return boolean
   * @throws norvora.util.exception.AppException
   * @throws norvora.util.exception.InformationalException
   */
  @Override
  public boolean matchEvidenceDetails(
    final DynamicEvidenceDataDetails sharedEvidenceDetails,
    final Date sharedEffectiveDate,
    final DynamicEvidenceDataDetails originalEvidenceDetails,
    final Date originalEffectiveDate)
    throws AppException, InformationalException {

    // Two records match when their gender values are equal; a gender missing
    // from either record is treated as matching. The effective dates are not checked.

    final EvidenceAttributeDataDetails sourceEvidenceAttributeDetails =
      new EvidenceAttributeDataDetails(sharedEvidenceDetails,
        EVIDENCENATUREEntry.get(EVIDENCENATURE.DYNAMIC));

    final EvidenceAttributeDataDetails targetEvidenceAttributeDetails =
      new EvidenceAttributeDataDetails(originalEvidenceDetails,
        EVIDENCENATUREEntry.get(EVIDENCENATURE.DYNAMIC));

    // Presence is checked in the attribute maps first, so values are compared only when both
    // records carry gender. The comparison is exact string equality of the stored codes.
    final boolean hasSameValueForGender =
      !sourceEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey(
        "gender")
        || !targetEvidenceAttributeDetails.getEvidenceAttributeMap()
          .containsKey("gender")
        || sharedEvidenceDetails.getAttribute("gender")
          .getValue()
          .equals(originalEvidenceDetails.getAttribute("gender")
            .getValue());

    // Gender is the only attribute considered. For example, a shared record with no gender matches
    // an original of any gender.
    final boolean isPartialMatch = hasSameValueForGender;

    return isPartialMatch;
  }

  /**
   * Assign Evidence Details
   *
   * @param sharedEvidenceDetails sharedEvidenceDetails
   * @param originalEvidenceDetails originalEvidenceDetails
   * @throws norvora.util.exception.AppException
   * @throws norvora.util.exception.InformationalException
   */
  @Override
  public void assignEvidenceDetails(
    final DynamicEvidenceDataDetails sharedEvidenceDetails,
    final DynamicEvidenceDataDetails originalEvidenceDetails)
    throws AppException, InformationalException {

    final DynamicEvidenceDataAttributeDetails participantShare =
      sharedEvidenceDetails.getAttribute("person");
    final DynamicEvidenceDataAttributeDetails participant =
      originalEvidenceDetails.getAttribute("person");
    // If there is no existing value populate it with the new value from the sharing evidence
    if (participant.getValue().isEmpty()){
      // When the original has no person, the shared person value must be numeric text, because
      // Long.parseLong rejects anything else.
      DynamicEvidenceTypeConverter.setAttribute(participant, Long.parseLong(participantShare.getValue()));
    }

    final String genderShare =
      sharedEvidenceDetails.getAttribute("gender").getValue();
    // If there is new, non-empty value then copy it to the original evidence
    if (!genderShare.isEmpty()){
      final DynamicEvidenceDataAttributeDetails gender =
        originalEvidenceDetails.getAttribute("gender");

      DynamicEvidenceTypeConverter.setAttribute(gender, new CodeTableItem(GENDER.TABLENAME, genderShare));
    }
  }

  /**
   * Get nonIdentical Evidence Modify Details
   *
   * @param shareEvidenceDetails shareEvidenceDetails
   * @param evidenceDetailsList evidenceDetailsList
   * @return norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls
   * @throws norvora.util.exception.AppException
   * @throws norvora.util.exception.InformationalException
   */
  @Override
  public EIEvidenceReadDtls getNonIdenticalEvidenceModifyDetails(
    final DynamicEvidenceDataDetails shareEvidenceDetails,
    final Set<EIEvidenceReadDtls> evidenceDetailsList)
    throws AppException, InformationalException {

    // If there are any evidences in the list, pick the first.
    return evidenceDetailsList.isEmpty()?null:evidenceDetailsList.iterator().next();
  }
}
