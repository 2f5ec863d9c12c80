package norvora.pdc.impl;

import com.google.inject.Singleton;

import norvora.codetable.EVIDENCENATURE;
import norvora.codetable.PHONETYPE;
import norvora.codetable.impl.EVIDENCENATUREEntry;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.creole.value.CodeTableItem;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.evidence.impl.EvidenceAttributeDataDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Implementation for PDCPhoneNumberEvidence class.
 */
@Singleton
class PDCPhoneNumberEvidenceImpl extends AbstractPDCEvidenceImpl {

  /**
   * Always true: phone number evidence may keep several timelines per type, whatever the details
   * passed in.
   */
  @Override
  public boolean isMultipleTimeLinePerType(final DynamicEvidenceDataDetails sharedEvidenceDetails)
    throws AppException, InformationalException {
    return true;
  }

  /**
   * Matches on phone type, area code, number and extension only. Country code, preferred
   * indicator, comments and the from and to dates are ignored. An attribute absent from either
   * side counts as equal. For example, if the shared record has no phoneExtension key, the match
   * rests on the other three.
   */
  @Override
  public boolean matchEvidenceDetails(final DynamicEvidenceDataDetails sharedEvidenceDetails,
    final norvora.util.type.Date sharedEffectiveDate, final DynamicEvidenceDataDetails originalEvidenceDetails,
    final norvora.util.type.Date originalEffectiveDate)
    throws AppException, InformationalException {

    // Both sides are wrapped as dynamic evidence so their attribute maps can be checked for each
    // key. The presence tests come first in each || chain, so getAttribute(...).getValue() runs
    // only when both records hold that key.
    final EvidenceAttributeDataDetails sourceEvidenceAttributeDetails = new EvidenceAttributeDataDetails(sharedEvidenceDetails, EVIDENCENATUREEntry.get(EVIDENCENATURE.DYNAMIC));
    final EvidenceAttributeDataDetails targetEvidenceAttributeDetails = new EvidenceAttributeDataDetails(originalEvidenceDetails, EVIDENCENATUREEntry.get(EVIDENCENATURE.DYNAMIC));

    // An attribute missing from either evidence is treated as matching.

    // From and to dates are not compared.

    // Phone types must match

    final boolean hasSameValueForPhoneType =
      (
      // attribute missing on shared evidence
      !sourceEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey("phoneType") ||
      // attribute missing on original evidence
          !targetEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey("phoneType") ||
          // match by extracting values and comparing them
          sharedEvidenceDetails.getAttribute("phoneType").getValue()
            .equals(
              originalEvidenceDetails.getAttribute("phoneType").getValue()
            )
      );

    // Phone area codes must match

    final boolean hasSameValueForPhoneAreaCode =
      (
      // attribute missing on shared evidence
      !sourceEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey("phoneAreaCode") ||
      // attribute missing on original evidence
          !targetEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey("phoneAreaCode") ||
          // match by extracting values and comparing them
          sharedEvidenceDetails.getAttribute("phoneAreaCode").getValue()
            .equals(
              originalEvidenceDetails.getAttribute("phoneAreaCode").getValue()
            )
      );

    // Phone numbers must match

    final boolean hasSameValueForPhoneNumber =
      (
      // attribute missing on shared evidence
      !sourceEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey("phoneNumber") ||
      // attribute missing on original evidence
          !targetEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey("phoneNumber") ||
          // match by extracting values and comparing them
          sharedEvidenceDetails.getAttribute("phoneNumber").getValue()
            .equals(
              originalEvidenceDetails.getAttribute("phoneNumber").getValue()
            )
      );

    // Phone extensions must match

    final boolean hasSameValueForPhoneExtension =
      (
      // attribute missing on shared evidence
      !sourceEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey("phoneExtension") ||
      // attribute missing on original evidence
          !targetEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey("phoneExtension") ||
          // match by extracting values and comparing them
          sharedEvidenceDetails.getAttribute("phoneExtension").getValue()
            .equals(
              originalEvidenceDetails.getAttribute("phoneExtension").getValue()
            )
      );

    // If the phone type, phone area code, phone number and phone extension
    // are the same then the evidence is considered a match (partial match in
    // evidence sharing terms)
    final boolean isPartialMatch = hasSameValueForPhoneType &&
    hasSameValueForPhoneAreaCode && hasSameValueForPhoneNumber && hasSameValueForPhoneExtension;

    // True only when all four checks pass. Values are compared as exact strings, so "555" and "
    // 555" do not match.
    return isPartialMatch;

  }

