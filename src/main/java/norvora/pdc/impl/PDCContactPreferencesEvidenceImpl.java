package norvora.pdc.impl;

import com.google.inject.Singleton;

import norvora.codetable.COMMUNICATIONMETHOD;
import norvora.codetable.EVIDENCENATURE;
import norvora.codetable.LANGUAGE;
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
 * Implementation for the PDCContactPreferences dynamic evidence
 */
@Singleton
class PDCContactPreferencesEvidenceImpl extends AbstractPDCEvidenceImpl {

  /**
   * Multiple Timeline per type of Contact Preferences evidence is not allowed.
   */
  @Override
  public boolean isMultipleTimeLinePerType(
    DynamicEvidenceDataDetails sharedEvidenceDetails)
    throws AppException, InformationalException {
    // Returning false means only one timeline exists per type, which
    // getNonIdenticalEvidenceModifyDetails relies on when it takes the first candidate.
    return false;
  }

  /**
   * Contact Preferences evidence is matched on the preferredCommunication and
   * preferredLanguage attributes. If one of those attributes is absent from
   * either object, then they will be assumed to partially match on the absent
   * attribute, meaning that it does not prevent a match.
   * Otherwise those attributes must have identical values.
   */
  @Override
  public boolean matchEvidenceDetails(
    DynamicEvidenceDataDetails sharedEvidenceDetails,
    Date sharedEffectiveDate, DynamicEvidenceDataDetails originalEvidenceDetails,
    Date originalEffectiveDate) throws AppException, InformationalException {

    // Both sides are wrapped with the dynamic evidence nature so the attribute map shows which
    // attributes each record defines.
    EvidenceAttributeDataDetails sourceEvidenceAttributeDetails = new EvidenceAttributeDataDetails(
      sharedEvidenceDetails, EVIDENCENATUREEntry.get(EVIDENCENATURE.DYNAMIC));
    EvidenceAttributeDataDetails targetEvidenceAttributeDetails = new EvidenceAttributeDataDetails(
      originalEvidenceDetails, EVIDENCENATUREEntry.get(EVIDENCENATURE.DYNAMIC));

    // True when either side lacks the attribute. The String cast and equals run only when both
    // maps contain the key. For example, if shared has no preferredCommunication and original has
    // one, the result is true.
    boolean hasSameValueForPreferredCommunication =
      (!sourceEvidenceAttributeDetails.getEvidenceAttributeMap()
        .containsKey("preferredCommunication")
        || !targetEvidenceAttributeDetails.getEvidenceAttributeMap()
          .containsKey("preferredCommunication")
        || sharedEvidenceDetails
          .getAttribute("preferredCommunication").getValue()
            .equals(originalEvidenceDetails.getAttribute(
              "preferredCommunication").getValue()));

    boolean hasSameValueForPreferredLanguage =
      (!sourceEvidenceAttributeDetails.getEvidenceAttributeMap()
        .containsKey("preferredLanguage")
        || !targetEvidenceAttributeDetails.getEvidenceAttributeMap()
          .containsKey("preferredLanguage")
        || sharedEvidenceDetails.getAttribute("preferredLanguage")
          .getValue().equals(originalEvidenceDetails
            .getAttribute("preferredLanguage").getValue()));

    // Both checks must hold, so a mismatch in either attribute rejects the match.
    boolean isPartialMatch =
      hasSameValueForPreferredCommunication
        && hasSameValueForPreferredLanguage;

    return isPartialMatch;
  }

  /**
   * With values set into a shared evidence, they replace the values in
   * corresponding original evidence. This is done by setting the attributes of
   * the original evidence with the attribute values of the shared evidence.
   */
  @Override
  public void assignEvidenceDetails(
    DynamicEvidenceDataDetails sharedEvidenceDetails,
    DynamicEvidenceDataDetails originalEvidenceDetails)
    throws AppException, InformationalException {
    DynamicEvidenceDataAttributeDetails participantShare =
      sharedEvidenceDetails.getAttribute("participant");
    DynamicEvidenceDataAttributeDetails participant =
      originalEvidenceDetails.getAttribute("participant");

    // Only assign the participant if the target doesn't have one
    if (participant.getValue().isEmpty()) {
      // The shared participant is held as a string and parsed to a long; a non-numeric value
      // throws NumberFormatException.
      DynamicEvidenceTypeConverter.setAttribute(participant,
        Long.parseLong(participantShare.getValue()));
    }

    // A blank shared value never clears an existing language on the original.
    String prefLanguageShare =
      sharedEvidenceDetails.getAttribute("preferredLanguage").getValue();

    // Only assign preferredLanguage if the shared evidence value is not empty
    if (!prefLanguageShare.isEmpty()) {
      DynamicEvidenceDataAttributeDetails prefLanguage =
        originalEvidenceDetails.getAttribute("preferredLanguage");
      DynamicEvidenceTypeConverter.setAttribute(prefLanguage,
        new CodeTableItem(LANGUAGE.TABLENAME, prefLanguageShare));
    }

    String prefCommMethodShare =
      sharedEvidenceDetails
        .getAttribute("preferredCommunication").getValue();

    // Only assign preferredCommunication if the shared evidence value is not empty
    if (!prefCommMethodShare.isEmpty()) {
      DynamicEvidenceDataAttributeDetails prefCommMethod =
        originalEvidenceDetails
          .getAttribute("preferredCommunication");
      DynamicEvidenceTypeConverter.setAttribute(prefCommMethod,
        new CodeTableItem(COMMUNICATIONMETHOD.TABLENAME, prefCommMethodShare));
    }

    // As with the other fields, blank shared comments leave the original comments in place.
    String commentsShare =
      sharedEvidenceDetails.getAttribute("comments").getValue();

    // Only assign comments if the shared evidence attribute value is not empty
    if (!commentsShare.isEmpty()) {
      DynamicEvidenceDataAttributeDetails comments =
        originalEvidenceDetails.getAttribute("comments");
      DynamicEvidenceTypeConverter.setAttribute(comments,
        commentsShare);
    }

  }

  /**
   * Return the EvidenceDataDetails that is partially changed from share evidence details.
   * Multiple Timeline is not supported, so just return the top one in the list.
   */
  @Override
  public EIEvidenceReadDtls getNonIdenticalEvidenceModifyDetails(
    DynamicEvidenceDataDetails shareEvidenceDetails,
    Set<EIEvidenceReadDtls> evidenceDetailsList)
    throws AppException, InformationalException {

    // The candidate returned is whichever element the set's iterator yields first. An empty set
    // returns null, so callers must handle null.
    return evidenceDetailsList.isEmpty() ? null
      : evidenceDetailsList.iterator().next();

  }

}
