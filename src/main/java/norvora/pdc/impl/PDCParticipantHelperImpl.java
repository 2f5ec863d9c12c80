package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.EMPLOYERRELATIONSHIPTYPES;
import norvora.codetable.EVIDENCECHANGETYPE;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.codetable.EVIDENCENATURE;
import norvora.codetable.GENDER;
import norvora.codetable.INDIGENOUSGROUPCODE;
import norvora.codetable.INDIGENOUSREGIONCODE;
import norvora.codetable.RACECODE;
import norvora.codetable.RECORDSTATUS;
import norvora.codetable.RELATIONSHIPRECIPTYPE;
import norvora.codetable.RELATIONSHIPTYPECODE;
import norvora.codetable.impl.EVIDENCEDESCRIPTORSTATUSEntry;
import norvora.codetable.impl.EVIDENCENATUREEntry;
import norvora.core.fact.PersonFactory;
import norvora.core.fact.ProspectPersonFactory;
import norvora.core.impl.DataBasedSecurity;
import norvora.core.impl.SecurityImplementationFactory;
import norvora.core.intf.Person;
import norvora.core.intf.ProspectPerson;
import norvora.core.sl.entity.struct.CaseIDAndStatusKey;
import norvora.core.sl.entity.struct.CaseParticipantRoleNameDetails;
import norvora.core.sl.fact.CaseParticipantRoleFactory;
import norvora.core.sl.infrastructure.entity.fact.EvidenceChangeHistoryFactory;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.intf.EvidenceChangeHistory;
import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;
import norvora.core.sl.infrastructure.entity.struct.EvidenceChangeHistoryDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceChangeHistoryDtlsList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtlsList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorLastChangedDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorLastChangedDtlsList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorReadDtls;
import norvora.core.sl.infrastructure.entity.struct.SuccessionID;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.EvidenceTypeDtls;
import norvora.core.sl.intf.CaseParticipantRole;
import norvora.core.sl.struct.CaseIDTypeAndStatusKey;
import norvora.core.sl.struct.CaseParticipantRoleIDAndNameDtlsList;
import norvora.core.sl.struct.ParticipantSecurityCheckKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.ConcernRoleIDTypeRelationship;
import norvora.core.struct.DataBasedSecurityResult;
import norvora.core.struct.PersonKey;
import norvora.core.struct.ProspectPersonKey;
import norvora.core.struct.ReadGenderDetails;
import norvora.core.struct.ReadProspectPersonGenderDetails;
import norvora.core.struct.RelationshipTypeDetails;
import norvora.creole.value.CodeTableItem;
import norvora.dynamicevidence.codetable.impl.DE_DATATYPEEntry;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.type.impl.CodeTableItemWrapper;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.evidence.impl.EvidenceAttributeDataDetails;
import norvora.evidence.impl.EvidenceAttributeDetails;
import norvora.evidence.impl.EvidenceType;
import norvora.message.GENERALCASE;
import norvora.message.GENERALCONCERN;
import norvora.message.PARTICIPANTDATACASE;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.StringUtil;
import norvora.util.resources.Trace;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.CodeTable;
import norvora.util.type.Date;
import norvora.util.type.DateTime;
import norvora.util.type.StringList;
import norvora.util.type.struct.Struct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

/**
 * Helper class for PDC related information.
 */
@Singleton
public class PDCParticipantHelperImpl implements PDCParticipantHelper {

  @Inject
  protected EvidenceType evidenceType;

  @Inject
  private Map<String, PDCEvidenceSharing> pdcEvidenceSharingMap;

  /**
   * {@inheritDoc}
   */

