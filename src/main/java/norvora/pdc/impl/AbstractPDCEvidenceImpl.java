/*
 * Compares two dynamic evidence records attribute by attribute to decide whether they are the
 * same, and gives subclasses shared helpers for the comparison. matchAllEvidenceDetails takes the
 * attribute names from getEvidenceAttributes. For each attribute it picks a comparison by data
 * type: isRelatedCaseParticipantEqual compares the participant behind related case participant
 * roles, isAddressEqual compares stored address data, and any other type is compared as a string.
 * The remaining matching, assignment and timeline decisions are abstract and left to subclasses.
 * The two date methods both read the case start date from the case header.
 */
package norvora.pdc.impl;

import norvora.core.fact.AddressFactory;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.intf.Address;
import norvora.core.sl.entity.fact.CaseParticipantRoleFactory;
import norvora.core.sl.entity.intf.CaseParticipantRole;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.sl.entity.struct.CaseParticipantRoleKey;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.struct.AddressDtls;
import norvora.core.struct.AddressKey;
import norvora.core.struct.CaseHeaderKey;
import norvora.core.struct.OtherAddressData;
import norvora.dynamicevidence.codetable.impl.DE_DATATYPEEntry;
import norvora.dynamicevidence.definition.impl.Attribute;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDef;
import norvora.dynamicevidence.definition.impl.RelatedCaseParticipantAttribute;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.validation.util.impl.CompareString;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Abstract base implementation of {@link PDCEvidence}.
 */
public abstract class AbstractPDCEvidenceImpl implements PDCEvidence {

  @Override
  abstract public boolean
    isMultipleTimeLinePerType(DynamicEvidenceDataDetails evidenceDetails)
      throws AppException, InformationalException;

  /**
   * Subclasses define their own matching rule here, alongside the attribute-by-attribute
   * comparison that matchAllEvidenceDetails already provides.
   */
  @Override
  public abstract boolean matchEvidenceDetails(
    DynamicEvidenceDataDetails sourceDynEvidenceDataDetails,
    Date sourceEffectiveDate,
    DynamicEvidenceDataDetails targetDynEvidenceDataDetails,
    Date targetEffectiveDate) throws AppException, InformationalException;