  /**
   * Copies each non-empty shared value onto the original. An empty shared string, or a zero shared
   * date, leaves the original's value unchanged, so sharing never blanks a field.
   */
  @Override
  public void assignEvidenceDetails(final DynamicEvidenceDataDetails sharedEvidenceDetails,
    final DynamicEvidenceDataDetails originalEvidenceDetails)
    throws AppException, InformationalException {

    // Replace the values of the original evidence with those provided by the
    // shared evidence
    final DynamicEvidenceDataAttributeDetails participantShare =
      sharedEvidenceDetails.getAttribute("participant");

    final DynamicEvidenceDataAttributeDetails participant =
      originalEvidenceDetails.getAttribute("participant");

    // Only set the participant when the original has none
    if (participant.getValue().isEmpty()) {
      // Runs only when the original has no participant. The shared participant value must then be
      // a decimal long string, or parseLong throws NumberFormatException.
      DynamicEvidenceTypeConverter.setAttribute(participant, Long.parseLong(participantShare.getValue()));
    }

    // Phone Country Code
    final String phoneCountryCodeShare = sharedEvidenceDetails
      .getAttribute("phoneCountryCode").getValue();

    if (!phoneCountryCodeShare.isEmpty()) {

      final DynamicEvidenceDataAttributeDetails phoneCountryCode =
        originalEvidenceDetails.getAttribute("phoneCountryCode");

      DynamicEvidenceTypeConverter.setAttribute(phoneCountryCode, phoneCountryCodeShare);

    }

    // Phone area code
    final String phoneAreaCodeShare =
      sharedEvidenceDetails.getAttribute("phoneAreaCode").getValue();

    if (!phoneAreaCodeShare.isEmpty()) {

      final DynamicEvidenceDataAttributeDetails phoneAreaCode =
        originalEvidenceDetails.getAttribute("phoneAreaCode");

      DynamicEvidenceTypeConverter.setAttribute(phoneAreaCode, phoneAreaCodeShare);

    }

    // Phone number
    final String phoneNumberShare =
      sharedEvidenceDetails.getAttribute("phoneNumber").getValue();

    if (!phoneNumberShare.isEmpty()) {

      final DynamicEvidenceDataAttributeDetails phoneNumber =
        originalEvidenceDetails.getAttribute("phoneNumber");

      DynamicEvidenceTypeConverter.setAttribute(phoneNumber, phoneNumberShare);

    }

    // Phone extension
    final String phoneExtensionShare =
      sharedEvidenceDetails.getAttribute("phoneExtension").getValue();

    if (!phoneExtensionShare.isEmpty()) {

      final DynamicEvidenceDataAttributeDetails phoneExtension =
        originalEvidenceDetails.getAttribute("phoneExtension");

      DynamicEvidenceTypeConverter.setAttribute(phoneExtension, phoneExtensionShare);

    }

    // From date
    final norvora.util.type.Date startDateShare = (norvora.util.type.Date) DynamicEvidenceTypeConverter
      .convert(sharedEvidenceDetails.getAttribute("fromDate"));

    // A zero date counts as unset and is not copied.
    if (!startDateShare.isZero()) {

      final DynamicEvidenceDataAttributeDetails startDate =
        originalEvidenceDetails.getAttribute("fromDate");

      DynamicEvidenceTypeConverter.setAttribute(startDate, startDateShare);

    }

    // To date
    final norvora.util.type.Date endDateShare = (norvora.util.type.Date) DynamicEvidenceTypeConverter
      .convert(sharedEvidenceDetails.getAttribute("toDate"));

    // A shared record with a zero end date leaves any existing end date on the original in place.
    if (!endDateShare.isZero()) {

      final DynamicEvidenceDataAttributeDetails endDate =
        originalEvidenceDetails.getAttribute("toDate");

      DynamicEvidenceTypeConverter.setAttribute(endDate, endDateShare);

    }

    // Phone type
    final String phoneTypeShare =
      sharedEvidenceDetails.getAttribute("phoneType").getValue();

    if (!phoneTypeShare.isEmpty()) {

      final DynamicEvidenceDataAttributeDetails phoneType =
        originalEvidenceDetails.getAttribute("phoneType");

      // Phone type is written as an item of the PHONETYPE code table, not as a plain string.
      DynamicEvidenceTypeConverter.setAttribute(phoneType,
        new CodeTableItem(PHONETYPE.TABLENAME, phoneTypeShare));

    }

    // Preferred indicator
    final String preferredIndShareString = sharedEvidenceDetails
      .getAttribute("preferredInd").getValue();
    // The raw string decides whether to copy. The converted Boolean is the value written.
    final boolean preferredIndShare = (Boolean) DynamicEvidenceTypeConverter
      .convert(sharedEvidenceDetails.getAttribute("preferredInd"));

    if (!preferredIndShareString.isEmpty()) {

      final DynamicEvidenceDataAttributeDetails preferredInd =
        originalEvidenceDetails.getAttribute("preferredInd");

      DynamicEvidenceTypeConverter.setAttribute(preferredInd, preferredIndShare);

    }

    // Comments
    final String commentsShare =
      sharedEvidenceDetails.getAttribute("comments").getValue();

    if (!commentsShare.isEmpty()) {

      final DynamicEvidenceDataAttributeDetails comments =
        originalEvidenceDetails.getAttribute("comments");

      DynamicEvidenceTypeConverter.setAttribute(comments, commentsShare);

    }

  }

  /**
   * Always returns null, so this type never picks an existing record from the set to modify.
   */
  @Override
  public EIEvidenceReadDtls
    getNonIdenticalEvidenceModifyDetails(
      final DynamicEvidenceDataDetails shareEvidenceDetails,
      final java.util.Set<EIEvidenceReadDtls> evidenceDetailsList)
      throws AppException, InformationalException {
    return null;
  }

}