  public void checkParticipantSecurity(final ParticipantSecurityCheckKey key)
    throws AppException, InformationalException {

    final DataBasedSecurity dataBasedSecurity = SecurityImplementationFactory.get();

    final DataBasedSecurityResult dataBasedSecurityResult = dataBasedSecurity.checkParticipantSecurity(key);

    // The checks run only when access is denied. The read-only message takes precedence over the
    // restricted one, and the general access message covers every other denial.
    if (!dataBasedSecurityResult.result) {
      if (dataBasedSecurityResult.readOnly) {
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
      } else if (dataBasedSecurityResult.restricted) {
        throw new AppException(GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
      } else {
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
      }
    }

  }

  public String getRaceTypeTabListDescriptions(final String race)
    throws AppException, InformationalException {

    final StringBuffer stringTypeCode = new StringBuffer();

    // Tab list
    final StringList raceTypeTabList = StringUtil.delimitedText2StringListWithTrim(race,
      '\t');

    for (int j = 0; j < raceTypeTabList.size(); j++) {
      stringTypeCode.append(CodeTable.getOneItem(
        RACECODE.TABLENAME, raceTypeTabList.item(j), TransactionInfo.getProgramLocale()));
      // No comma follows the last item.
      if (j < raceTypeTabList.size() - 1) {
        stringTypeCode.append(",");
      }
    }

    return stringTypeCode.toString();
  }

  public String getIndigenousGroupTabListDescriptions(
    final String indigenousGroupCode) throws AppException,
      InformationalException {

    // An empty input is returned as is, with no code table lookup.
    if (indigenousGroupCode.equalsIgnoreCase("")) {
      return indigenousGroupCode;
    }

    String regionDescription = null;
    String groupDescription = null;

    final StringBuffer stringTypeCode = new StringBuffer();

    // Tab list
    final StringList indigenousTabList = StringUtil.delimitedText2StringListWithTrim(indigenousGroupCode,
      '\t');

    for (int j = 0; j < indigenousTabList.size(); j++) {

      // Empty codes are skipped. Each non-empty code is rendered as
      // "regionDescription-groupDescription", where the region is the description of the group's
      // parent code.
      if (!indigenousTabList.item(j).equalsIgnoreCase("")) {
        regionDescription = CodeTable.getOneItem(INDIGENOUSREGIONCODE.TABLENAME, CodeTable.getParentCode(
          INDIGENOUSGROUPCODE.TABLENAME, indigenousTabList.item(j)), TransactionInfo.getProgramLocale());
        groupDescription = CodeTable.getOneItem(INDIGENOUSGROUPCODE.TABLENAME, indigenousTabList.item(j),
          TransactionInfo.getProgramLocale());

        stringTypeCode.append(regionDescription);
        stringTypeCode.append("-");
        stringTypeCode.append(groupDescription);

        if (j < indigenousTabList.size() - 1) {
          stringTypeCode.append(",");
        }
      }
    }

    return stringTypeCode.toString();
  }

  public RelationshipTypeDetails determineRecipRelationshipType(
    final ConcernRoleIDTypeRelationship key) throws AppException,
      InformationalException {

    final RelationshipTypeDetails relationshipTypeDetails = new RelationshipTypeDetails();

    ReadGenderDetails readGenderDetails = new ReadGenderDetails();

    ReadProspectPersonGenderDetails readProspectPersonGenderDetails = new ReadProspectPersonGenderDetails();

    // Check for a participant of type EMPLOYER
    if (key.concernRoleType.equals(CONCERNROLETYPE.EMPLOYER)) {
      if (key.relationshipType.equals(EMPLOYERRELATIONSHIPTYPES.PARENT)) {
        relationshipTypeDetails.relationshipType = EMPLOYERRELATIONSHIPTYPES.SUBSIDIARY;
      } else if (key.relationshipType.equals(EMPLOYERRELATIONSHIPTYPES.SUBSIDIARY)) {
        relationshipTypeDetails.relationshipType = EMPLOYERRELATIONSHIPTYPES.PARENT;
      } else {
        relationshipTypeDetails.relationshipType = key.relationshipType;
      }
    } else { // Check for a participant of type PERSON
      // For other concern role types the struct is returned as created, with no relationship type
      // set.
      if (key.concernRoleType.equals(CONCERNROLETYPE.PERSON)
        || key.concernRoleType.equals(CONCERNROLETYPE.PROSPECTPERSON)) {

        // Locate the reciprocal relationship type for PERSON participants with
        // "symmetrical" opposite relationship
        final String relationshipType = CodeTable.getOneItem(
          RELATIONSHIPRECIPTYPE.TABLENAME, key.relationshipType, TransactionInfo.getProgramLocale());

        if (null != relationshipType && relationshipType.length() > 0) {
          relationshipTypeDetails.relationshipType = relationshipType;
        } else { // For reciprocal relationship types other than those dealt
                 // above,
          // reciprocal RelationshipType will depend on Gender

          // Determine the gender of the participant
          String gender;

          if (key.concernRoleType.equals(CONCERNROLETYPE.PERSON)) {
            final Person personObj = PersonFactory.newInstance();
            final PersonKey personKey = new PersonKey();
            personKey.concernRoleID = key.concernRoleID;
            readGenderDetails = personObj.readGender(personKey);
            gender = readGenderDetails.gender;

          } else if (key.concernRoleType.equals(CONCERNROLETYPE.PROSPECTPERSON)) {

            final ProspectPerson prospectPersonObj = ProspectPersonFactory.newInstance();
            final ProspectPersonKey prospectPersonKey = new ProspectPersonKey();
            prospectPersonKey.concernRoleID = key.concernRoleID;
            readProspectPersonGenderDetails = prospectPersonObj.readProspectPersonGender(prospectPersonKey);
            gender = readProspectPersonGenderDetails.gender;
          } else {
            gender = "";
          }

          // Filter based on gender of the relative
          if (gender.equals(GENDER.MALE)) {
            if (key.relationshipType.equals(RELATIONSHIPTYPECODE.NIECE)
              || key.relationshipType.equals(RELATIONSHIPTYPECODE.NEPHEW)) {
              relationshipTypeDetails.relationshipType = RELATIONSHIPTYPECODE.UNCLE;
            } else {
              if (key.relationshipType.equals(RELATIONSHIPTYPECODE.AUNT)
                || key.relationshipType.equals(RELATIONSHIPTYPECODE.UNCLE)) {
                relationshipTypeDetails.relationshipType = RELATIONSHIPTYPECODE.NEPHEW;
              } else {
                if (key.relationshipType.equals(RELATIONSHIPTYPECODE.GREATNIECE)
                  || key.relationshipType.equals(RELATIONSHIPTYPECODE.GREATNEPHEW)) {
                  relationshipTypeDetails.relationshipType = RELATIONSHIPTYPECODE.GREATUNCLE;
                } else {
                  if (key.relationshipType.equals(RELATIONSHIPTYPECODE.GREATAUNT)
                    || key.relationshipType.equals(RELATIONSHIPTYPECODE.GREATUNCLE)) {
                    relationshipTypeDetails.relationshipType = RELATIONSHIPTYPECODE.GREATNEPHEW;
                  }
                }
              }
            }
          } else if (gender.equals(GENDER.FEMALE)) {
            if (key.relationshipType.equals(RELATIONSHIPTYPECODE.NIECE)
              || key.relationshipType.equals(RELATIONSHIPTYPECODE.NEPHEW)) {
              relationshipTypeDetails.relationshipType = RELATIONSHIPTYPECODE.AUNT;
            } else {
              if (key.relationshipType.equals(RELATIONSHIPTYPECODE.AUNT)
                || key.relationshipType.equals(RELATIONSHIPTYPECODE.UNCLE)) {
                relationshipTypeDetails.relationshipType = RELATIONSHIPTYPECODE.NIECE;
              } else {
                if (key.relationshipType.equals(RELATIONSHIPTYPECODE.GREATNIECE)
                  || key.relationshipType.equals(RELATIONSHIPTYPECODE.GREATNEPHEW)) {
                  relationshipTypeDetails.relationshipType = RELATIONSHIPTYPECODE.GREATAUNT;
                } else {
                  if (key.relationshipType.equals(RELATIONSHIPTYPECODE.GREATAUNT)
                    || key.relationshipType.equals(RELATIONSHIPTYPECODE.GREATUNCLE)) {
                    relationshipTypeDetails.relationshipType = RELATIONSHIPTYPECODE.GREATNIECE;
                  }
                }
              }
            }
          }
        }

        // If no reciprocal relationship type was determined, the
        // relationship type itself is used.
        if (0 == relationshipTypeDetails.relationshipType.length()) {
          relationshipTypeDetails.relationshipType = key.relationshipType;
        }
      }
    }
    return relationshipTypeDetails;
  }

  public long getCaseParticipantRoleID(final long caseID,
    final long concernRoleID, final String caseParticipantRoleType)
    throws AppException, InformationalException {

    final CaseParticipantRole caseParticipantRoleObj = CaseParticipantRoleFactory.newInstance();

    long relCaseParticipantRoleID = 0;

    final CaseIDTypeAndStatusKey caseIDTypeAndStatusKey = new CaseIDTypeAndStatusKey();

    caseIDTypeAndStatusKey.key.caseID = caseID;
    caseIDTypeAndStatusKey.key.typeCode = caseParticipantRoleType;
    // Only roles with a NORMAL record status are considered.
    caseIDTypeAndStatusKey.key.recordStatus = RECORDSTATUS.NORMAL;

    final CaseParticipantRoleIDAndNameDtlsList caseParticipantRoleIDAndNameDtlsList = caseParticipantRoleObj.listCaseParticipantRolesByTypeCaseIDAndStatus(caseIDTypeAndStatusKey);

    for (final CaseParticipantRoleNameDetails caseParticipantRoleNameDetails : caseParticipantRoleIDAndNameDtlsList.dtls.dtls) {

      // The first role whose participant matches is used. If none matches, 0 is returned.
      if (caseParticipantRoleNameDetails.participantRoleID == concernRoleID) {
        relCaseParticipantRoleID = caseParticipantRoleNameDetails.caseParticipantRoleID;
        break;
      }
    }

    return relCaseParticipantRoleID;
  }

  /**
   * Get latest creation date of evidence
   *
   * @param evidenceDescriptorID
   *          Evidence ID
   *
   * @return Evidence creation date
   *
   * @throws AppException
   *           Generic Exception Signature
   * @throws InformationalException
   *           Generic Exception Signature
   */
  private DateTime getEvidenceCreationDate(final long evidenceDescriptorID)
    throws AppException, InformationalException {

    final EvidenceDescriptorKey evidenceDescriptorKey = new EvidenceDescriptorKey();

    evidenceDescriptorKey.evidenceDescriptorID = evidenceDescriptorID;

    // Search for EvidenceChangeHistory by EvidenceDescriptorID.
    final EvidenceChangeHistory evidenceChangeHistoryObj = EvidenceChangeHistoryFactory.newInstance();

    // The list returned by the search is sorted and pruned in place. Only the newest remaining
    // entry is read.
    final EvidenceChangeHistoryDtlsList evidenceChangeHistoryDtlsList = evidenceChangeHistoryObj.searchByEvidenceDescriptorID(evidenceDescriptorKey);

    // Sort the List by Date
    Collections.sort(evidenceChangeHistoryDtlsList.dtls,
      new Comparator<EvidenceChangeHistoryDtls>() {

        public int compare(final EvidenceChangeHistoryDtls obj1,
          final EvidenceChangeHistoryDtls obj2) {

          return obj2.changeDateTime.compareTo(obj1.changeDateTime);
        }
      });

    final Iterator<EvidenceChangeHistoryDtls> listIt = evidenceChangeHistoryDtlsList.dtls.iterator();

    // Traverse and find evidence creation and shared creation date.
    while (listIt.hasNext()) {
      final EvidenceChangeHistoryDtls evidenceChangeHistoryDtls = listIt.next();

      final String changeType = evidenceChangeHistoryDtls.changeType;

      // Remove any other activities
      if (!(changeType.equals(EVIDENCECHANGETYPE.INPUT)
        || changeType.equals(EVIDENCECHANGETYPE.SHAREDADDED)))
        listIt.remove();
    }

    if (!evidenceChangeHistoryDtlsList.dtls.isEmpty())
      return evidenceChangeHistoryDtlsList.dtls.item(0).changeDateTime;

    // With no input or shared-added history the zero date-time is returned. It is never after any
    // other value in the comparison above.
    return DateTime.kZeroDateTime;
  }

  /***************************************************************************
   * Sort evidence history in descending order of evidence creation date.
   *
   * @param unSortedlist
   *          List of evidence history details for a specific evidence
   *
   * @return Sorted list of evidence history details
   *
   */
  protected List<EvidenceChangeHistoryDtls> sortByDate(
    final Set<EvidenceChangeHistoryDtls> unSortedlist) {

    // The input is a set, so equal entries have already been collapsed. The copy is sorted newest
    // first.
    final List<EvidenceChangeHistoryDtls> evidenceChangeHistoryDtls = new ArrayList<>(
      unSortedlist);

    // Sort the List by Date
    Collections.sort(evidenceChangeHistoryDtls,
      new Comparator<EvidenceChangeHistoryDtls>() {

        @Override
        public int compare(final EvidenceChangeHistoryDtls lhs,
          final EvidenceChangeHistoryDtls rhs) {

          return rhs.changeDateTime.compareTo(lhs.changeDateTime);
        }
      });

    return evidenceChangeHistoryDtls;
  }

  /***************************************************************************
   * Copies the attribute values from sourceEvidenceObject to
   * targetEvidenceObject. A value is copied only if it is not empty, the
   * target has an attribute of the same name and the domain of the target
   * attribute compares greater than or equal to the domain of the source
   * attribute.
   *
   * @param sourceEvidenceObject
   *          Source Dynamic Evidence Details object
   * @param targetEvidenceObject
   *          Target Dynamic Evidence Details object
   *
   * @throws InformationalException
   * @throws AppException
   */
  public void updateEvidenceIdenticalAttributesWithSetValues(
    final DynamicEvidenceDataDetails sourceEvidenceObject,
    final DynamicEvidenceDataDetails targetEvidenceObject)
    throws InformationalException, AppException {

    final EvidenceAttributeDataDetails sourceDataDetails = new EvidenceAttributeDataDetails(
      sourceEvidenceObject, EVIDENCENATUREEntry.get(EVIDENCENATURE.DYNAMIC));

    final EvidenceAttributeDataDetails targetDataDetails = new EvidenceAttributeDataDetails(
      targetEvidenceObject, EVIDENCENATUREEntry.get(EVIDENCENATURE.DYNAMIC));

    final Map<String, EvidenceAttributeDetails> sourceAttributeMap = sourceDataDetails.getEvidenceAttributeMap();

    final Map<String, EvidenceAttributeDetails> targetAttributeMap = targetDataDetails.getEvidenceAttributeMap();

    final List<DynamicEvidenceDataAttributeDetails> sourceAttributeList = sourceEvidenceObject.getAttributes();

    final Iterator<DynamicEvidenceDataAttributeDetails> sourceIterator = sourceAttributeList.iterator();

    while (sourceIterator.hasNext()) {

      final DynamicEvidenceDataAttributeDetails details = sourceIterator.next();

      final String attributeName = details.getName();

      final String attributeValue = details.getValue();

      if (targetAttributeMap.containsKey(attributeName)) {

        // Only non-empty values are propagated.

        if (targetAttributeMap.get(attributeName).getDomain().compareTo(
          sourceAttributeMap.get(attributeName).getDomain()) > -1
          && !attributeValue.isEmpty()) {
          // The typed value from the source attribute map is copied, not the raw string read
          // above.
          propagateValues(targetEvidenceObject, attributeName,
            sourceAttributeMap.get(attributeName));
        }
      }

    }
  }

  /**
   * This method copies the value of attributeDetails into target evidence
   * object
   *
   * @param evidenceObject
   *          Dynamic Evidence Details object where value has to copied
   * @param attributeName
   *          attribute name to be copied
   * @param attributeDetails
   *          attribute details with new values to be copied.
   * @throws AppException
   */
  private void propagateValues(final DynamicEvidenceDataDetails evidenceObject,
    final String attributeName, final EvidenceAttributeDetails attributeDetails)
    throws AppException {
    final DynamicEvidenceDataAttributeDetails dataAttributeDetails = evidenceObject.getAttribute(
      attributeName);

    // Code-typed target attributes need a code table item. A value of any other type is turned
    // into one through the wrapper, using its string form.
    if (dataAttributeDetails.getMetadata().getDomainType().getDataType().equals(
      DE_DATATYPEEntry.DE_CODE)) {

      if (attributeDetails.getValue() instanceof CodeTableItem) {
        DynamicEvidenceTypeConverter.setAttribute(dataAttributeDetails,
          attributeDetails.getValue());

      } else {
        final CodeTableItemWrapper codeTableItemWrapper = new CodeTableItemWrapper(
          dataAttributeDetails);

        codeTableItemWrapper.set(attributeDetails.getValue().toString());

        DynamicEvidenceTypeConverter.setAttribute(dataAttributeDetails,
          codeTableItemWrapper.get());
      }
    } else {
      DynamicEvidenceTypeConverter.setAttribute(dataAttributeDetails,
        attributeDetails.getValue());
    }

  }

  /***************************************************************************
   * Get the sharing details of the source evidence for the target case, using
   * identical evidence sharing.
   *
   * @param evidenceDescriptorDtls
   *          Source Evidence Details Object
   * @param evidenceObject
   *          Source Evidence Object
   * @param caseKey
   *          Target Case ID.
   *
   * @return PDCShareEvidenceDetails which contains
   *         EvidenceDescriptor,EvidenceObject
   *
   * @throws AppException
   *           Generic Exception Signature
   * @throws InformationalException
   *           Generic Exception Signature
   *
   */

  public PDCShareEvidenceDetails getPDCShareEvidenceDetails(
    final EvidenceDescriptorDtls evidenceDescriptorDtls,
    final Object evidenceObject, final CaseKey caseKey) throws AppException,
      InformationalException {

    // Identical sharing uses the source evidence type as the target type.
    return getPDCShareEvidenceDetails(evidenceDescriptorDtls, evidenceObject,
      caseKey, evidenceDescriptorDtls.evidenceType,
    "Identical");

  }

  public PDCShareEvidenceDetails getNonIdenticalPDCShareEvidenceDetails(
    final EvidenceDescriptorDtls sourceEvidenceDescriptorDtls,
    final Object sourceEvidenceObject, final CaseKey targetCaseKey,
    final EvidenceTypeDtls targetEvidenceTypeDtls) throws AppException,
      InformationalException {

    // Non-identical sharing maps the source type onto the given target type.
    return getPDCShareEvidenceDetails(sourceEvidenceDescriptorDtls,
      sourceEvidenceObject, targetCaseKey, targetEvidenceTypeDtls.evidenceType,
    "NonIdentical");

  }

  protected PDCShareEvidenceDetails getPDCShareEvidenceDetails(
    final EvidenceDescriptorDtls sourceEvidenceDescriptorDtls,
    final Object sourceEvidenceObject, final CaseKey targetCaseKey,
    final String targetEvidenceType,
    final String evidenceSharingType)
    throws AppException, InformationalException {

    PDCShareEvidenceDetails shareEvidenceDetails = new PDCShareEvidenceDetails();

    // The map must hold an entry for evidenceSharingType ("Identical" or "NonIdentical" from the
    // public callers). Otherwise the next call is made on null.
    final PDCEvidenceSharing pdcEvidenceSharing = pdcEvidenceSharingMap.get(evidenceSharingType);

    final PDCEvidence pdcEvidence = pdcEvidenceSharing.getPDCEvidenceTypeSharingHandler(
      sourceEvidenceDescriptorDtls.evidenceType, targetEvidenceType);

    // The source object must be dynamic evidence, or this cast fails before any handler is
    // consulted.
    final DynamicEvidenceDataDetails dynamicEvidenceDetails = (DynamicEvidenceDataDetails) sourceEvidenceObject;

    if (pdcEvidence != null) {

      // Read the evidences of the target evidence type for the participant
      // in the TargetCase.
      final Set<EIEvidenceReadDtls> evidenceReadDetailsList = pdcEvidenceSharing.getTargetEvidenceDetailsList(
        sourceEvidenceDescriptorDtls, targetEvidenceType, targetCaseKey);

      // With no target evidence of this type for the participant, nothing is matched and the
      // insert path below decides.
      if (!evidenceReadDetailsList.isEmpty()) {

        EIEvidenceReadDtls evidenceReadDtls = getAllMatchingEvidenceDetails(evidenceReadDetailsList,
          sourceEvidenceDescriptorDtls, dynamicEvidenceDetails, pdcEvidence);

        // A full match means the target case already holds equivalent evidence, so nothing is
        // shared.
        if (evidenceReadDtls != null) {

          // Do nothing
          shareEvidenceDetails.shareType = ShareType.NOSHARING;

          return shareEvidenceDetails;
        }

        else {

          // If the full match is not found, look for a partial match with the
          // source evidence and then with its superseded evidences in the
          // source case.

          evidenceReadDtls = getPartialMatchingEvidenceDetails(
            evidenceReadDetailsList, sourceEvidenceDescriptorDtls,
            dynamicEvidenceDetails, pdcEvidence);

          // When the source itself has no partial match, its superseded predecessors are tried in
          // the order the succession search returns them. The first predecessor that matches wins.
          if (evidenceReadDtls == null) {

            // The controller reads each predecessor's evidence object so it can be matched like
            // the source.
            final EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

            // Get all superseded evidences for the evidence in succession
            // chain.
            final EvidenceDescriptorDtlsList sourceEvidenceList = getSourceEvidenceDetailsList(
              sourceEvidenceDescriptorDtls);

            // One key is reused for every predecessor; only evidenceID changes per iteration, and
            // the type stays the source type.
            final EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
            eiEvidenceKey.evidenceType = sourceEvidenceDescriptorDtls.evidenceType;

            for (final EvidenceDescriptorDtls evidenceDescriptorDtls : sourceEvidenceList.dtls) {

              eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;

              final EIEvidenceReadDtls eiEvidenceReadDtls = evidenceControllerObj.readEvidence(
                eiEvidenceKey);

              evidenceReadDtls = getPartialMatchingEvidenceDetails(
                evidenceReadDetailsList, evidenceDescriptorDtls,
                (DynamicEvidenceDataDetails) eiEvidenceReadDtls.evidenceObject,
                pdcEvidence);

              if (evidenceReadDtls != null) {

                // Exit the loop and go ahead
                break;
              }

            }

          }

          // If Partial match is found for the evidence type in source case
          // given by the participant in the new case.
          if (evidenceReadDtls != null) {
            // Only an active partial match is considered for modification.
            if (evidenceReadDtls.descriptor.statusCode.equals(
              EVIDENCEDESCRIPTORSTATUS.ACTIVE)) {

              // Check if the received date of source evidence is later than or
              // equal to received date of target evidence.
              // In case of tie, check the evidence created date, if source
              // evidence is later. Go ahead with "Modify".
              // Otherwise, "Do Nothing"
              if (!isSourceEvidenceRecent(sourceEvidenceDescriptorDtls,
                evidenceReadDtls.descriptor)) {

                shareEvidenceDetails.shareType = ShareType.NOSHARING;

                return shareEvidenceDetails;
              }

              // In case of Modify, the received date of target evidence is set
              // to
              // received date of source evidence.
              shareEvidenceDetails = getModifyEvidenceDetails(
                sourceEvidenceDescriptorDtls, dynamicEvidenceDetails,
                evidenceReadDtls, pdcEvidenceSharing, pdcEvidence);

            }
          }

          // if no partial match found and Evidence type is Single timeline.
          else if (!pdcEvidence.isMultipleTimeLinePerType(
            dynamicEvidenceDetails)) {

            // Remove all the non active evidences
            CollectionUtils.filter(evidenceReadDetailsList, new Predicate() {

              @Override
              public boolean evaluate(final Object input) {

                if (input != null
                  && input instanceof EIEvidenceReadDtls) {
                  final EvidenceDescriptorReadDtls evidenceDescriptorDtls = ((EIEvidenceReadDtls) input).descriptor;

                  return evidenceDescriptorDtls.statusCode.equals(
                    EVIDENCEDESCRIPTORSTATUS.ACTIVE);
                }

                return false;
              }
            });

            // The handler receives only active target records.
            evidenceReadDtls = pdcEvidence.getNonIdenticalEvidenceModifyDetails(
              dynamicEvidenceDetails, evidenceReadDetailsList);

            if (evidenceReadDtls != null) {

              // A candidate not in the filtered set is only logged. The share type is left
              // unchanged, so the result then follows the constructor value at the insert check.
              if (!evidenceReadDetailsList.contains(evidenceReadDtls)) {

                Trace.kTopLevelLogger.error(
                  PARTICIPANTDATACASE.ERR_PDC_MAINTENANCE_EVIDENCE_NOT_IN_LIST.getMessageText());
              } else {

                // Check if the received date of source evidence is later than
                // or equal
                // to received date of target evidence.
                // In case of tie, check the evidence created date, if source
                // evidence is
                // later. Go ahead with "Modify".
                // Otherwise, "Do Nothing"
                if (!isSourceEvidenceRecent(sourceEvidenceDescriptorDtls,
                  evidenceReadDtls.descriptor)) {

                  shareEvidenceDetails.shareType = ShareType.NOSHARING;

                  return shareEvidenceDetails;
                }

                // In case of Modify, the received date of target evidence is
                // set to
                // received date of source evidence.
                shareEvidenceDetails = getModifyEvidenceDetails(
                  sourceEvidenceDescriptorDtls, dynamicEvidenceDetails,
                  evidenceReadDtls, pdcEvidenceSharing, pdcEvidence);

              }
            }
          }

        }
      }
    }

    // Insert happens only when no branch above replaced or changed the share type and it still
    // holds INSERT from the constructor. A missing handler, an empty target list, a
    // multiple-timeline type with no partial match, or a handler candidate not in the list all end
    // here.
    if (shareEvidenceDetails.shareType == ShareType.INSERT) {

      shareEvidenceDetails = getInsertEvidenceDetails(targetCaseKey,
        sourceEvidenceDescriptorDtls, sourceEvidenceObject, targetEvidenceType,
        pdcEvidenceSharing, pdcEvidence);
    }

    return shareEvidenceDetails;
  }

  public Set<EIEvidenceReadDtls> getFilteredEvidenceDetails(
    final CaseKey caseKey, final String evidenceType, final long participantID,
    final norvora.util.type.Date effectiveFrom,
    final EVIDENCEDESCRIPTORSTATUSEntry... evidenceStatusList)
    throws InformationalException, AppException {

    final Set<EIEvidenceReadDtls> evidenceReadDetailsList = new HashSet<>();

    final EvidenceDescriptor evidenceDescriptorObj = EvidenceDescriptorFactory.newInstance();
    final EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    final CaseIDAndStatusKey caseIDAndStatusKey = new CaseIDAndStatusKey();

    caseIDAndStatusKey.caseID = caseKey.caseID;

    final EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

    eiEvidenceKey.evidenceType = evidenceType;

    // One search runs per status. An empty status list returns an empty set.
    for (final EVIDENCEDESCRIPTORSTATUSEntry evidenceStatus : evidenceStatusList) {
      caseIDAndStatusKey.statusCode = evidenceStatus.getCode();

      final EvidenceDescriptorLastChangedDtlsList evidenceList = evidenceDescriptorObj.searchLastChangedByCaseIDAndStatus(
        caseIDAndStatusKey);

      // Filter evidence descriptors based on effective from date, participant
      // id and evidence type.
      CollectionUtils.filter(evidenceList.dtls, new Predicate() {

        @Override
        public boolean evaluate(final Object input) {

          if (input != null
            && input instanceof EvidenceDescriptorLastChangedDtls) {

            final EvidenceDescriptorLastChangedDtls evidenceDetails = (EvidenceDescriptorLastChangedDtls) input;

            return evidenceDetails.evidenceType.equals(evidenceType)
              && evidenceDetails.participantID == participantID
              && evidenceDetails.effectiveFrom.equals(effectiveFrom);
          }

          return false;
        }
      });

      for (final EvidenceDescriptorLastChangedDtls evidenceDetails : evidenceList.dtls) {
        eiEvidenceKey.evidenceID = evidenceDetails.relatedID;

        final EIEvidenceReadDtls evidenceReadDtls = evidenceControllerObj.readEvidence(
          eiEvidenceKey);

        // Results go into a HashSet, so reads that are equal collapse into one entry.
        evidenceReadDetailsList.add(evidenceReadDtls);
      }

    }

    return evidenceReadDetailsList;

  }

  public void assignEvidenceDescriptor(
    final EvidenceDescriptorDtls sourceEvidenceDescriptorDtls,
    final EvidenceDescriptorDtls targetEvidenceDescriptorDtls) {

    targetEvidenceDescriptorDtls.effectiveFrom = sourceEvidenceDescriptorDtls.effectiveFrom;
    targetEvidenceDescriptorDtls.evidenceType = sourceEvidenceDescriptorDtls.evidenceType;
    targetEvidenceDescriptorDtls.participantID = sourceEvidenceDescriptorDtls.participantID;
    targetEvidenceDescriptorDtls.receivedDate = sourceEvidenceDescriptorDtls.receivedDate;
    // A copied descriptor is always marked shared, whatever the source says.
    targetEvidenceDescriptorDtls.sharedInd = true;
    targetEvidenceDescriptorDtls.sharedUnchangedInd = sourceEvidenceDescriptorDtls.sharedUnchangedInd;
    targetEvidenceDescriptorDtls.sharedInstanceID = sourceEvidenceDescriptorDtls.sharedInstanceID;
    // The source case becomes sourceCaseID. The target's own caseID, evidenceDescriptorID and
    // successionID are not touched.
    targetEvidenceDescriptorDtls.sourceCaseID = sourceEvidenceDescriptorDtls.caseID;
    targetEvidenceDescriptorDtls.pendingRemovalInd = sourceEvidenceDescriptorDtls.pendingRemovalInd;
    targetEvidenceDescriptorDtls.newInd = sourceEvidenceDescriptorDtls.newInd;
    targetEvidenceDescriptorDtls.statusCode = sourceEvidenceDescriptorDtls.statusCode;
    targetEvidenceDescriptorDtls.changeReason = sourceEvidenceDescriptorDtls.changeReason;
    targetEvidenceDescriptorDtls.externalSourceCaseInd = sourceEvidenceDescriptorDtls.externalSourceCaseInd;
    targetEvidenceDescriptorDtls.readOnlyInd = sourceEvidenceDescriptorDtls.readOnlyInd;

  }

  /**
   * This method is used to read a specific effectiveFrom evidence details of
   * the case which match as per the delegation while maintain PDC and return
   * it.
   *
   * @param evidenceDetailsList
   *          List of evidenceDetails for the case
   * @param evidenceDescriptorDtls
   *          Evidence descriptor details for actual evidence object provided by
   *          client
   * @param dynamicEvidenceDetails
   *          actual evidence object provided by client
   * @param pdcEvidence
   *          evidence delegation handler object for maintaining evidence PDC
   * @return evidence read details if it matches else null
   * @throws InformationalException
   * @throws AppException
   */
  protected EIEvidenceReadDtls getPartialMatchingEvidenceDetails(
    final Set<EIEvidenceReadDtls> evidenceDetailsList,
    final EvidenceDescriptorDtls evidenceDescriptorDtls,
    final DynamicEvidenceDataDetails dynamicEvidenceDetails,
    final PDCEvidence pdcEvidence)
    throws InformationalException,
      AppException {

    EIEvidenceReadDtls matchingEvidenceReadDtls = null;

    // Determine the participant evidence maintenance action
    for (final EIEvidenceReadDtls evidenceReadDtls : evidenceDetailsList) {

      // Only ACTIVE target records qualify. The loop does not stop at a match, so with several
      // matches the last one in the set's iteration order is returned.
      final DynamicEvidenceDataDetails readDynamicEvidencDetails = (DynamicEvidenceDataDetails) evidenceReadDtls.evidenceObject;
      if (pdcEvidence.matchEvidenceDetails(dynamicEvidenceDetails,
        evidenceDescriptorDtls.effectiveFrom, readDynamicEvidencDetails,
        evidenceDescriptorDtls.effectiveFrom)
        && evidenceReadDtls.descriptor.statusCode.equals(
          EVIDENCEDESCRIPTORSTATUS.ACTIVE)) {
        // The result is a separate struct filled by assign rather than the set element itself.
        matchingEvidenceReadDtls = new EIEvidenceReadDtls();
        matchingEvidenceReadDtls.assign(evidenceReadDtls);
      }
    }

    return matchingEvidenceReadDtls;
  }

  /**
   * This method determines if the source evidence is more recent than the
   * target evidence. This is used when we match a particular evidence type with
   * other evidence.
   *
   * @param sourceEvidenceDescriptorDtls
   *          The source evidence.
   * @param targetEvidenceDescriptorDtls
   *          The target evidence.
   * @return true - if the source evidence is recent.
   * @throws InformationalException
   * @throws AppException
   */
  protected boolean isSourceEvidenceRecent(
    final EvidenceDescriptorDtls sourceEvidenceDescriptorDtls,
    final EvidenceDescriptorReadDtls targetEvidenceDescriptorDtls)
    throws InformationalException, AppException {

    // The received date must be strictly after the target's. An equal date falls through to the
    // creation-date tie-break, and an earlier date returns false.
    boolean isSourceRecent = sourceEvidenceDescriptorDtls.receivedDate.after(
      targetEvidenceDescriptorDtls.receivedDate);
    // Example: both received on the same day, source last input at 10:05 and target at 09:40 gives
    // true. If neither has an input or shared-added history, both sides are kZeroDateTime and the
    // result is false.
    if (!isSourceRecent
      && sourceEvidenceDescriptorDtls.receivedDate.equals(
        targetEvidenceDescriptorDtls.receivedDate)) { // Check the evidence
                                                      // creation date
      isSourceRecent = getEvidenceCreationDate(
        sourceEvidenceDescriptorDtls.evidenceDescriptorID).after(
          getEvidenceCreationDate(
            targetEvidenceDescriptorDtls.evidenceDescriptorID));
    }

    return isSourceRecent;
  }

  /**
   * This method is used to get the insert details for the evidence object
   * passed by the client.
   *
   * @param caseKey
   *          The case under which the evidence must be created
   * @param evidenceDescriptorDtls
   *          The evidence descriptor details to be used for insertion
   * @param evidenceObject
   *          The dynamic evidence details object to be used for insertion
   * @param targetEvidenceType
   *          The target evidence type for insertion
   * @param pdcEvidenceSharing
   *          PDCEvidenceSharing implementation instance
   * @param pdcEvidence
   *          The evidence handler
   * @return PDCShareEvidenceDetails which contains
   *         EvidenceDescriptor,EvidenceObject
   * @throws InformationalException
   * @throws AppException
   */
  protected PDCShareEvidenceDetails getInsertEvidenceDetails(
    final CaseKey caseKey,
    final EvidenceDescriptorDtls evidenceDescriptorDtls,
    final Object evidenceObject,
    final String targetEvidenceType,
    final PDCEvidenceSharing pdcEvidenceSharing,
    final PDCEvidence pdcEvidence)
    throws InformationalException, AppException {

    PDCShareEvidenceDetails shareEvidenceDetails;

    shareEvidenceDetails = pdcEvidenceSharing.getInsertEvidenceDetails(
      caseKey, evidenceDescriptorDtls, evidenceObject, targetEvidenceType,
      pdcEvidence);

    // The case ID is always forced to the target case, whatever the sharing handler returned.
    shareEvidenceDetails.evidenceDescriptorDtls.caseID = caseKey.caseID;

    return shareEvidenceDetails;
  }

  /**
   * This method is used to modify the evidence details. The read data of target
   * evidence is populated with captured values of the source evidence.
   *
   * @param sourceEvidenceDescriptorDtls
   *          Source evidence Descriptor details captured
   * @param sourceDynamicEvidenceDataDetails
   *          Source dynamic evidence object details captured
   * @param targetEvidenceReadDtls
   *          Target evidence read details
   * @param pdcEvidenceSharing
   *          PDCEvidenceSharing kernel plugin implementation
   * @param pdcEvidence
   *          The evidence type delegation implementation.
   * @return the target evidence descriptor details with the source dates and
   *         the modified target evidence object.
   * @throws AppException
   * @throws InformationalException
   */
  protected PDCShareEvidenceDetails getModifyEvidenceDetails(
    final EvidenceDescriptorDtls sourceEvidenceDescriptorDtls,
    final DynamicEvidenceDataDetails sourceDynamicEvidenceDataDetails,
    final EIEvidenceReadDtls targetEvidenceReadDtls,
    final PDCEvidenceSharing pdcEvidenceSharing, final PDCEvidence pdcEvidence)
    throws InformationalException,
      AppException {

    final PDCShareEvidenceDetails modifyEvidenceDetails = new PDCShareEvidenceDetails();

    final EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    final EvidenceDescriptorKey evidenceDescriptorKey = new EvidenceDescriptorKey();

    final DynamicEvidenceDataDetails targetDynamicEvidenceDetails = (DynamicEvidenceDataDetails) targetEvidenceReadDtls.evidenceObject;

    modifyEvidenceDetails.shareType = ShareType.MODIFY;

    // The handler writes the source values into the target evidence object, which is also the
    // object held by the caller's read details.
    pdcEvidenceSharing.assignModifyEvidenceDetails(
      sourceDynamicEvidenceDataDetails, targetDynamicEvidenceDetails,
      pdcEvidence);

    modifyEvidenceDetails.evidenceObject = targetDynamicEvidenceDetails;

    // Get Target Evidence Descriptor Details
    evidenceDescriptorKey.evidenceDescriptorID = targetEvidenceReadDtls.descriptor.evidenceDescriptorID;

    // The target descriptor is re-read by ID, so the returned descriptor reflects the stored
    // record rather than the read details passed in.
    modifyEvidenceDetails.evidenceDescriptorDtls.assign(
      (Struct) evidenceControllerObj.readEvidenceDescriptorDtls(evidenceDescriptorKey));

    // The target takes the source's effective and received dates, so a later recency check
    // compares against the source's dates.
    modifyEvidenceDetails.evidenceDescriptorDtls.effectiveFrom = sourceEvidenceDescriptorDtls.effectiveFrom;
    modifyEvidenceDetails.evidenceDescriptorDtls.receivedDate = sourceEvidenceDescriptorDtls.receivedDate;

    return modifyEvidenceDetails;
  }

  /**
   * This method is used to read a specific effectiveFrom evidence details of
   * the case which match as per the delegation while maintain PDC and return
   * it.
   *
   * @param evidenceDetailsList
   *          List of evidenceDetails for the case
   * @param evidenceDescriptorDtls
   *          Evidence descriptor details for actual evidence object provided by
   *          client
   * @param dynamicEvidenceDetails
   *          The actual evidence object provided by client
   * @param pdcEvidence
   *          The evidence handler
   * @return evidence read details if it matches else null
   * @throws InformationalException
   * @throws AppException
   */
  protected EIEvidenceReadDtls getAllMatchingEvidenceDetails(
    final Set<EIEvidenceReadDtls> evidenceDetailsList,
    final EvidenceDescriptorDtls evidenceDescriptorDtls,
    final DynamicEvidenceDataDetails dynamicEvidenceDetails,
    final PDCEvidence pdcEvidence)
    throws InformationalException,
      AppException {

    EIEvidenceReadDtls matchingEvidenceReadDtls = null;

    // Determine the participant evidence maintenance action
    for (final EIEvidenceReadDtls evidenceReadDtls : evidenceDetailsList) {

      final DynamicEvidenceDataDetails readDynamicEvidencDetails = (DynamicEvidenceDataDetails) evidenceReadDtls.evidenceObject;
      // Unlike the partial match, status is not checked here, so a full match on a non-active
      // record also counts. The last match in iteration order is returned.
      if (pdcEvidence.matchAllEvidenceDetails(dynamicEvidenceDetails,
        evidenceDescriptorDtls.effectiveFrom, readDynamicEvidencDetails,
        evidenceDescriptorDtls.effectiveFrom)) {
        matchingEvidenceReadDtls = new EIEvidenceReadDtls();
        matchingEvidenceReadDtls.assign(evidenceReadDtls);
      }
    }

    return matchingEvidenceReadDtls;
  }

  /**
   * This method returns the superseded evidences in the succession chain of
   * the given evidence, excluding the given evidence itself.
   *
   * @param evidenceDescriptorDtls
   *          The evidence whose succession chain is searched
   * @return EvidenceDescriptorDtlsList
   * @throws InformationalException
   * @throws AppException
   */
  protected EvidenceDescriptorDtlsList getSourceEvidenceDetailsList(
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws InformationalException,
      AppException {

    final EvidenceDescriptor evidenceDescriptorObj = EvidenceDescriptorFactory.newInstance();

    final SuccessionID successionID = new SuccessionID();

    // All descriptors sharing the source's succession ID are read, whatever their case.
    successionID.successionID = evidenceDescriptorDtls.successionID;

    final EvidenceDescriptorDtlsList evidenceList = evidenceDescriptorObj.searchBySuccessionID(
      successionID);

    final long evidenceDescriptorID = evidenceDescriptorDtls.evidenceDescriptorID;

    // Only SUPERSEDED records are kept, and the given descriptor is excluded by ID. The list is
    // filtered in place and keeps the search order.
    CollectionUtils.filter(evidenceList.dtls, new Predicate() {

      @Override
      public boolean evaluate(final Object input) {

        if (input != null
          && input instanceof EvidenceDescriptorDtls) {

          final EvidenceDescriptorDtls evidenceDescriptorDtls = (EvidenceDescriptorDtls) input;

          return evidenceDescriptorDtls.statusCode.equals(
            EVIDENCEDESCRIPTORSTATUS.SUPERSEDED)
            && evidenceDescriptorDtls.evidenceDescriptorID != evidenceDescriptorID;
        }

        return false;
      }
    });

    return evidenceList;
  }

}
