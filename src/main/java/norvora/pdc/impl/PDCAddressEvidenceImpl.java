/*
 * Decides whether shared (application) address evidence matches original (case) address evidence,
 * and copies shared values onto the case evidence. matchEvidenceDetails is a partial match on
 * three things: address type, end date and the stored address. Each is compared only when both
 * sides carry the attribute, so a missing attribute on either side counts as a match.
 * assignEvidenceDetails copies each non-empty shared value across and duplicates the shared
 * address record, so the case evidence points at its own address row. matchAllEvidenceDetails
 * compares each attribute listed for the case evidence by its data type, then the effective dates.
 */
package norvora.pdc.impl;

import com.google.inject.Singleton;

import norvora.codetable.CONCERNROLEADDRESSTYPE;
import norvora.codetable.EVIDENCENATURE;
import norvora.codetable.impl.EVIDENCENATUREEntry;
import norvora.core.fact.AddressFactory;
import norvora.core.intf.Address;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.struct.AddressDtls;
import norvora.core.struct.AddressKey;
import norvora.core.struct.OtherAddressData;
import norvora.creole.value.CodeTableItem;
import norvora.dynamicevidence.codetable.impl.DE_DATATYPEEntry;
import norvora.dynamicevidence.definition.impl.Attribute;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.type.impl.BooleanWrapper;
import norvora.dynamicevidence.type.impl.DateWrapper;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.dynamicevidence.validation.util.impl.CompareString;
import norvora.evidence.impl.EvidenceAttributeDataDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;

import java.util.List;
import java.util.Set;

/**
 * Address Details.
 */
@Singleton
class PDCAddressEvidenceImpl extends AbstractPDCEvidenceImpl {

