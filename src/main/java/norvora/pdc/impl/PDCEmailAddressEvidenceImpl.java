/*
 * Decides how shared email address evidence is compared with, and merged into, existing email
 * address evidence on a participant data case, as a singleton extension of
 * AbstractPDCEvidenceImpl. Matching looks only at the email address type and the email address,
 * and only where both records define the attribute. Merging copies each shared value that is
 * non-empty, or each non-zero date, over the existing record, while the participant is filled only
 * when the existing one is empty. No record is offered for modification of non-identical evidence.
 */
package norvora.pdc.impl;

import com.google.inject.Singleton;

import norvora.codetable.EMAILTYPE;
import norvora.codetable.EVIDENCENATURE;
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
 * Participant Data Cases - Email Address Evidence Implementation
 *
 */
@Singleton
class PDCEmailAddressEvidenceImpl extends AbstractPDCEvidenceImpl {

  /**
   * Flag to indicate if we can have multiple timeline evidence per evidence
   * type.
   */
  @Override
  public boolean isMultipleTimeLinePerType(
    final DynamicEvidenceDataDetails sharedEvidenceDetails)
    throws AppException, InformationalException {

    // The answer is the same whatever shared details are passed.
    return true;
  }

  /**
   * Treats the evidence as matching unless both records hold an email address
   * type or an email address and the values differ.
   *
   */
  @Override
  public boolean matchEvidenceDetails(
    DynamicEvidenceDataDetails sharedEvidenceDetails, Date sharedEffectiveDate,
    DynamicEvidenceDataDetails originalEvidenceDetails,
    Date originalEffectiveDate)
    throws AppException, InformationalException {

    // These maps only test which attributes each record defines; the compared values are read from
    // the dynamic details directly.
    final EvidenceAttributeDataDetails sourceEvidenceAttributeDetails = new EvidenceAttributeDataDetails(
      sharedEvidenceDetails,
      EVIDENCENATUREEntry.get(EVIDENCENATURE.DYNAMIC));

    final EvidenceAttributeDataDetails targetEvidenceAttributeDetails = new EvidenceAttributeDataDetails(
      originalEvidenceDetails,
      EVIDENCENATUREEntry.get(EVIDENCENATURE.DYNAMIC));

    // An attribute missing from either record counts as agreement. For example, shared type X with
    // no type on the original gives true, while type X against type Y gives false; the values are
    // compared only when both records define the attribute.
    final boolean hasSameValueForAddressType = !sourceEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey(
      "emailAddressType")
      || !targetEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey(
        "emailAddressType")
      || sharedEvidenceDetails.getAttribute("emailAddressType").getValue().equals(
        originalEvidenceDetails.getAttribute("emailAddressType").getValue());

    final boolean hasSameValueForEmailAddress = !sourceEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey(
      "emailAddress")
      || !targetEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey(
        "emailAddress")
      || sharedEvidenceDetails.getAttribute("emailAddress").getValue().equals(
        originalEvidenceDetails.getAttribute("emailAddress").getValue());

    // Both tests must pass, so equal types with different addresses do not match; the two
    // effective dates are not consulted.
    final boolean isPartialMatch = hasSameValueForAddressType && hasSameValueForEmailAddress;
    return isPartialMatch;
  }

