/*
 * Copies a contact preferences evidence record onto the concern role of the case's participant.
 * replicateEvidence reads the evidence named by the descriptor and finds the concern role through
 * the case. It then overwrites that role's preferred language, communication method and comments
 * from the evidence, and lets every injected extender copy further fields. Only then does it save
 * the role through pdcModify.
 */
package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import norvora.core.fact.CaseHeaderFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.intf.CaseHeader;
import norvora.core.intf.ConcernRole;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.struct.CaseHeaderKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;

import java.util.Set;

/**
 * Implements the replication of changes to contact preferences that are made
 * on PDC to the corresponding entity in person view
 */
@Singleton
class PDCContactPreferencesReplicatorImpl
  implements PDCContactPreferencesReplicator {

  @Inject
  private Set<PDCContactPreferencesReplicatorExtender> pdcContactPreferencesReplicatorExtenders;

  protected PDCContactPreferencesReplicatorImpl() {
    // Fills the @Inject extender set on this instance through the global injector;
    // assignDynamicEvidenceToDetails iterates that set, so it must be populated before
    // replicateEvidence is called.
    GuiceWrapper.getInjector().injectMembers(this);
  }
  
  @Override
  public void replicateEvidence(EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    // Read the Evidence
    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    // relatedID identifies the evidence record itself, and evidenceType tells the controller which
    // evidence type to read it as.
    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;
    EIEvidenceReadDtls eiEvidenceReadDtls =
      evidenceControllerObj.readEvidence(eiEvidenceKey);
    // The cast assumes the stored object is dynamic evidence; any other evidence object would fail
    // here with a ClassCastException.
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails =
      (DynamicEvidenceDataDetails) eiEvidenceReadDtls.evidenceObject;

    // Assign the data to a concern role
    CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();
    CaseHeaderKey caseHeaderKey = new CaseHeaderKey();
    caseHeaderKey.caseID = evidenceDescriptorDtls.caseID;
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    // The concern role is taken from the case's participant, not from the evidence's own
    // participant attribute.
    concernRoleKey.concernRoleID =
      caseHeaderObj.readCaseParticipantDetails(caseHeaderKey).concernRoleID;
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);
    assignDynamicEvidenceToDetails(dynamicEvidenceDataDetails,
      concernRoleDtls);
    // Nothing is persisted until this call, so extender changes made to concernRoleDtls are saved
    // along with the core fields.
    concernRoleObj.pdcModify(concernRoleKey, concernRoleDtls);
  }

  /**
   * Assign evidence details to a concern role
   *
   * @param dynamicEvidenceDataDetails
   * evidence details
   * @param details
   * concern role to assign evidence details to
   * @throws AppException
   * generic exception thrown if an unexpected problem occurs
   * @throws InformationalException
   * generic exception to throw informationals to clients
   */
  private void assignDynamicEvidenceToDetails(
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails,
    ConcernRoleDtls details)
    throws AppException, InformationalException {

    // Values are copied unconditionally, so an empty evidence attribute clears the concern role
    // field, unlike the empty checks in the evidence implementation's assignEvidenceDetails.
    details.preferredLanguage = dynamicEvidenceDataDetails
      .getAttribute("preferredLanguage").getValue();
    details.prefCommMethod = dynamicEvidenceDataDetails
      .getAttribute("preferredCommunication").getValue();
    details.comments =
      dynamicEvidenceDataDetails.getAttribute("comments").getValue();

    // Extenders run after the core fields are set, so they can read those values or overwrite
    // them.
    for (PDCContactPreferencesReplicatorExtender pdcContactPreferencesReplicatorExtender : pdcContactPreferencesReplicatorExtenders) {
      pdcContactPreferencesReplicatorExtender
        .assignDynamicEvidenceToExtendedDetails(
          dynamicEvidenceDataDetails, details);
    }

  }
}
