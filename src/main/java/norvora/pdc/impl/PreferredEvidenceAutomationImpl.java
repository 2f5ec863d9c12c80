package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import norvora.codetable.EVIDENCECHANGEREASON;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.core.sl.entity.struct.CaseIDAndStatusKey;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;
import norvora.core.sl.infrastructure.entity.struct.CorrectionSetIDAndStatusKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtlsList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorIDRelatedIDAndEvidenceType;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorIDRelatedIDAndEvidenceTypeList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorLastChangedDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorLastChangedDtlsList;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.entity.struct.SuccessionIDAndStatusCodes;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceModifyDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.impl.EvidenceEventsListener;
import norvora.core.sl.infrastructure.struct.ApplyChangesEvidenceLists;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.EvidenceKey;
import norvora.core.struct.CaseKey;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
import norvora.util.type.Date;

import java.util.HashSet;
import java.util.Set;

/**
 * Implementation of PreferredEvidenceAutomation interface to handle preferred
 * evidence
 *
 * This implementation is used with dynamic evidence that defines a preferred
 * flag attribute, whose name is passed in on construction.
 *
 * This implementation can be customized by overriding the
 * {@link #shouldActivateEvidence()} and
 * {@link #shouldUpdateInEditEvidence ()} methods.
 *
 *
 */
