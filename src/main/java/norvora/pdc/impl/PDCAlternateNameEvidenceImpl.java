package norvora.pdc.impl;

import com.google.inject.Singleton;

import norvora.codetable.ALTERNATENAMETYPE;
import norvora.codetable.EVIDENCENATURE;
import norvora.codetable.PERSONSUFFIX;
import norvora.codetable.PERSONTITLE;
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

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

/**
 * Custom evidence implementation class integrated with the Alternate Name
 * Evidence-type for the Evidence Sharing Solution.
 */
@Singleton
class PDCAlternateNameEvidenceImpl extends AbstractPDCEvidenceImpl {

  /**
   * Indicates whether multiple time lines for the evidence type should be
   * supported.
   *
   * @param sharedEvidenceDetails The shared evidence details.
   *
   * @return <code>true</code> if supported, <code>false</code> otherwise.
   *
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public boolean isMultipleTimeLinePerType(
    DynamicEvidenceDataDetails sharedEvidenceDetails) throws AppException,
      InformationalException {

    // REGISTERED and PREFERRED names each keep a single timeline, so a new one of that type
    // replaces the existing one. Every other name type may have several timelines side by side.
    final String nameTypeShare = sharedEvidenceDetails.getAttribute("nameType").getValue();

    if (!nameTypeShare.equals(ALTERNATENAMETYPE.REGISTERED)
      && !nameTypeShare.equals(ALTERNATENAMETYPE.PREFERRED)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Executes custom matching logic to determine whether the original evidence
   * details match the shared evidence details - beyond the participants and
   * evidence type.
   *
   * @param sharedEvidenceDetails The shared evidence details.
   * @param sharedEffectiveDate The shared effective date.
   * @param originalEvidenceDetails The original evidence details.
   * @param originalEffectiveDate The original effective date.
   *
   * @return <code>true</code> if the original evidence matches the shared
   *     evidence, <code>false</code> otherwise.
   *
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public boolean matchEvidenceDetails(
    DynamicEvidenceDataDetails sharedEvidenceDetails, Date sharedEffectiveDate,
    DynamicEvidenceDataDetails originalEvidenceDetails, Date originalEffectiveDate)
    throws AppException, InformationalException {

    // The evidences match when name type, first name and last name are equal;
    // an attribute missing from either evidence counts as equal.

    final EvidenceAttributeDataDetails sourceEvidenceAttributeDetails = new EvidenceAttributeDataDetails(
      sharedEvidenceDetails, EVIDENCENATUREEntry.get(EVIDENCENATURE.DYNAMIC));

    // Attribute presence is checked on these maps, but the values compared below are read from the
    // dynamic evidence details.
    final EvidenceAttributeDataDetails targetEvidenceAttributeDetails = new EvidenceAttributeDataDetails(
      originalEvidenceDetails, EVIDENCENATUREEntry.get(EVIDENCENATURE.DYNAMIC));

    // These initial values are always overwritten below.
    boolean hasSameValueForNameType = false;
    boolean hasSameValueForFirstName = false;
    boolean hasSameValueForLastName = false;

    // The comparison uses String.equals, so it is exact and case-sensitive. Example: shared has
    // lastName "B", and original has no lastName attribute. Both nameType and firstName are equal.
    // The lastName check still counts as equal, so the result is true.
    hasSameValueForNameType = !sourceEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey(
      "nameType")
      || !targetEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey(
        "nameType")
      || sharedEvidenceDetails.getAttribute("nameType").getValue().equals(
        originalEvidenceDetails.getAttribute("nameType").getValue());

    hasSameValueForFirstName = !sourceEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey(
      "firstName")
      || !targetEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey(
        "firstName")
      || sharedEvidenceDetails.getAttribute("firstName").getValue().equals(
        originalEvidenceDetails.getAttribute("firstName").getValue());

    hasSameValueForLastName = !sourceEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey(
      "lastName")
      || !targetEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey(
        "lastName")
      || sharedEvidenceDetails.getAttribute("lastName").getValue().equals(
        originalEvidenceDetails.getAttribute("lastName").getValue());

    final boolean isPartialMatch = hasSameValueForNameType
      && hasSameValueForFirstName && hasSameValueForLastName;

    return isPartialMatch;

  }

  /**
   * Assigns the non-empty values of the shared evidence details to the
   * original evidence details.
   *
   * @param sharedEvidenceDetails The shared evidence details.
   * @param originalEvidenceDetails The original evidence details.
   *
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public void assignEvidenceDetails(
    DynamicEvidenceDataDetails sharedEvidenceDetails,
    DynamicEvidenceDataDetails originalEvidenceDetails) throws AppException,
      InformationalException {

    // Empty shared values never overwrite the original. The participant is the exception: it is
    // copied only when the original has none. If the original participant is empty and the shared
    // participant is empty or not numeric, Long.parseLong throws NumberFormatException.
    DynamicEvidenceDataAttributeDetails participantShare;
    DynamicEvidenceDataAttributeDetails participant;
    participantShare = sharedEvidenceDetails.getAttribute("participant");
    participant = originalEvidenceDetails.getAttribute("participant");

    // If the participant is empty in the original evidence then we set it with the value from the shared evidence.
    if (participant.getValue().isEmpty()) {
      DynamicEvidenceTypeConverter.setAttribute(participant,
        Long.parseLong(participantShare.getValue()));
    }

    String titleShare;
    DynamicEvidenceDataAttributeDetails title;
    titleShare = sharedEvidenceDetails.getAttribute("title").getValue();
    // If the title is empty in the shared evidence then we do not want to overwrite the title of the original evidence
    if (!titleShare.isEmpty()) {
      title = originalEvidenceDetails.getAttribute("title");
      // Code table attributes (title, suffix, nameType) are wrapped in a CodeTableItem with their
      // table name. Plain text attributes are set as strings.
      DynamicEvidenceTypeConverter.setAttribute(title,
        new CodeTableItem(PERSONTITLE.TABLENAME, titleShare));
    }

    String firstNameShare;
    DynamicEvidenceDataAttributeDetails firstName;
    firstNameShare = sharedEvidenceDetails.getAttribute("firstName").getValue();
    if (!firstNameShare.isEmpty()) {
      firstName = originalEvidenceDetails.getAttribute("firstName");
      DynamicEvidenceTypeConverter.setAttribute(firstName, firstNameShare);
    }

    String middleNameShare;
    DynamicEvidenceDataAttributeDetails middleName;
    middleNameShare = sharedEvidenceDetails.getAttribute("middleName").getValue();
    if (!middleNameShare.isEmpty()) {
      middleName = originalEvidenceDetails.getAttribute("middleName");
      DynamicEvidenceTypeConverter.setAttribute(middleName, middleNameShare);
    }

    String lastNameShare;
    DynamicEvidenceDataAttributeDetails lastName;
    lastNameShare = sharedEvidenceDetails.getAttribute("lastName").getValue();
    if (!lastNameShare.isEmpty()) {
      lastName = originalEvidenceDetails.getAttribute("lastName");
      DynamicEvidenceTypeConverter.setAttribute(lastName, lastNameShare);
    }

    String suffixShare;
    DynamicEvidenceDataAttributeDetails suffix;
    suffixShare = sharedEvidenceDetails.getAttribute("suffix").getValue();
    if (!suffixShare.isEmpty()) {
      suffix = originalEvidenceDetails.getAttribute("suffix");
      DynamicEvidenceTypeConverter.setAttribute(suffix,
        new CodeTableItem(PERSONSUFFIX.TABLENAME, suffixShare));
    }

    String initialsShare;
    DynamicEvidenceDataAttributeDetails initials;
    initialsShare = sharedEvidenceDetails.getAttribute("initials").getValue();
    if (!initialsShare.isEmpty()) {
      initials = originalEvidenceDetails.getAttribute("initials");
      DynamicEvidenceTypeConverter.setAttribute(initials, initialsShare);
    }

    String nameTypeShare;
    DynamicEvidenceDataAttributeDetails nameType;
    nameTypeShare = sharedEvidenceDetails.getAttribute("nameType").getValue();
    if (!nameTypeShare.isEmpty()) {
      nameType = originalEvidenceDetails.getAttribute("nameType");
      DynamicEvidenceTypeConverter.setAttribute(nameType, new CodeTableItem(
        ALTERNATENAMETYPE.TABLENAME, nameTypeShare));
    }

    String commentsShare;
    DynamicEvidenceDataAttributeDetails comments;
    commentsShare = sharedEvidenceDetails.getAttribute("comments").getValue();
    if (!commentsShare.isEmpty()) {
      comments = originalEvidenceDetails.getAttribute("comments");
      DynamicEvidenceTypeConverter.setAttribute(comments, commentsShare);
    }

  }

  /**
   * Gets the details of the original evidence that requires modification.
   * <p>
   * For Alternate Name evidence type the implementation is driven by the 'name
   * type' attribute.
   *
   * @param shareEvidenceDetails The shared evidence details.
   * @param evidenceDetailsList The list of original evidence details.
   * 
   * @return The details of the original evidence that needs to be modified. If
   *     no matching details are found then <code>null</code> is returned.
   *
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public EIEvidenceReadDtls getNonIdenticalEvidenceModifyDetails(
    DynamicEvidenceDataDetails shareEvidenceDetails,
    Set<EIEvidenceReadDtls> evidenceDetailsList) throws AppException,
      InformationalException {
    final String nameTypeShare = shareEvidenceDetails.getAttribute("nameType").getValue();
    // CollectionUtils.filter removes entries from the caller's set in place. After this call, that
    // set holds only entries whose nameType equals the shared nameType.
    CollectionUtils.filter(evidenceDetailsList, new Predicate() {

      @Override
      public boolean evaluate(Object input) {
        // Null entries and objects of any other type are dropped from the set.
        if (input == null || !(input instanceof EIEvidenceReadDtls)) {
          return false;
        } else {
          // The evidence object must be DynamicEvidenceDataDetails, otherwise this cast throws
          // ClassCastException.
          DynamicEvidenceDataDetails dynamicEvidenceDetails = (DynamicEvidenceDataDetails) ((EIEvidenceReadDtls) input).evidenceObject;
          return dynamicEvidenceDetails.getAttribute("nameType").getValue().equals(
            nameTypeShare);
        }
      }
    });

    // This returns null when no entry matches. When several entries match, the set's iteration
    // order decides which one is returned.
    return evidenceDetailsList.isEmpty() ? null : evidenceDetailsList.iterator().next();
  }

}