  @Override
  public boolean matchAllEvidenceDetails(
    DynamicEvidenceDataDetails sourceDynEvidenceDataDetails,
    Date sourceEffectiveDate,
    DynamicEvidenceDataDetails targetDynEvidenceDataDetails,
    Date targetEffectiveDate) throws AppException, InformationalException {

    // This starts false but is set again for every attribute, so a result left over from an
    // earlier attribute never decides a later one.
    boolean isEqual = false;
    // CompareString is called with this operator, and a return value of 0 is taken to mean the two
    // values match.
    String operator = "EqualTo";

    // The names come only from the target's evidence type version, so an attribute that exists
    // only in the source is never compared.
    List<String> attrsToCheck =
      getEvidenceAttributes(targetDynEvidenceDataDetails);

    /*
     * iterate through all the attributes and if any attribute's value differs, return false
     */

    for (String attribute : attrsToCheck) {

      // check attribute exists in both evidence records
      if (sourceDynEvidenceDataDetails.getAttribute(attribute) != null && targetDynEvidenceDataDetails.getAttribute(
        attribute) != null) {

        // source attribute name
        String sourceAttributeName = sourceDynEvidenceDataDetails.getAttribute(
          attribute).getName();
        // source attribute value
        String sourceAttributeValue =
          sourceDynEvidenceDataDetails.getAttribute(attribute).getValue();
        // target attribute name
        String targetAttributeName = targetDynEvidenceDataDetails.getAttribute(
          attribute).getName();
        // target attribute value:
        String targetAttributeValue =
          targetDynEvidenceDataDetails.getAttribute(attribute).getValue();

        // source attribute details
        Attribute sourceAttribute =
          sourceDynEvidenceDataDetails.getAttribute(sourceAttributeName).getMetadata();
        // target attribute details
        Attribute targetAttribute =
          targetDynEvidenceDataDetails.getAttribute(sourceAttributeName).getMetadata();

        // The reset is needed because each branch below assigns its own result before the
        // early-exit check.
        isEqual = false;
        // If the two names differ ignoring case, the attribute is counted as a match rather than a
        // difference.
        if (targetAttributeName.equalsIgnoreCase(sourceAttributeName)) {

          // Both sides must be related case participants; when only one is, the comparison falls
          // through to the address check or to the string comparison.
          if (sourceAttribute.getDomainType().getDataType().equals(
            DE_DATATYPEEntry.DE_RELATEDCP) && // if the attributes are of related case participant type
          targetAttribute.getDomainType().getDataType().equals(
            DE_DATATYPEEntry.DE_RELATEDCP)) {

            // Related case participant values are role IDs, so they are compared through the
            // participant each role points to rather than as raw strings.
            isEqual =
              isRelatedCaseParticipantEqual(sourceDynEvidenceDataDetails,
                targetDynEvidenceDataDetails, attribute);

          } else if (sourceAttribute.getDomainType().getDataType().equals(
            DE_DATATYPEEntry.DE_ADDRESS) && targetAttribute.getDomainType().getDataType().equals(
              DE_DATATYPEEntry.DE_ADDRESS)) { // if the attributes are both address types

            // Address values are address IDs, so the stored address data is compared instead of
            // the IDs themselves.
            isEqual = isAddressEqual(sourceDynEvidenceDataDetails,
              targetDynEvidenceDataDetails, attribute);

          } else { // otherwise compare the values as strings

            isEqual = CompareString.compare(sourceAttributeValue,
              targetAttributeValue, operator) == 0;

          }

        } else {
          isEqual = true;
        }
        // if the attributes are not equal return here
        if (!isEqual) {
          // The first attribute that differs ends the loop, so later attributes and the effective
          // dates are not checked.
          return false;
        }
      }
    } // for
    // all attributes matched, so the effective dates decide
    return sourceEffectiveDate.equals(targetEffectiveDate);
  }

  /**
   * Subclasses decide how values are carried from the source record into the target record.
   */
  @Override
  abstract public void assignEvidenceDetails(
    DynamicEvidenceDataDetails sourceDynEvidenceDataDetails,
    DynamicEvidenceDataDetails targetDynEvidenceDataDetails)
      throws AppException, InformationalException;

  @Override
  @Deprecated
  public Date getBusinessStartDate(
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails, long caseIDLong)
      throws AppException, InformationalException {

    // Only the case ID is used to build the key; the evidence details passed in do not affect the
    // result.
    final CaseHeaderKey caseHeaderKey = new CaseHeaderKey();
    caseHeaderKey.caseID = caseIDLong;

    // The business start date is taken to be the start date on the case header.
    return CaseHeaderFactory.newInstance().readStartDate(
      caseHeaderKey).startDate;
  }

  @Override
  @Deprecated
  public Date getShareEffectiveDate(
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails, long caseIDLong)
      throws AppException, InformationalException {

    // The share effective date is always the same value as the business start date.
    return getBusinessStartDate(dynamicEvidenceDataDetails, caseIDLong);
  }

  @Override
  abstract public EIEvidenceReadDtls getNonIdenticalEvidenceModifyDetails(
    DynamicEvidenceDataDetails targetDynEvidenceDataDetails,
    Set<EIEvidenceReadDtls> existingEvidenceSet)
      throws AppException, InformationalException;

  /**
   * Names are added in this order: address, data, related case participant, then comments. A name
   * that appears in more than one group is added more than once and compared more than once.
   */
  protected ArrayList<String> getEvidenceAttributes(
    DynamicEvidenceDataDetails targetDynEvidenceDataDetails) {
    // get the evidence attributes
    ArrayList<String> dupAttrsToCheck = new ArrayList<>();
    EvidenceTypeVersionDef etv =
      targetDynEvidenceDataDetails.getEvidenceTypeVersionDefinition();

    for (Attribute attribute : etv.getAddressAttributes()) {
      dupAttrsToCheck.add(attribute.getName());
    }

    for (Attribute attribute : etv.getDataAttributes()) {
      dupAttrsToCheck.add(attribute.getName());
    }

    // add the related case participant attributes to the array list
    for (RelatedCaseParticipantAttribute attribute : etv.listRelatedCaseParticipantAttributes()) {
      dupAttrsToCheck.add(attribute.getName());
    }

    // Add the comments attribute to the array list...
    if (etv.getCommentsAttribute() != null) {
      // The comments attribute is optional in the definition, so it is added only when one exists.
      dupAttrsToCheck.add(etv.getCommentsAttribute().getName());
    }

    return dupAttrsToCheck;
  }