@AccessLevel(AccessLevelType.INTERNAL)
public class PreferredEvidenceAutomationImpl implements
  PreferredEvidenceAutomation {

  /** Preferred indicator attribute name. */
  final String preferredIndAttributeName;

  /** Interface reference to Evidence Controller object. */
  final EvidenceControllerInterface evidenceControllerObj;

  /**
   *
   * @param preferredIndAttributeName Preferred indicator attribute name.
   */
  @Inject
  public PreferredEvidenceAutomationImpl(
    @Assisted final String preferredIndAttributeName) {

    // The attribute name is kept exactly as passed in. Every read and write of the preferred flag
    // looks it up by this name.
    this.preferredIndAttributeName = preferredIndAttributeName;
    // A single evidence controller serves all reads, modifies and activations made by this
    // instance.
    evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setPreferredEvidence(
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    Set<EIEvidenceReadDtls> preferredEvidenceDtlsList;

    // Nothing changes unless the evidence being saved has its preferred flag set; saving a
    // non-preferred record leaves other records alone.
    if (isEvidencePreferred(evidenceDescriptorDtls)) {

      // List and update active evidence
      preferredEvidenceDtlsList =
        listPreferredEvidence(evidenceDescriptorDtls,
          EVIDENCEDESCRIPTORSTATUS.ACTIVE);
      // With the default overrides, during the broker process the active records are cleared and
      // activated and in-edit records are left alone. Outside it, active records are cleared
      // without activation and in-edit records are cleared as well.
      updatePreferredEvidenceList(preferredEvidenceDtlsList,
        shouldActivateEvidence());

      // List and update in edit evidence
      if (shouldUpdateInEditEvidence()) {
        // In-edit records are always cleared without activation, whatever shouldActivateEvidence
        // returns.
        preferredEvidenceDtlsList =
          listPreferredEvidence(evidenceDescriptorDtls,
            EVIDENCEDESCRIPTORSTATUS.INEDIT);
        updatePreferredEvidenceList(preferredEvidenceDtlsList, false);
      }
    }
  }

  /**
   * Gets the name of the preferred indicator attribute.
   *
   * @return the preferredIndAttributeName
   */
  protected String getPreferredAttributeName() {
    return preferredIndAttributeName;
  }

  /**
   * Get preferred attribute from the evidence data passed in.
   *
   * @param dynamicEvidenceDataDetails evidence data details
   * @return preferred indicator attribute
   */
  protected DynamicEvidenceDataAttributeDetails
    getPreferredAttribute(
      final DynamicEvidenceDataDetails dynamicEvidenceDataDetails) {
    return dynamicEvidenceDataDetails
      .getAttribute(getPreferredAttributeName());
  }

  /**
   * Get the value of the preferred indicator attribute.
   *
   * @param dynamicEvidenceDataDetails evidence data details
   * @return preferredInd indicator (true/false)
   */
  protected boolean getPreferredAttributeValue(
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails) {
    // The cast unboxes the converted value, so a null value throws NullPointerException rather
    // than reading as false.
    return (boolean) DynamicEvidenceTypeConverter
      .convert(getPreferredAttribute(dynamicEvidenceDataDetails));
  }

  /**
   * Checks if the evidence broker process is underway.
   *
   * @return true if the evidence broker process is underway, false if not.
   *
   */
  protected boolean isEvidenceBrokerProcess() {

    // The flag is keyed by the broker class name string. An unset entry reads as false, and a
    // value that is not a Boolean throws ClassCastException.
    Object facadeScopeObject = TransactionInfo.getFacadeScopeObject(
      "norvora.evidencebroker.sl.impl.EvidenceBrokerDP");
    // The null check comes first, so the unboxing cast only runs on a value that is present.
    return facadeScopeObject != null && (boolean) facadeScopeObject;
  }

  /**
   * Gets the preferred indicator attribute value from last evidence change
   * details passed in.
   *
   * @param evidenceDescriptorDtls EvidenceDescriptorDtls
   * @return true if preferred
   * @throws AppException Application exception.
   * @throws InformationalException Informational exception.
   */
  protected boolean isEvidencePreferred(
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    // Read evidence object
    final EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    // The evidence is read by the descriptor's relatedID, which is the evidence record's ID, not
    // the descriptor ID.
    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;
    final EIEvidenceReadDtls eiEvidenceReadDtls =
      evidenceControllerObj.readEvidence(eiEvidenceKey);

    // Cast evidence object
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails =
      (DynamicEvidenceDataDetails) eiEvidenceReadDtls.evidenceObject;

    // getAttributeValue
    return getPreferredAttributeValue(dynamicEvidenceDataDetails);
  }

  /**
   * List preferred evidence active or in edit, at the time of this update the
   * relevant evidence change details is passed to this method. The current
   * implementation will try and locate this evidence based on the participant
   * ID and evidence type and return a list of preferred evidence found.
   *
   * @param evidenceDescriptorDtls EvidenceDescriptorDtls
   * @param statusCode status code
   * @return list of preferred evidence
   * @throws InformationalException Informational exception.
   * @throws AppException Application exception.
   */
  protected final Set<EIEvidenceReadDtls> listPreferredEvidence(
    final EvidenceDescriptorDtls evidenceDescriptorDtls,
    final String statusCode)
    throws InformationalException, AppException {

    // Initialise return list
    final Set<EIEvidenceReadDtls> evidenceDtlsList = new HashSet<>();

    // Prepare search key
    final EvidenceDescriptor evidenceDescriptorObj =
      EvidenceDescriptorFactory.newInstance();

    // The search is by case and status only; type, participant and succession are filtered in the
    // loop below.
    final CaseIDAndStatusKey caseIDAndStatusKey = new CaseIDAndStatusKey();
    caseIDAndStatusKey.caseID = evidenceDescriptorDtls.caseID;
    caseIDAndStatusKey.statusCode = statusCode;

    // This key is reused for every read in the loop. Its type is fixed here and only evidenceID
    // changes per record.
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    // List evidence for case
    EvidenceDescriptorLastChangedDtlsList evidenceList =
      evidenceDescriptorObj
        .searchLastChangedByCaseIDAndStatus(caseIDAndStatusKey);

    // Foreach item in list
    for (final EvidenceDescriptorLastChangedDtls evidenceDtls : evidenceList.dtls) {

      // Same type and participant, but a different succession
      if (evidenceDtls.evidenceType
        .equals(evidenceDescriptorDtls.evidenceType)
        && evidenceDtls.participantID == evidenceDescriptorDtls.participantID
        && evidenceDtls.successionID != evidenceDescriptorDtls.successionID) {

        // Need to parse evidence to grab attribute value
        eiEvidenceKey.evidenceID = evidenceDtls.relatedID;
        // Only records of the same type and participant from another succession get here. The
        // record being saved, and versions in its own succession, never have their flag cleared.
        final EIEvidenceReadDtls evidenceReadDtls =
          evidenceControllerObj.readEvidence(eiEvidenceKey);

        // Cast evidence object
        DynamicEvidenceDataDetails dynamicEvidenceDataDetails =
          (DynamicEvidenceDataDetails) evidenceReadDtls.evidenceObject;

        // getAttributeValue
        boolean preferredInd =
          getPreferredAttributeValue(dynamicEvidenceDataDetails);

        // Check if preferred
        if (preferredInd) {

          // For an active record this may add its in-edit version instead, so the later update
          // changes the newest version.
          evidenceDtlsList
            .add(getPreferredEvidenceDetails(evidenceReadDtls));
        }
      }
    }
    // An empty set is returned when no other preferred record exists, and the update loop then
    // modifies nothing.
    return evidenceDtlsList;
  }

  /**
   * Based on the evidence returned during search in the
   * listPreferredEvidence method, we need to see if there are any versions that
   * are in edit. If so this is the most up to date version so we return this
   * "updated" preferred evidence.
   *
   * @param evidenceReadDtls EIEvidenceReadDtls from the search.
   * @return evidenceReadDtls this may be the same object passed in or if there
   *         is an in edit version this will be returned.
   * @throws InformationalException Informational exception.
   * @throws AppException Application exception.
   */
  protected final EIEvidenceReadDtls getPreferredEvidenceDetails(
    final EIEvidenceReadDtls evidenceReadDtls)
    throws InformationalException, AppException {

    // Set return object
    EIEvidenceReadDtls returnEvidenceDetails = evidenceReadDtls;

    // Only active records are checked for a newer in-edit version; in-edit records are returned
    // unchanged.
    if (evidenceReadDtls.descriptor.statusCode
      .equals(EVIDENCEDESCRIPTORSTATUS.ACTIVE)) {

      // Try and locate evidence in edit version
      EIEvidenceReadDtls inEditEvidenceReadDtls =
        getInEditEvidenceVersionDetails(evidenceReadDtls);

      // A null result means no in-edit version exists, so the active record itself is kept.
      if (inEditEvidenceReadDtls != null) {

        // Return in edit version
        returnEvidenceDetails = inEditEvidenceReadDtls;
      }
    }
    return returnEvidenceDetails;
  }

  /**
   * Based on active evidence, try and locate the in edit version of the
   * evidence, first by succession and then by correction set.
   *
   * @param activeEvidenceDetails Active evidence details.
   * @return in edit version of an active evidence, or null if none is found
   * @throws InformationalException Informational exception.
   * @throws AppException Application exception.
   */
  protected final EIEvidenceReadDtls getInEditEvidenceVersionDetails(
    final EIEvidenceReadDtls activeEvidenceDetails)
    throws InformationalException, AppException {

    final EvidenceDescriptor evidenceDescriptorObj =
      EvidenceDescriptorFactory.newInstance();

    final SuccessionIDAndStatusCodes successionIDAndStatusCodes =
      new SuccessionIDAndStatusCodes();
    // The in-edit version is searched by succession first; the correction set is only a fallback.
    successionIDAndStatusCodes.statusCode1 = EVIDENCEDESCRIPTORSTATUS.INEDIT;
    successionIDAndStatusCodes.successionID =
      activeEvidenceDetails.descriptor.successionID;

    EvidenceDescriptorDtlsList successionDtlsList =
      evidenceDescriptorObj
        .searchBySuccessionIDAndStatusCodes(successionIDAndStatusCodes);

    EIEvidenceKey evidenceKey = null;

    // The correction set is searched only when the succession search finds no in-edit descriptor.
    if (successionDtlsList.dtls.isEmpty()) {

      // Try finding evidence by correctionID
      final CorrectionSetIDAndStatusKey correctionSetIDAndStatusKey =
        new CorrectionSetIDAndStatusKey();

      correctionSetIDAndStatusKey.statusCode =
        EVIDENCEDESCRIPTORSTATUS.INEDIT;
      correctionSetIDAndStatusKey.correctionSetID =
        activeEvidenceDetails.descriptor.correctionSetID;

      EvidenceDescriptorIDRelatedIDAndEvidenceTypeList correctionDtlsList =
        evidenceDescriptorObj
          .searchByCorrectionSetIDAndStatus(correctionSetIDAndStatusKey);

      if (!(correctionDtlsList.dtls.isEmpty())) {

        // Return first in list as this is the in edit evidence
        evidenceKey = new EIEvidenceKey();
        // Only the first match is used; any further in-edit descriptors in the correction set are
        // ignored.
        evidenceKey.evidenceID = correctionDtlsList.dtls.get(0).relatedID;
        evidenceKey.evidenceType =
          correctionDtlsList.dtls.get(0).evidenceType;
      }
    } else {

      // Return first in list as this is the in edit evidence
      evidenceKey = new EIEvidenceKey();
      // Only the first in-edit descriptor of the succession is used.
      evidenceKey.evidenceID = successionDtlsList.dtls.get(0).relatedID;
      evidenceKey.evidenceType =
        successionDtlsList.dtls.get(0).evidenceType;
    }
    // If neither search matched, no read is made and null is returned.
    EIEvidenceReadDtls evidenceReadDtls = null;
    if (evidenceKey != null) {
      evidenceReadDtls = evidenceControllerObj.readEvidence(evidenceKey);
    }
    return evidenceReadDtls;
  }

  /**
   * Update all the preferred evidence, optionally activating each updated
   * version.
   *
   * @param evidenceList list of preferred evidence to update.
   * @param shouldActivateInd should new version be activated
   * @throws AppException Application exception.
   * @throws InformationalException Informational exception.
   *
   */
  protected void updatePreferredEvidenceList(
    final Set<EIEvidenceReadDtls> evidenceList,
    final boolean shouldActivateInd)
    throws AppException, InformationalException {

    // Disable activation events for evidence update
    TransactionInfo.setFacadeScopeObject(
      EvidenceEventsListener.class.getName(),
      "DisableEvidenceActivationEvents");

    // Create outer loop to update preferred evidence
    for (final EIEvidenceReadDtls evidenceDtls : evidenceList) {

      // Activation events stay disabled for the whole loop. If a modify or activate call throws,
      // the reset below the loop is not reached.
      EIEvidenceKey evidenceKey = updatePreferredEvidence(evidenceDtls);

      // Determine whether the newly created inedit version of evidence should
      // immediately be activated.
      if (shouldActivateInd) {
        // The key passed in is the one used for the modify call; activateEvidence resolves its
        // descriptor from it.
        activateEvidence(evidenceKey);
      }
    }

    // Re-enable activation events for evidence update
    TransactionInfo.setFacadeScopeObject(
      EvidenceEventsListener.class.getName(), null);
  }

  /**
   * Updates the preferred flag to false
   *
   * @param evidenceDetails evidence details to update
   * @return Updated {@link EIEvidenceKey}
   * @throws AppException
   * @throws InformationalException
   *
   */
  protected EIEvidenceKey
    updatePreferredEvidence(final EIEvidenceReadDtls evidenceDetails)
      throws AppException, InformationalException {

    // The evidence object from the read is changed in place and then sent as the modify payload.
    DynamicEvidenceDataDetails currDynamicEvidenceDataDetails =
      (DynamicEvidenceDataDetails) evidenceDetails.evidenceObject;

    // Set preferredInd to false
    DynamicEvidenceDataAttributeDetails preferredInd =
      getPreferredAttribute(currDynamicEvidenceDataDetails);
    // Only the preferred attribute is changed; all other attribute values are sent back as read.
    DynamicEvidenceTypeConverter.setAttribute(preferredInd, false);

    // Modify the evidence object so that preferredInd is false
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();

    // Populate evidence key and modify dtls
    eiEvidenceModifyDtls.descriptor.receivedDate = Date.getCurrentDate();
    // Each automatic clear is recorded as reported by the client and received today.
    eiEvidenceModifyDtls.descriptor.changeReason =
      EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
    eiEvidenceModifyDtls.evidenceObject = currDynamicEvidenceDataDetails;

    // Populate evidence key
    EvidenceDescriptorKey evidenceDescriptorKey =
      new EvidenceDescriptorKey();
    final EIEvidenceKey evidenceKey = new EIEvidenceKey();

    // Get the evidenceID from the evidence descriptor
    evidenceDescriptorKey.evidenceDescriptorID =
      evidenceDetails.descriptor.evidenceDescriptorID;
    // The evidence ID is taken from the stored descriptor, read by descriptor ID, not from the
    // passed-in details.
    evidenceKey.evidenceID = EvidenceDescriptorFactory.newInstance()
      .read(evidenceDescriptorKey).relatedID;
    evidenceKey.evidenceType = evidenceDetails.descriptor.evidenceType;

    // Modify evidence
    evidenceControllerObj.modifyEvidence(evidenceKey, eiEvidenceModifyDtls);

    // The returned key holds the ID and type used for the modify call.
    return evidenceKey;
  }

  /**
   * Activates an evidence change
   *
   * @param activateEvidenceKey {@link EIEvidenceKey}
   * @throws AppException
   * @throws InformationalException
   */
  protected void activateEvidence(final EIEvidenceKey activateEvidenceKey)
    throws AppException, InformationalException {

    // Get the evidenceDescriptor object
    final EvidenceDescriptor evidenceDescriptorObj =
      EvidenceDescriptorFactory.newInstance();

    // Set up key for read
    RelatedIDAndEvidenceTypeKey relatedIDAndEvidenceTypeKey =
      new RelatedIDAndEvidenceTypeKey();
    // The descriptor is looked up by related ID and type, which gives the descriptor ID,
    // succession, correction set and case needed to apply changes.
    relatedIDAndEvidenceTypeKey.evidenceType =
      activateEvidenceKey.evidenceType;
    relatedIDAndEvidenceTypeKey.relatedID =
      activateEvidenceKey.evidenceID;

    // Read evidence type AND ID from update version.
    EvidenceDescriptorDtls evidenceDescriptorDtls =
      evidenceDescriptorObj.readByRelatedIDAndType(
        relatedIDAndEvidenceTypeKey);

    final ApplyChangesEvidenceLists applyChangesEvidenceLists =
      new ApplyChangesEvidenceLists();

    final EvidenceKey evidenceKey = new EvidenceKey();
    // The apply list holds just this one record, so only this change is applied for the case.
    evidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    evidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;
    // Prepare activate evidence data from descriptor details
    evidenceKey.evidenceDescriptorID =
      evidenceDescriptorDtls.evidenceDescriptorID;
    evidenceKey.correctionSetID = evidenceDescriptorDtls.correctionSetID;
    evidenceKey.successionID = evidenceDescriptorDtls.successionID;

    // Add the evidence to the list for updating
    applyChangesEvidenceLists.newAndUpdateList.dtls.addRef(evidenceKey);

    // Set up CaseKey parameter for apply changes call
    final CaseKey caseKey = new CaseKey();
    // The case comes from the descriptor, so the change is applied on the case that owns the
    // evidence.
    caseKey.caseID = evidenceDescriptorDtls.caseID;

    // Apply changes to evidence
    evidenceControllerObj.applyEvidenceChanges(caseKey,
      applyChangesEvidenceLists);
  }

  /**
   * The decision on whether the newly created in edit version of evidence
   * should be applied immediately or not. Evidence is activated immediately
   * during the Evidence Broker process.
   *
   * @return true if should activate evidence
   *
   */
  protected boolean shouldActivateEvidence() {

    // By default, activation happens only during the broker process.
    return isEvidenceBrokerProcess();
  }

  /**
   * The decision on whether the in edit version of evidence should be modified
   * by the preferred attribute update.
   *
   * @return true if should update in edit evidence
   * @throws AppException
   * @throws InformationalException
   */
  protected boolean shouldUpdateInEditEvidence()
    throws AppException, InformationalException {

    // This is the inverse of the default for shouldActivateEvidence. By default, in-edit records
    // are therefore updated exactly when active records are not activated.
    return !isEvidenceBrokerProcess();
  }
}
