/*
 * Matches, merges and selects alternate-ID dynamic evidence when evidence is shared into a case.
 * isMultipleTimeLinePerType decides from the shared altIDType whether several timelines of a type
 * may coexist. matchEvidenceDetails treats two records as a partial match when altIDType and
 * alternateID agree or are missing from either side. assignEvidenceDetails copies each non-empty
 * shared attribute onto the original record, and getNonIdenticalEvidenceModifyDetails narrows
 * candidate existing records to the shared altIDType and returns one of them. The class declares
 * no fields, so each call works only on its arguments.
 */
package norvora.pdc.impl;

import com.google.inject.Singleton;

import norvora.codetable.CONCERNROLEALTERNATEID;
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

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

/**
 * This class implements the entity interface PDCIdentification Evidence
 */
@Singleton
class PDCAlternateIDEvidenceImpl extends AbstractPDCEvidenceImpl {


  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isMultipleTimeLinePerType(DynamicEvidenceDataDetails sharedEvidenceDetails)
  throws AppException, InformationalException {
    // get identification type from the evidences shared.
    String altIDTypeShare = sharedEvidenceDetails.getAttribute("altIDType").getValue();

    // return true if type is not insuranceNumber or medicalCardNumber otherwise return false
    if (!altIDTypeShare.equals(CONCERNROLEALTERNATEID.INSURANCENUMBER) &&
        !altIDTypeShare.equals(CONCERNROLEALTERNATEID.MEDICALCARDNUMBER)) {
      // Any type other than the two listed answers true, so for example a shared altIDType equal
      // to INSURANCENUMBER reaches the false branch and is reported as one timeline per type.
      return true;
    }

    // Reached only for the insurance-number and medical-card-number types.
    return false;

  }