  /**
   * Altering the assign logic to only merge the attributes that are present in
   * the evidence when a match is found
   *
   */
  @Override
  public void assignEvidenceDetails(
    final DynamicEvidenceDataDetails sharedEvidenceDetails,
    final DynamicEvidenceDataDetails originalEvidenceDetails)
    throws AppException, InformationalException {

    // participant
    final DynamicEvidenceDataAttributeDetails participantShare = sharedEvidenceDetails.getAttribute(
      "participant");
    final DynamicEvidenceDataAttributeDetails participant = originalEvidenceDetails.getAttribute(
      "participant");

    // An existing participant is never overwritten. When it is empty, the shared value is parsed
    // as a long, which throws NumberFormatException if that value is empty or not numeric.
    if (participant.getValue().isEmpty()) {

      DynamicEvidenceTypeConverter.setAttribute(participant,
        Long.parseLong(participantShare.getValue()));
    }

    // emailAddress
    final String emailAddressShare = sharedEvidenceDetails.getAttribute(
      "emailAddress").getValue();

    // Unlike the participant, a non-empty shared address replaces whatever the original holds.
    if (!emailAddressShare.isEmpty()) {

      final DynamicEvidenceDataAttributeDetails emailAddress = originalEvidenceDetails.getAttribute(
        "emailAddress");

      DynamicEvidenceTypeConverter.setAttribute(emailAddress,
        emailAddressShare);
    }

    // fromDate
    final Date startDateShare = (Date) DynamicEvidenceTypeConverter.convert(
      sharedEvidenceDetails.getAttribute("fromDate"));

    // A zero date is taken as unset, so the original keeps its own start date.
    if (!startDateShare.isZero()) {

      final DynamicEvidenceDataAttributeDetails startDate = originalEvidenceDetails.getAttribute(
        "fromDate");

      DynamicEvidenceTypeConverter.setAttribute(startDate, startDateShare);
    }

    // toDate
    final Date endDateShare = (Date) DynamicEvidenceTypeConverter.convert(
      sharedEvidenceDetails.getAttribute("toDate"));

    // The same rule as for the start date applies: a zero shared end date leaves the original end
    // date in place.
    if (!endDateShare.isZero()) {

      final DynamicEvidenceDataAttributeDetails endDate = originalEvidenceDetails.getAttribute(
        "toDate");

      DynamicEvidenceTypeConverter.setAttribute(endDate, endDateShare);
    }

    // emailAddressType
    final String emailAddressTypeShare = sharedEvidenceDetails.getAttribute(
      "emailAddressType").getValue();

    if (!emailAddressTypeShare.isEmpty()) {

      final DynamicEvidenceDataAttributeDetails emailAddressType = originalEvidenceDetails.getAttribute(
        "emailAddressType");

      // The raw shared code is stored as an item of the email type code table.
      DynamicEvidenceTypeConverter.setAttribute(emailAddressType,
        new CodeTableItem(EMAILTYPE.TABLENAME, emailAddressTypeShare));

    }

    // preferredInd
    final String preferredIndShareString = sharedEvidenceDetails.getAttribute(
      "preferredInd").getValue();

    // The string form decides whether to copy, and the converted boolean is what gets written, so
    // an empty shared indicator leaves the original flag unchanged.
    final boolean preferredIndShare = (Boolean) DynamicEvidenceTypeConverter.convert(
      sharedEvidenceDetails.getAttribute("preferredInd"));

    if (!preferredIndShareString.isEmpty()) {

      final DynamicEvidenceDataAttributeDetails preferredInd = originalEvidenceDetails.getAttribute(
        "preferredInd");

      DynamicEvidenceTypeConverter.setAttribute(preferredInd, preferredIndShare);
    }

    // comments
    final String commentsShare = sharedEvidenceDetails.getAttribute(
      "comments").getValue();

    if (!commentsShare.isEmpty()) {

      final DynamicEvidenceDataAttributeDetails comments = originalEvidenceDetails.getAttribute(
        "comments");

      DynamicEvidenceTypeConverter.setAttribute(comments, commentsShare);
    }
  }

  /**
   * Returns no evidence details for modification; always returns null.
   *
   */
  @Override
  public EIEvidenceReadDtls getNonIdenticalEvidenceModifyDetails(
    final DynamicEvidenceDataDetails shareEvidenceDetails,
    final Set<EIEvidenceReadDtls> evidenceDetailsList)
    throws AppException, InformationalException {

    // Returning null means this evidence type chooses no existing record for modification.
    return null;
  }
}