  protected boolean isRelatedCaseParticipantEqual(
    DynamicEvidenceDataDetails sourceDynEvidenceDataDetails,
    DynamicEvidenceDataDetails targetDynEvidenceDataDetails,
    String attribute) throws AppException, InformationalException {

    // Creating a list of existing Case Participant Roles
    List<RelatedCaseParticipantAttribute> existingRelCPList =
      targetDynEvidenceDataDetails.getEvidenceTypeVersionDefinition().listRelatedCaseParticipantAttributes();

    // Creating a list of current Case Participant Roles
    List<RelatedCaseParticipantAttribute> currentRelCPList =
      sourceDynEvidenceDataDetails.getEvidenceTypeVersionDefinition().listRelatedCaseParticipantAttributes();

    // Getting the Current Case Participnt Role ID values
    String currentAttributeName =
      sourceDynEvidenceDataDetails.getAttribute(attribute).getName();
    String currentAttributeValue =
      sourceDynEvidenceDataDetails.getAttribute(attribute).getValue();

    // Each ID stays 0 when its value is empty or its role cannot be read. Two unresolved sides are
    // therefore 0 == 0 and count as equal.
    long existingParRoleID = 0;
    long currentParRoleID = 0;

    // Getting the Existing Case Participnt Role ID values
    String existingAttributeName =
      targetDynEvidenceDataDetails.getAttribute(attribute).getName();
    String existingAttributeValue =
      targetDynEvidenceDataDetails.getAttribute(attribute).getValue();

    // Seatching for the Existing Case Participant Role in corresponding list,
    // and using it to get the Particiapnt Role ID
    for (RelatedCaseParticipantAttribute existingRelCP : existingRelCPList) {
      String relCPName = existingRelCP.getName();
      // Only the definition entry whose name matches this attribute leads to a read; all other
      // entries are skipped.
      if (!existingAttributeName.equalsIgnoreCase(relCPName)) {
        continue;
      }
      // An empty value means no role is linked, so nothing is read and the ID stays 0.
      if (existingAttributeValue.length() == 0) {
        continue;
      }
      CaseParticipantRoleKey caseParticipantRoleKey =
        new CaseParticipantRoleKey();
      // The stored value must be a decimal role ID; for example, "101" becomes key 101. A
      // non-numeric value makes Long.parseLong throw NumberFormatException.
      caseParticipantRoleKey.caseParticipantRoleID =
        Long.parseLong(existingAttributeValue);
      CaseParticipantRole caseParticipantRoleObj =
        CaseParticipantRoleFactory.newInstance();
      CaseParticipantRoleDtls caseParticipantRoleDtls =
        caseParticipantRoleObj.read(caseParticipantRoleKey);
      // A successful read stops the search. A null result lets the loop try any later entry with
      // the same name.
      if (caseParticipantRoleDtls != null) {
        currentParRoleID = caseParticipantRoleDtls.participantRoleID;
        break;
      }
    }
    // Seatching for the Current Case Participant Role in corresponding list,
    // and using it to get the Particiapnt Role ID
    for (RelatedCaseParticipantAttribute currentRelCP : currentRelCPList) {
      String relCPName = currentRelCP.getName();
      if (!currentAttributeName.equalsIgnoreCase(relCPName)) {
        continue;
      }
      if (currentAttributeValue.length() == 0) {
        continue;
      }
      CaseParticipantRoleKey caseParticipantRoleKey =
        new CaseParticipantRoleKey();
      caseParticipantRoleKey.caseParticipantRoleID =
        Long.parseLong(currentAttributeValue);
      CaseParticipantRole caseParticipantRoleObj =
        CaseParticipantRoleFactory.newInstance();
      CaseParticipantRoleDtls caseParticipantRoleDtls =
        caseParticipantRoleObj.read(caseParticipantRoleKey);
      if (caseParticipantRoleDtls != null) {
        existingParRoleID = caseParticipantRoleDtls.participantRoleID;
        break;
      }
    }

    // match the participantroleIDs
    if (existingParRoleID == currentParRoleID) {
      // The roles match when both resolve to the same participant role ID, even if the case
      // participant role IDs themselves differ.
      return true;
    } else {
      return false;
    }
  }

