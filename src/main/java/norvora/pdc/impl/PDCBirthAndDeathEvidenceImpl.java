/*
 * Supplies the birth-and-death rules used when evidence of this type is shared onto a case that
 * already holds such evidence. matchEvidenceDetails decides whether a shared record fits an
 * existing one by comparing only the dates of birth and death. assignEvidenceDetails then copies
 * the non-blank shared values onto the existing record. getNonIdenticalEvidenceModifyDetails picks
 * which existing record to change. No method reads or writes fields, so the calls share no state.
 */
package norvora.pdc.impl;

import com.google.inject.Singleton;

import norvora.codetable.EVIDENCENATURE;
import norvora.codetable.impl.EVIDENCENATUREEntry;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.evidence.impl.EvidenceAttributeDataDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;

import java.util.Set;

/**
 * The class declares no fields, so the single shared instance carries nothing from one call to the
 * next.
 */
@Singleton
class PDCBirthAndDeathEvidenceImpl extends AbstractPDCEvidenceImpl {

  // ___________________________________________________________________________
  /**
   * {@inheritDoc}
   *
   * @see norvora.evidence.impl.EvidenceImpl#isMultipleTimeLinePerType(norvora.dynamicevidence.impl.DynamicEvidenceDataDetails)
   */
  @Override
  public boolean isMultipleTimeLinePerType(
    final DynamicEvidenceDataDetails sharedEvidenceDetails)
    throws AppException, InformationalException {
    // Returns false for every input; the shared details are never read.
    return false;
  }

  // ___________________________________________________________________________
  /**
   * {@inheritDoc}
   *
   * @see norvora.evidence.impl.EvidenceImpl#matchEvidenceDetails(norvora.dynamicevidence.impl.DynamicEvidenceDataDetails,
   * norvora.util.type.Date, norvora.dynamicevidence.impl.DynamicEvidenceDataDetails,
   * norvora.util.type.Date)
   */
  @Override
  public boolean matchEvidenceDetails(
    final DynamicEvidenceDataDetails sharedEvidenceDetails,
    final Date sharedEffectiveDate,
    final DynamicEvidenceDataDetails originalEvidenceDetails,
    final Date originalEffectiveDate)
    throws AppException, InformationalException {

    // get the attribute map
    final EvidenceAttributeDataDetails sourceEvidenceAttributeDetails = new EvidenceAttributeDataDetails(
      sharedEvidenceDetails,
      EVIDENCENATUREEntry.get(EVIDENCENATURE.DYNAMIC));

    // Both records are wrapped only to ask which attribute names they define, so a date is
    // converted only when its attribute exists.
    final EvidenceAttributeDataDetails targetEvidenceAttributeDetails = new EvidenceAttributeDataDetails(
      originalEvidenceDetails,
      EVIDENCENATUREEntry.get(EVIDENCENATURE.DYNAMIC));

    // Null here means the attribute is absent, and the checks below treat an absent date as
    // agreeing with any value.
    Date dateOfBirthShared = null;
    if (sourceEvidenceAttributeDetails.getEvidenceAttributeMap()
      .containsKey("dateOfBirth")) {
      dateOfBirthShared = (Date) DynamicEvidenceTypeConverter.convert(
        sharedEvidenceDetails.getAttribute("dateOfBirth"));
    }

    Date dateOfBirth = null;
    if (targetEvidenceAttributeDetails.getEvidenceAttributeMap()
      .containsKey("dateOfBirth")) {
      dateOfBirth = (Date) DynamicEvidenceTypeConverter.convert(
        originalEvidenceDetails.getAttribute("dateOfBirth"));
    }

    Date dateOfDeathShared = null;
    if (sourceEvidenceAttributeDetails.getEvidenceAttributeMap()
      .containsKey("dateOfDeath")) {
      dateOfDeathShared = (Date) DynamicEvidenceTypeConverter.convert(
        sharedEvidenceDetails.getAttribute("dateOfDeath"));
    }

    Date dateOfDeath = null;
    if (targetEvidenceAttributeDetails.getEvidenceAttributeMap()
      .containsKey("dateOfDeath")) {
      dateOfDeath = (Date) DynamicEvidenceTypeConverter.convert(
        originalEvidenceDetails.getAttribute("dateOfDeath"));
    }
    // A date agrees if either side lacks it or both values are equal. For example, if the shared
    // record has a date of birth and the original has no such attribute, the result is true. If
    // both have one and the values differ, the result is false.
    final boolean hasSameValueForDateOfBirth = dateOfBirthShared == null
      || dateOfBirth == null || dateOfBirthShared.equals(dateOfBirth);

    final boolean hasSameValueForDateOfDeath = dateOfDeathShared == null
      || dateOfDeath == null || dateOfDeathShared.equals(dateOfDeath);

    // Both dates must agree. A matching date of birth with a differing date of death still gives
    // false.
    final boolean isPartialMatch = hasSameValueForDateOfBirth
      && hasSameValueForDateOfDeath;

    return isPartialMatch;
  }

