package norvora.pdc.impl;

import com.google.inject.ImplementedBy;

import norvora.codetable.impl.EVIDENCEDESCRIPTORSTATUSEntry;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.struct.EvidenceTypeDtls;
import norvora.core.sl.struct.ParticipantSecurityCheckKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.ConcernRoleIDTypeRelationship;
import norvora.core.struct.RelationshipTypeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
import norvora.util.type.Date;

import java.util.Set;

/**
 * Guice uses this implementation when no explicit binding for the interface is given.
 */
@ImplementedBy(PDCParticipantHelperImpl.class)
@AccessLevel(AccessLevelType.INTERNAL)

public interface PDCParticipantHelper {

  @AccessLevel(AccessLevelType.INTERNAL)
  public void
    checkParticipantSecurity(
      ParticipantSecurityCheckKey participantSecurityCheckKey)
      throws AppException,
        InformationalException;

  /**
   * Find the descriptions for a given race type tab list and return the
   * descriptions in a single string.
   *
   *
   * @param raceTypeTabList
   * The race type tab list.
   *
   *
   * @return The descriptions joined in one string.
   *
   * @throws AppException
   * Generic Exception Signature
   * @throws InformationalException
   * Generic Exception Signature
   *
   */

  @AccessLevel(AccessLevelType.INTERNAL)
  String getRaceTypeTabListDescriptions(String raceTypeTabList)
    throws AppException, InformationalException;

  /**
   * Find the descriptions for a given Indigenous group tab list and return the
   * descriptions in a single string.
   *
   *
   * @param indigenousGroupTabList
   * The Indigenous group tab list.
   *
   *
   * @return The descriptions joined in one string.
   *
   * @throws AppException
   * Generic Exception Signature
   * @throws InformationalException
   * Generic Exception Signature
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  String getIndigenousGroupTabListDescriptions(
    String indigenousGroupTabList)
    throws AppException, InformationalException;

  @AccessLevel(AccessLevelType.INTERNAL)
  RelationshipTypeDetails determineRecipRelationshipType(
    ConcernRoleIDTypeRelationship concernRoleIDTypeRelationship)
    throws AppException, InformationalException;

  @AccessLevel(AccessLevelType.INTERNAL)
  long getCaseParticipantRoleID(long concernRoleID, long caseID,
    String caseTypeCode) throws AppException, InformationalException;

  /**
   * Builds the details used to share one evidence record onto the case in caseKey.
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  PDCShareEvidenceDetails getPDCShareEvidenceDetails(
    EvidenceDescriptorDtls evidenceDescriptorDtls, Object evidenceObject,
    CaseKey caseKey) throws AppException, InformationalException;

  /**
   * Same as the identical variant, but also takes the type details of the evidence being shared.
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  PDCShareEvidenceDetails getNonIdenticalPDCShareEvidenceDetails(
    EvidenceDescriptorDtls evidenceDescriptorDtls, Object evidenceObject,
    CaseKey caseKey, EvidenceTypeDtls evidenceTypeDtls) throws AppException,
      InformationalException;

  public void updateEvidenceIdenticalAttributesWithSetValues(
    final DynamicEvidenceDataDetails adoptedDynamicEvidenceDataDetails,
    final DynamicEvidenceDataDetails allDynamicEvidenceDataDetails)
    throws InformationalException, AppException;

  /**
   * The statuses are varargs, so callers may pass any number of them, including none.
   */
  public Set<EIEvidenceReadDtls> getFilteredEvidenceDetails(
    CaseKey caseKey, final String evidenceType,
    final long appParticipantRoleID, final Date targetDate,
    EVIDENCEDESCRIPTORSTATUSEntry... incomingFilteringStatuses)
    throws InformationalException, AppException;

  /**
   * Parameter order is target first, then source.
   */
  public void assignEvidenceDescriptor(
    final EvidenceDescriptorDtls targetDescriptorDtls,
    final EvidenceDescriptorDtls sourceDescriptorDtls);

  @AccessLevel(AccessLevelType.INTERNAL)

  enum ShareType {
    IDENTICAL, INSERT, MODIFY, NOSHARING
  }

  @AccessLevel(AccessLevelType.INTERNAL)

  class PDCShareEvidenceDetails {

    public ShareType shareType = ShareType.INSERT;

    public Object evidenceObject = null;

    public EvidenceDescriptorDtls evidenceDescriptorDtls =
      new EvidenceDescriptorDtls();
  }

}