  /**
   * {@inheritDoc}
   */
  @Override
  public boolean matchEvidenceDetails(DynamicEvidenceDataDetails sharedEvidenceDetails, Date sharedEffectiveDate,
      DynamicEvidenceDataDetails originalEvidenceDetails, Date originalEffectiveDate)
  throws AppException, InformationalException {

    // Both records are wrapped as dynamic-nature attribute details only to test key presence in
    // their attribute maps; the compared values are still read from the original
    // DynamicEvidenceDataDetails arguments.
    EvidenceAttributeDataDetails sourceEvidenceAttributeDetails = new EvidenceAttributeDataDetails(sharedEvidenceDetails,
        EVIDENCENATUREEntry.get(EVIDENCENATURE.DYNAMIC));
    EvidenceAttributeDataDetails targetEvidenceAttributeDetails = new EvidenceAttributeDataDetails(originalEvidenceDetails,
        EVIDENCENATUREEntry.get(EVIDENCENATURE.DYNAMIC));

    // check if altIDType in evidenceAttributeMap and they have different values
    // otherwise they match
    boolean hasSameValueForAltIDType = !sourceEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey("altIDType") ||
        !targetEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey("altIDType") ||
        sharedEvidenceDetails.getAttribute("altIDType").getValue()
           .equals(originalEvidenceDetails.getAttribute("altIDType").getValue());

    // check if alternateID in evidenceAttributeMap and they have different values
    // otherwise they match
    boolean hasSameValueForAlternateID = !sourceEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey("alternateID")
        || !targetEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey("alternateID") ||
        sharedEvidenceDetails.getAttribute("alternateID").getValue()
           .equals(originalEvidenceDetails.getAttribute("alternateID").getValue());

    // both attributes have to match to be a partial match
    boolean isPartialMatch = hasSameValueForAltIDType && hasSameValueForAlternateID;
    // Example: altIDType equal on both sides and alternateID 123 against 456 gives false; if
    // alternateID is absent from the target map, only altIDType decides, so equal types give true.
    return isPartialMatch;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void assignEvidenceDetails(DynamicEvidenceDataDetails sharedEvidenceDetails,
      DynamicEvidenceDataDetails originalEvidenceDetails) throws AppException,
  InformationalException {

    // Copy each shared attribute that has a value onto the original evidence
    DynamicEvidenceDataAttributeDetails participantShare = sharedEvidenceDetails.getAttribute("participant");
    // The participant is written only when the original has none, so an existing participant is
    // never replaced by the shared one.
    DynamicEvidenceDataAttributeDetails participant = originalEvidenceDetails.getAttribute("participant");
    if (participant.getValue().isEmpty()) {
      // Long.parseLong throws NumberFormatException if the shared participant value is empty or
      // not numeric.
      DynamicEvidenceTypeConverter.setAttribute(participant, Long.parseLong(participantShare.getValue()));
    }

    // A zero Date counts as no date, so a blank shared fromDate leaves the original's date
    // untouched; sharing therefore cannot clear a date.
    Date startDateShare = (Date) DynamicEvidenceTypeConverter.convert(sharedEvidenceDetails.getAttribute("fromDate"));
    if (!startDateShare.isZero()) {
      DynamicEvidenceDataAttributeDetails startDate = originalEvidenceDetails.getAttribute("fromDate");
      DynamicEvidenceTypeConverter.setAttribute(startDate, startDateShare);
    }

    // Same rule as fromDate: only a non-zero shared toDate overwrites the original's end date.
    Date endDateShare = (Date) DynamicEvidenceTypeConverter.convert(sharedEvidenceDetails.getAttribute("toDate"));
    if (!endDateShare.isZero()) {
      DynamicEvidenceDataAttributeDetails endDate = originalEvidenceDetails.getAttribute("toDate");
      DynamicEvidenceTypeConverter.setAttribute(endDate, endDateShare);
    }

    // An empty shared alternateID is skipped, so an existing value is kept rather than blanked.
    String alternateIDShare = sharedEvidenceDetails.getAttribute("alternateID").getValue();
    if (!alternateIDShare.isEmpty()) {
      DynamicEvidenceDataAttributeDetails alternateID = originalEvidenceDetails.getAttribute("alternateID");
      DynamicEvidenceTypeConverter.setAttribute(alternateID, alternateIDShare);
    }

    // The raw code string is tested for emptiness before it is wrapped for assignment.
    String altIDTypeShare = sharedEvidenceDetails.getAttribute("altIDType").getValue();
    if (!altIDTypeShare.isEmpty()) {
      DynamicEvidenceDataAttributeDetails altIDType = originalEvidenceDetails.getAttribute("altIDType");

      // type is a codeTable Item. So we need a specific conversion to set correct value.
      DynamicEvidenceTypeConverter.setAttribute(altIDType, new CodeTableItem(CONCERNROLEALTERNATEID.TABLENAME, altIDTypeShare));
    }

    // Emptiness is judged on the raw string while the converted Boolean is what gets written, so a
    // false shared value is still copied when its string is present.
    String preferredIndShareString = sharedEvidenceDetails.getAttribute("preferredInd").getValue();
    boolean preferredIndShare = (Boolean) DynamicEvidenceTypeConverter.convert(sharedEvidenceDetails.getAttribute("preferredInd"));
    if (!preferredIndShareString.isEmpty()) {
      DynamicEvidenceDataAttributeDetails preferredInd = originalEvidenceDetails.getAttribute("preferredInd");
      DynamicEvidenceTypeConverter.setAttribute(preferredInd, preferredIndShare);
    }

    // Empty shared comments leave the original comments as they are.
    String commentsShare = sharedEvidenceDetails.getAttribute("comments").getValue();
    if (!commentsShare.isEmpty()) {
      DynamicEvidenceDataAttributeDetails comments = originalEvidenceDetails.getAttribute("comments");
      DynamicEvidenceTypeConverter.setAttribute(comments, commentsShare);
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public EIEvidenceReadDtls getNonIdenticalEvidenceModifyDetails(DynamicEvidenceDataDetails shareEvidenceDetails,
      Set<EIEvidenceReadDtls> evidenceDetailsList) throws AppException, InformationalException {

    // Held in a final local so the anonymous predicate can read it; the result depends on the
    // iteration order of the filtered set.
    final String altIDTypeShare = shareEvidenceDetails.getAttribute("altIDType").getValue();

    // reduce result set to only evidence records with matching identification type
    CollectionUtils.filter(evidenceDetailsList, new Predicate() {

      // CollectionUtils.filter removes every element failing this predicate from the caller's set
      // in place, so the caller sees the reduced set after the call.
      @Override
      public boolean evaluate(Object input) {

        // Nulls and objects of other types are dropped; the cast assumes the evidence object is
        // dynamic evidence and throws ClassCastException otherwise.
        if (input != null && input instanceof EIEvidenceReadDtls) {
          DynamicEvidenceDataDetails dynamicEvidenceDetails = (DynamicEvidenceDataDetails) ((EIEvidenceReadDtls) input).evidenceObject;
          return dynamicEvidenceDetails.getAttribute("altIDType").getValue().equals(altIDTypeShare);
        }
        // A false result removes the element from the set.
        return false;
      }
    });

    // return the first matching evidence record, if any.

    return evidenceDetailsList.isEmpty() ? null : evidenceDetailsList.iterator().next();
  }


}