  // ___________________________________________________________________________
  /**
   * {@inheritDoc}
   *
   * @see norvora.evidence.impl.EvidenceImpl#assignEvidenceDetails(norvora.dynamicevidence.impl.DynamicEvidenceDataDetails,
   * norvora.dynamicevidence.impl.DynamicEvidenceDataDetails)
   */
  @Override
  public void assignEvidenceDetails(
    final DynamicEvidenceDataDetails sharedEvidenceDetails,
    final DynamicEvidenceDataDetails originalEvidenceDetails)
    throws AppException, InformationalException {
    // Get the participant code
    final DynamicEvidenceDataAttributeDetails participantShare = sharedEvidenceDetails.getAttribute(
      "person");
    final DynamicEvidenceDataAttributeDetails participant = originalEvidenceDetails.getAttribute(
      "person");
    // Set the participant code
    if (participant.getValue().isEmpty()) {
      DynamicEvidenceTypeConverter.setAttribute(participant,
        Long.parseLong(participantShare.getValue()));
    }

    // Set non-blank Date of Birth.
    final Date dateOfBirthShare = (Date) DynamicEvidenceTypeConverter.convert(
      sharedEvidenceDetails.getAttribute("dateOfBirth"));
    // A zero shared date leaves the original's date untouched, so a blank in the shared record
    // never erases a stored date of birth.
    if (!dateOfBirthShare.isZero()) {
      final DynamicEvidenceDataAttributeDetails dateOfBirth = originalEvidenceDetails.getAttribute(
        "dateOfBirth");
      DynamicEvidenceTypeConverter.setAttribute(dateOfBirth, dateOfBirthShare);
    }

    // Set non-blank Date of Death.
    final Date dateOfDeathShare = (Date) DynamicEvidenceTypeConverter.convert(
      sharedEvidenceDetails.getAttribute("dateOfDeath"));
    // The same rule applies to the date of death: only a non-zero shared value overwrites the
    // original.
    if (!dateOfDeathShare.isZero()) {
      final DynamicEvidenceDataAttributeDetails dateOfDeath = originalEvidenceDetails.getAttribute(
        "dateOfDeath");
      DynamicEvidenceTypeConverter.setAttribute(dateOfDeath, dateOfDeathShare);
    }

    // Set the birth last name from the shared evidence.
    final String birthLastNameShare = sharedEvidenceDetails.getAttribute(
      "birthLastName").getValue();
    // An empty shared name is skipped, keeping whatever birth last name the original already
    // holds.
    if (!birthLastNameShare.isEmpty()) {
      final DynamicEvidenceDataAttributeDetails birthLastName = originalEvidenceDetails.getAttribute(
        "birthLastName");
      DynamicEvidenceTypeConverter.setAttribute(birthLastName,
        birthLastNameShare);
    }
    // Set the Mothers birth last name from the shared evidence.
    final String mothersBirthNameShare = sharedEvidenceDetails.getAttribute(
      "mothersBirthLastName").getValue();
    // The mother's birth last name follows the same rule as the birth last name.
    if (!mothersBirthNameShare.isEmpty()) {
      final DynamicEvidenceDataAttributeDetails mothersBirthName = originalEvidenceDetails.getAttribute(
        "mothersBirthLastName");
      DynamicEvidenceTypeConverter.setAttribute(mothersBirthName,
        mothersBirthNameShare);
    }
  }

  /**
   *
   * {@inheritDoc}
   *
   * Returns the first evidence record of the given set, or null if the set
   * is empty.
   *
   */
  @Override
  public EIEvidenceReadDtls getNonIdenticalEvidenceModifyDetails(
    final DynamicEvidenceDataDetails shareEvidenceDetails,
    final Set<EIEvidenceReadDtls> evidenceDetailsList)
    throws AppException, InformationalException {
    // With several candidates, the result is whichever element the Set's iterator yields first,
    // which depends on the Set implementation. The shared details take no part in the choice.
    return evidenceDetailsList.isEmpty() ? null
      : evidenceDetailsList.iterator().next();
  }
}
