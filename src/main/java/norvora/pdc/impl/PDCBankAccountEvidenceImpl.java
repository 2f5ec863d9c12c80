/*
 * Decides whether shared bank account evidence matches an existing record, and copies the shared
 * values onto that record during PDC sharing. matchEvidenceDetails compares four identifying
 * attributes. assignEvidenceDetails then writes each non-empty shared value onto the original
 * details in place, converting it to the attribute's type. The class also declares that several
 * timelines of this evidence type may exist. It holds no fields, so the singleton carries no state
 * between calls.
 */
package norvora.pdc.impl;

import com.google.inject.Singleton;

import norvora.codetable.BANKACCOUNTSTATUS;
import norvora.codetable.BANKACCOUNTTYPE;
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
 * PDC evidence implementation for bank account evidence.
 *
 */
@Singleton
class PDCBankAccountEvidenceImpl extends AbstractPDCEvidenceImpl {

  /**
   * Returns true for every input without reading the argument, so bank account evidence is always
   * treated as allowing several timelines of the same type.
   */
  @Override
  public boolean isMultipleTimeLinePerType(
    DynamicEvidenceDataDetails sharedEvidenceDetails)
    throws AppException, InformationalException {
    return true;
  }

  /**
   * Both effective dates are ignored. The result is true only when each of iban, bic, sortCode and
   * accountNumber is either absent from one side's attribute map or has equal string values on
   * both sides. For example, if both sides have iban "X", neither has bic, both have sortCode "10"
   * and the account numbers are "1" and "2", the account number check fails and the method returns
   * false.
   */
  @Override
  public boolean matchEvidenceDetails(
    DynamicEvidenceDataDetails sharedEvidenceDetails, Date sharedEffectiveDate,
    DynamicEvidenceDataDetails originalEvidenceDetails,
    Date originalEffectiveDate) throws AppException, InformationalException {

    // These DYNAMIC-nature attribute maps are used only to test whether a key is present; the
    // compared values are read from the evidence details themselves.
    EvidenceAttributeDataDetails sourceEvidenceAttributeDetails =
      new EvidenceAttributeDataDetails(sharedEvidenceDetails,
        EVIDENCENATUREEntry.get(EVIDENCENATURE.DYNAMIC));

    EvidenceAttributeDataDetails targetEvidenceAttributeDetails =
      new EvidenceAttributeDataDetails(originalEvidenceDetails,
        EVIDENCENATUREEntry.get(EVIDENCENATURE.DYNAMIC));

    // An attribute missing from either evidence counts as a match.
    boolean hasSameValueForIBAN = !sourceEvidenceAttributeDetails.getEvidenceAttributeMap()
      .containsKey("iban") ||
      !targetEvidenceAttributeDetails.getEvidenceAttributeMap()
        .containsKey("iban") ||
      (sharedEvidenceDetails.getAttribute("iban").getValue()
        .equals(originalEvidenceDetails.getAttribute("iban").getValue()));

    // This follows the same rule as the IBAN check. Equality is an exact, case-sensitive string
    // comparison, so values formatted differently, such as with spaces, do not match.
    boolean hasSameValueForBIC = !sourceEvidenceAttributeDetails.getEvidenceAttributeMap()
      .containsKey("bic") ||
      !targetEvidenceAttributeDetails.getEvidenceAttributeMap()
        .containsKey("bic") ||
      (sharedEvidenceDetails.getAttribute("bic").getValue()
        .equals(originalEvidenceDetails.getAttribute("bic").getValue()));

    boolean hasSameValueForSortCode = !sourceEvidenceAttributeDetails.getEvidenceAttributeMap()
      .containsKey("sortCode") ||
      !targetEvidenceAttributeDetails.getEvidenceAttributeMap()
        .containsKey("sortCode") ||
      (sharedEvidenceDetails.getAttribute("sortCode").getValue()
        .equals(originalEvidenceDetails.getAttribute("sortCode").getValue()));

    boolean hasSameValueForAccountNo = !sourceEvidenceAttributeDetails.getEvidenceAttributeMap()
      .containsKey("accountNumber") ||
      !targetEvidenceAttributeDetails.getEvidenceAttributeMap()
        .containsKey("accountNumber") ||
      (sharedEvidenceDetails.getAttribute("accountNumber").getValue()
        .equals(originalEvidenceDetails.getAttribute("accountNumber").getValue()));

    // All four checks must hold. If one side has none of the four keys, every check passes and the
    // evidence counts as a match.
    boolean isPartialMatch = hasSameValueForIBAN && hasSameValueForBIC &&
      hasSameValueForSortCode && hasSameValueForAccountNo;

    return isPartialMatch;
  }