  protected boolean isAddressEqual(
    DynamicEvidenceDataDetails sourceDynEvidenceDataDetails,
    DynamicEvidenceDataDetails targetDynEvidenceDataDetails,
    String attribute) throws AppException, InformationalException {

    // A single Address object serves the reads, the emptiness checks and the equality check below.
    Address addressObj = AddressFactory.newInstance();
    List<Attribute> existingAddressList =
      targetDynEvidenceDataDetails.getEvidenceTypeVersionDefinition().getAddressAttributes();
    List<Attribute> currentAddressList =
      sourceDynEvidenceDataDetails.getEvidenceTypeVersionDefinition().getAddressAttributes();

    // get the attribute name and value of existing parameters
    String existingAttributeName =
      targetDynEvidenceDataDetails.getAttribute(attribute).getName();
    String existingAttributeValue =
      targetDynEvidenceDataDetails.getAttribute(attribute).getValue();

    // get the attributes name and value of current parameters
    String currentAttributeName =
      sourceDynEvidenceDataDetails.getAttribute(attribute).getName();
    String currentAttributeValue =
      sourceDynEvidenceDataDetails.getAttribute(attribute).getValue();
    // These start empty, so an attribute with no value or no matching definition entry is compared
    // as an empty address.
    OtherAddressData existingAddressData = new OtherAddressData();
    OtherAddressData currentAddressData = new OtherAddressData();

    for (Attribute existingAddress : existingAddressList) {
      String addressName = existingAddress.getName();
      if (!existingAttributeName.equalsIgnoreCase(addressName)) {
        continue;
      }
      // An empty value means no address is linked, so the data stays empty and is not read.
      if (existingAttributeValue.length() == 0) {
        continue;
      }

      AddressKey addressKey = new AddressKey();
      // The value must parse as a long address ID; for example, "2045" reads address 2045.
      addressKey.addressID = Long.parseLong(existingAttributeValue);
      AddressDtls existingAddressDtls = addressObj.read(addressKey);
      // There is no break in this loop, so if several entries share the name, the last read
      // overwrites the earlier ones.
      existingAddressData.addressData = existingAddressDtls.addressData;

    }

    for (Attribute currentAddress : currentAddressList) {
      String addressName = currentAddress.getName();
      if (!currentAttributeName.equalsIgnoreCase(addressName)) {
        continue;
      }
      if (currentAttributeValue.length() == 0) {
        continue;
      }

      AddressKey addressKey = new AddressKey();
      addressKey.addressID = Long.parseLong(currentAttributeValue);
      AddressDtls currentAddressDtls = addressObj.read(addressKey);
      currentAddressData.addressData = currentAddressDtls.addressData;

    }

    // Worked cases: both sides empty gives true; one side empty and the other filled gives false;
    // both filled gives the result of isEqual.
    if ((!addressObj.isEmpty(existingAddressData).emptyInd && !addressObj.isEmpty(
      currentAddressData).emptyInd && addressObj.isEqual(existingAddressData,
        currentAddressData).equalInd) || (addressObj.isEmpty(
          existingAddressData).emptyInd && addressObj.isEmpty(
            currentAddressData).emptyInd)) {
      // The addresses match if both are non-empty and equal, or both are
      // empty.
      return true;

    } else {
      return false;
    }
  }

}