  /**
   * Returns true whatever evidence is passed, so address evidence is always treated as allowing
   * several timelines of the same type.
   */
  @Override
  public boolean isMultipleTimeLinePerType(
    final DynamicEvidenceDataDetails sharedEvidenceDetails)
    throws AppException, InformationalException {
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean matchEvidenceDetails(
    final DynamicEvidenceDataDetails sharedEvidenceDetails,
    final Date sharedEffectiveDate,
    final DynamicEvidenceDataDetails originalEvidenceDetails,
    final Date originalEffectiveDate) throws AppException,
    InformationalException {

    // Complete Data Map
    final EvidenceAttributeDataDetails sourceEvidenceAttributeDetails =
      new EvidenceAttributeDataDetails(sharedEvidenceDetails,
          EVIDENCENATUREEntry.get(EVIDENCENATURE.DYNAMIC));

    // Both attribute maps are built only to test which attributes are present; the values
    // themselves are read from the evidence details.
    final EvidenceAttributeDataDetails targetEvidenceAttributeDetails =
      new EvidenceAttributeDataDetails(originalEvidenceDetails,
          EVIDENCENATUREEntry.get(EVIDENCENATURE.DYNAMIC));

    // One Address instance serves both reads and the later isEqual comparison.
    final Address addressObj = AddressFactory.newInstance();

    // The same key is reused for both reads. The second assignment overwrites the ID only after
    // the first read has finished, so these two blocks must stay in this order.
    AddressKey addressKey = new AddressKey();
    OtherAddressData addressDataShare = null;
    if (sourceEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey(
      "address")) {
      // The address attribute stores the ID of an address row, which the converter yields as a
      // Long that is then read from the address table.
      addressKey.addressID =
        (Long) DynamicEvidenceTypeConverter.convert(sharedEvidenceDetails
          .getAttribute("address"));
      // create entry to hold the address data in evidence
      addressDataShare = new OtherAddressData();
      // Only the addressData text is wrapped in OtherAddressData, the form that isEqual compares.
      addressDataShare.addressData = addressObj.read(addressKey).addressData;
    }

    OtherAddressData addressData = null;
    if (targetEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey(
      "address")) {
      addressKey.addressID =
        (Long) DynamicEvidenceTypeConverter.convert(originalEvidenceDetails
          .getAttribute("address"));
      addressData = new OtherAddressData();
      addressData.addressData = addressObj.read(addressKey).addressData;
    }

    // Only the end date takes part in the partial match; the start date is not compared.
    Date endDateShared = null;
    if (sourceEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey(
      "toDate")) {
      endDateShared =
        (Date) DynamicEvidenceTypeConverter.convert(sharedEvidenceDetails
          .getAttribute("toDate"));
    }

    Date endDate = null;
    if (targetEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey(
      "toDate")) {
      endDate =
        (Date) DynamicEvidenceTypeConverter.convert(originalEvidenceDetails
          .getAttribute("toDate"));
    }

    // The short-circuit means getAttribute is called only when both maps hold addressType. Raw
    // strings are compared, so a present but empty value on one side against "X" on the other
    // gives false.
    boolean hasSameValueForAddressType =
      !sourceEvidenceAttributeDetails.getEvidenceAttributeMap().containsKey(
        "addressType")
        || !targetEvidenceAttributeDetails.getEvidenceAttributeMap()
          .containsKey("addressType")
        || sharedEvidenceDetails.getAttribute("addressType").getValue()
          .equals(originalEvidenceDetails.getAttribute("addressType").getValue());

    // Null means the attribute is absent. For example, if shared has no toDate, this is true
    // whatever the case evidence holds.
    boolean hasSameValueForEndDate =
      endDateShared == null || endDate == null || endDateShared.equals(endDate);

    // Compare the address
    boolean hasSameValueForAddress =
      addressDataShare == null
        || addressData == null
        || addressObj.isEqual(addressDataShare, addressData).equalInd;

    // The effective-date parameters play no part in this partial match.
    boolean isPartialMatch =
      hasSameValueForAddressType && hasSameValueForEndDate
        && hasSameValueForAddress;

    // False when any one of the three compared values differs on both sides.
    return isPartialMatch;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void assignEvidenceDetails(
    final DynamicEvidenceDataDetails sharedEvidenceDetails,
    final DynamicEvidenceDataDetails originalEvidenceDetails)
    throws AppException, InformationalException {

    // The case participant is filled only when it is empty. The shared value must then parse as a
    // long, or parseLong throws.
    DynamicEvidenceDataAttributeDetails participantShare =
      sharedEvidenceDetails.getAttribute("participant");

    DynamicEvidenceDataAttributeDetails participant =
      originalEvidenceDetails.getAttribute("participant");

    if (participant.getValue().isEmpty()) {
      DynamicEvidenceTypeConverter
        .setAttribute(participant, Long.parseLong(participantShare.getValue()));
    }

    // Duplicate address
    Address addressObj = AddressFactory.newInstance();
    // The shared address row is read and inserted again, so the case evidence does not share the
    // shared evidence's address row.
    AddressKey addressKey = new AddressKey();
    addressKey.addressID =
      Long.valueOf(sharedEvidenceDetails.getAttribute("address").getValue());

    AddressDtls addressDtls = addressObj.read(addressKey);
    addressObj.insert(addressDtls);

    DynamicEvidenceDataAttributeDetails address =
      originalEvidenceDetails.getAttribute("address");
    // Writes back whatever addressDtls.addressID holds after the insert.
    DynamicEvidenceTypeConverter.setAttribute(address, addressDtls.addressID);

    Date startDateShare =
      (Date) DynamicEvidenceTypeConverter.convert(sharedEvidenceDetails
        .getAttribute("fromDate"));
    // A zero date means unset, so the case evidence keeps its own start date.
    if (!startDateShare.isZero()) {
      DynamicEvidenceDataAttributeDetails startDate =
        originalEvidenceDetails.getAttribute("fromDate");
      DynamicEvidenceTypeConverter.setAttribute(startDate, startDateShare);
    }

    Date endDateShare =
      (Date) DynamicEvidenceTypeConverter.convert(sharedEvidenceDetails
        .getAttribute("toDate"));
    // The same zero-date rule applies to the end date.
    if (!endDateShare.isZero()) {
      DynamicEvidenceDataAttributeDetails endDate =
        originalEvidenceDetails.getAttribute("toDate");
      DynamicEvidenceTypeConverter.setAttribute(endDate, endDateShare);
    }

    String addressTypeShare =
      sharedEvidenceDetails.getAttribute("addressType").getValue();
    if (!addressTypeShare.isEmpty()) {
      DynamicEvidenceDataAttributeDetails addressType =
        originalEvidenceDetails.getAttribute("addressType");
      // The raw code is wrapped as an item of the CONCERNROLEADDRESSTYPE code table before it is
      // stored.
      DynamicEvidenceTypeConverter.setAttribute(addressType,
        new CodeTableItem(CONCERNROLEADDRESSTYPE.TABLENAME, addressTypeShare));
    }

    String preferredIndShareString =
      sharedEvidenceDetails.getAttribute("preferredInd").getValue();
    boolean preferredIndShare =
      (Boolean) DynamicEvidenceTypeConverter.convert(sharedEvidenceDetails
        .getAttribute("preferredInd"));
    // The preferred indicator is copied only when the shared string is non-empty.
    if (!preferredIndShareString.isEmpty()) {
      DynamicEvidenceDataAttributeDetails preferredInd =
        originalEvidenceDetails.getAttribute("preferredInd");
      DynamicEvidenceTypeConverter.setAttribute(preferredInd, preferredIndShare);
    }

    String commentsShare =
      sharedEvidenceDetails.getAttribute("comments").getValue();
    // Empty comments leave the case evidence's comments untouched.
    if (!commentsShare.isEmpty()) {
      DynamicEvidenceDataAttributeDetails comments =
        originalEvidenceDetails.getAttribute("comments");
      DynamicEvidenceTypeConverter.setAttribute(comments, commentsShare);
    }

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public EIEvidenceReadDtls getNonIdenticalEvidenceModifyDetails(
    final DynamicEvidenceDataDetails shareEvidenceDetails,
    final Set<EIEvidenceReadDtls> evidenceDetailsList) throws AppException,
    InformationalException {

    // Returns null for any input.
    return null;
  }

  /**
   * Compares every attribute present on both the application evidence and
   * the case evidence, ignoring the preferred indicator, and then compares
   * the effective dates.
   *
   * @param sharedEvidenceDetails
   *          Application evidence.
   * @param sharedEffectiveDate
   *          Application evidence effective date.
   * @param originalEvidenceDetails
   *          Case evidence.
   * @param originalEffectiveDate
   *          Case Evidence effective date.
   * @return True if all compared attributes and the effective dates match.
   *
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public boolean matchAllEvidenceDetails(
    final DynamicEvidenceDataDetails sharedEvidenceDetails,
    final Date sharedEffectiveDate,
    final DynamicEvidenceDataDetails originalEvidenceDetails,
    final Date originalEffectiveDate) throws AppException,
    InformationalException {

    boolean isEqual = false;
    // CompareString returns 0 for equal values under this operator.
    String operator = "EqualTo";

    // The attribute list comes from the case evidence, so attributes present only on the shared
    // side are never checked.
    List<String> attrsToCheck =
      getEvidenceAttributes(originalEvidenceDetails);

    for (String attribute : attrsToCheck) {
      // An attribute missing on either side is skipped, which counts as a match.
      if (sharedEvidenceDetails.getAttribute(attribute) == null
        || originalEvidenceDetails.getAttribute(attribute) == null)
        continue;

      String sourceAttributeName =
        sharedEvidenceDetails.getAttribute(attribute).getName();
      String sourceAttributeValue =
        sharedEvidenceDetails.getAttribute(attribute).getValue();

      String targetAttributeName =
        originalEvidenceDetails.getAttribute(attribute).getName();
      String targetAttributeValue =
        originalEvidenceDetails.getAttribute(attribute).getValue();

      Attribute sourceAttribute =
        sharedEvidenceDetails.getAttribute(sourceAttributeName).getMetadata();

      Attribute targetAttribute =
        originalEvidenceDetails.getAttribute(sourceAttributeName).getMetadata();
      // Reset on each pass so that no earlier result carries over.
      isEqual = false;

      // preferredInd is never compared. Names that differ even ignoring case fall to the else
      // branch and count as equal.
      if (targetAttributeName.equalsIgnoreCase(sourceAttributeName)
        && !sourceAttributeName.equals("preferredInd")) {

        // Related case participant and address attributes use type-specific helpers when both
        // sides share that data type; everything else is compared as strings.
        if (sourceAttribute.getDomainType().getDataType().equals(
          DE_DATATYPEEntry.DE_RELATEDCP)
          && targetAttribute.getDomainType().getDataType().equals(
            DE_DATATYPEEntry.DE_RELATEDCP)) {
          isEqual = isRelatedCaseParticipantEqual(sharedEvidenceDetails,
            originalEvidenceDetails, attribute);
        } else if (sourceAttribute.getDomainType().getDataType().equals(
          DE_DATATYPEEntry.DE_ADDRESS)
          && targetAttribute.getDomainType().getDataType().equals(
            DE_DATATYPEEntry.DE_ADDRESS)) {
          isEqual = isAddressEqual(sharedEvidenceDetails,
            originalEvidenceDetails, attribute);
        } else {
          // Empty values are replaced by their typed default string before comparing, so an empty
          // date or boolean can match its default form on the other side.
          if (sourceAttributeValue.isEmpty()) {
            sourceAttributeValue = getDefaultAttributeValue(
              sharedEvidenceDetails.getAttribute(attribute));
          }
          if (targetAttributeValue.isEmpty()) {
            targetAttributeValue = getDefaultAttributeValue(
              originalEvidenceDetails.getAttribute(attribute));
          }
          isEqual = CompareString.compare(sourceAttributeValue,
            targetAttributeValue, operator) == 0;
        }
      } else {
        isEqual = true;
      }

      // The first mismatch ends the loop with false.
      if (!isEqual) {
        return false;
      }
    }
    // Effective dates are checked only after every attribute has passed.
    return sharedEffectiveDate.equals(originalEffectiveDate);
  }

  /**
   * For DE_DATE, returns the wrapped date as YYYYMMDD. For DE_BOOL, returns the wrapped Boolean's
   * toString, "true" or "false". Any other type returns the raw value, which may still be empty.
   */
  private String getDefaultAttributeValue(
    final DynamicEvidenceDataAttributeDetails attributeDetails) {

    if (attributeDetails.getMetadata().getDomainType().getDataType()
      .equals(DE_DATATYPEEntry.DE_DATE)) {
      DateWrapper dateWrapper = new DateWrapper(attributeDetails);
      return DateWrapper.toYYYYMMDD(dateWrapper.get());
    }
    if (attributeDetails.getMetadata().getDomainType().getDataType()
      .equals(DE_DATATYPEEntry.DE_BOOL)) {
      BooleanWrapper booleanWrapper = new BooleanWrapper(attributeDetails);
      return booleanWrapper.get().toString();
    }
    return attributeDetails.getValue();
  }
}