  /**
   * Mutates originalEvidenceDetails in place. An empty shared string or a zero shared date leaves
   * the original value untouched, so sharing can add or overwrite fields but never clear them.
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
    // The participant is filled in only when the original has none, so an existing participant is
    // kept even if the shared one differs. The shared value is parsed as a long identifier.
    if (participant.getValue().isEmpty()) {
      DynamicEvidenceTypeConverter.setAttribute(participant,
        Long.parseLong(participantShare.getValue()));
    }

    String accountNameShare =
      sharedEvidenceDetails.getAttribute("accountName").getValue();
    if (!accountNameShare.isEmpty()) {
      DynamicEvidenceDataAttributeDetails accountName =
        originalEvidenceDetails.getAttribute("accountName");
      DynamicEvidenceTypeConverter.setAttribute(accountName,
        accountNameShare);
    }

    String accountNumberShare =
      sharedEvidenceDetails.getAttribute("accountNumber").getValue();
    if (!accountNumberShare.isEmpty()) {
      DynamicEvidenceDataAttributeDetails accountNumber =
        originalEvidenceDetails.getAttribute("accountNumber");
      DynamicEvidenceTypeConverter.setAttribute(accountNumber,
        accountNumberShare);
    }

    String accountTypeShare =
      sharedEvidenceDetails.getAttribute("accountType").getValue();
    if (!accountTypeShare.isEmpty()) {
      DynamicEvidenceDataAttributeDetails accountType =
        originalEvidenceDetails.getAttribute("accountType");
      // The code is wrapped as a BANKACCOUNTTYPE code-table item, so the attribute gets a typed
      // code value rather than a plain string.
      DynamicEvidenceTypeConverter.setAttribute(accountType,
        new CodeTableItem(BANKACCOUNTTYPE.TABLENAME, accountTypeShare));
    }
    String sortCodeShare =
      sharedEvidenceDetails.getAttribute("sortCode").getValue();

    if (!sortCodeShare.isEmpty()) {
      DynamicEvidenceDataAttributeDetails sortCode =
        originalEvidenceDetails.getAttribute("sortCode");
      DynamicEvidenceTypeConverter.setAttribute(sortCode, sortCodeShare);
    }

    String accountStatusShare =
      sharedEvidenceDetails.getAttribute("accountStatus").getValue();
    if (!accountStatusShare.isEmpty()) {
      DynamicEvidenceDataAttributeDetails accountStatus =
        originalEvidenceDetails.getAttribute("accountStatus");
      // As with account type, the status is stored as a code-table item, here from
      // BANKACCOUNTSTATUS.
      DynamicEvidenceTypeConverter.setAttribute(accountStatus,
        new CodeTableItem(BANKACCOUNTSTATUS.TABLENAME, accountStatusShare));
    }

    String jointAccountIndShare =
      sharedEvidenceDetails.getAttribute("jointAccountInd").getValue();
    if (!jointAccountIndShare.isEmpty()) {
      DynamicEvidenceDataAttributeDetails jointAccountInd =
        originalEvidenceDetails.getAttribute("jointAccountInd");
      // Boolean.parseBoolean yields true only for "true" in any letter case; any other non-empty
      // text sets the indicator to false.
      DynamicEvidenceTypeConverter.setAttribute(jointAccountInd,
        Boolean.parseBoolean(jointAccountIndShare));
    }

    // The shared value is converted to a Date and cast. A zero date stands for "no value" and is
    // not copied.
    Date startDateShare = (Date) DynamicEvidenceTypeConverter.convert(
      sharedEvidenceDetails.getAttribute("fromDate"));
    if (!startDateShare.isZero()) {
      DynamicEvidenceDataAttributeDetails startDate =
        originalEvidenceDetails.getAttribute("fromDate");
      DynamicEvidenceTypeConverter.setAttribute(startDate, startDateShare);
    }

    // The end date follows the same zero-means-unset rule as the start date.
    Date endDateShare = (Date) DynamicEvidenceTypeConverter.convert(
      sharedEvidenceDetails.getAttribute("toDate"));
    if (!endDateShare.isZero()) {
      DynamicEvidenceDataAttributeDetails endDate =
        originalEvidenceDetails.getAttribute("toDate");
      DynamicEvidenceTypeConverter.setAttribute(endDate, endDateShare);
    }

    String preferredIndShareString =
      sharedEvidenceDetails.getAttribute("preferredInd").getValue();

    // The conversion happens before the emptiness check, but its result is written only when the
    // raw string is non-empty.
    boolean preferredIndShare =
      (Boolean) DynamicEvidenceTypeConverter.convert(
        sharedEvidenceDetails.getAttribute("preferredInd"));
    if (!preferredIndShareString.isEmpty()) {
      DynamicEvidenceDataAttributeDetails preferredInd =
        originalEvidenceDetails.getAttribute("preferredInd");
      DynamicEvidenceTypeConverter.setAttribute(preferredInd, preferredIndShare);
    }

    String commentsShare =
      sharedEvidenceDetails.getAttribute("comments").getValue();
    // Non-empty comments replace the original's comments entirely; they are not appended.
    if (!commentsShare.isEmpty()) {
      DynamicEvidenceDataAttributeDetails comments =
        originalEvidenceDetails.getAttribute("comments");
      DynamicEvidenceTypeConverter.setAttribute(comments, commentsShare);
    }

    // Unlike the earlier attributes, iban and bic are read only when the shared evidence has them,
    // so evidence without these attributes skips these steps.
    if (null != sharedEvidenceDetails.getAttribute("iban")) {
      String ibanShare = sharedEvidenceDetails.getAttribute("iban").getValue();
      if (!ibanShare.isEmpty()) {
        DynamicEvidenceDataAttributeDetails iban =
          originalEvidenceDetails.getAttribute("iban");
        DynamicEvidenceTypeConverter.setAttribute(iban, ibanShare);
      }
    }

    if (null != sharedEvidenceDetails.getAttribute("bic")) {
      String bicShare = sharedEvidenceDetails.getAttribute("bic").getValue();
      if (!bicShare.isEmpty()) {
        DynamicEvidenceDataAttributeDetails bic =
          originalEvidenceDetails.getAttribute("bic");
        DynamicEvidenceTypeConverter.setAttribute(bic, bicShare);
      }
    }
  }

    @Override
    public EIEvidenceReadDtls getNonIdenticalEvidenceModifyDetails(
      final DynamicEvidenceDataDetails evidenceDetails, final Set<EIEvidenceReadDtls> selectedEvidenceDetails)
      throws AppException, InformationalException {

      // No modify details are identified for bank account evidence
      return null;
    }
}
