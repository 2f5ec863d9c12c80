package norvora.pdc.impl;

import com.google.inject.Inject;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.impl.AbstractEvidenceEventsListenerImpl;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * Implementation class for SPM Address Evidence listener
 */
@AccessLevel(AccessLevelType.INTERNAL)
class PDCAddressEvidenceEventsListenerImpl extends AbstractEvidenceEventsListenerImpl {
  
  @Inject
  protected PreferredEvidenceAutomationFactory preferredEvidenceAutomationFactory;
  
  /**
   * Final and set once in the constructor, using the "preferredInd" key.
   */
  protected final PreferredEvidenceAutomation preferredEvidenceAutomation;
  
  /**
   * Create PreferredEvidenceAutomation object by injecting factory class
   */
  protected PDCAddressEvidenceEventsListenerImpl() {
    // Members must be injected first. Otherwise preferredEvidenceAutomationFactory is still null
    // when it is read on the next line.
    GuiceWrapper.getInjector().injectMembers(this);
    preferredEvidenceAutomation = preferredEvidenceAutomationFactory
      .getPreferredEvidenceAutomation("preferredInd");
  }
  
  /**
   * Method to set preferred indicator for the Evidence. If the insert/modify
   * Evidence process type is EvidenceBrokerProcess then set the preferred
   * indicator for the activated Evidence.
   */
  @Override
  public void insertedEvidenceActivated(
    EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {
  
    // Activation hooks act only inside the broker process. The proposed-evidence hooks below use
    // the opposite condition.
    if (isEvidenceBrokerProcess()) {
      preferredEvidenceAutomation.setPreferredEvidence(evidenceDescriptorDtls);
    }
  }
  
  /**
   * Same rule as insert: only broker-driven activations set the preferred indicator.
   */
  @Override
  public void modifiedEvidenceActivated(
    EvidenceDescriptorDtls evidenceDescriptorDtls,
    EvidenceDescriptorDtls previousActiveEvidDescriptorDtls)
    throws AppException, InformationalException {
  
    if (isEvidenceBrokerProcess()) {
      preferredEvidenceAutomation.setPreferredEvidence(evidenceDescriptorDtls);
    }
  }
  
  /**
   * Method to set preferred indicator for the Evidence.
   * For proposed Evidence records, if the insert/modify Evidence process
   * type is not EvidenceBrokerProcess then set preferred indicator for the
   * proposed Evidence.
   */
  @Override
  public void insertedEvidence(EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {
  
    // Outside the broker process, the preferred indicator is set when evidence is proposed, not
    // when it is activated.
    if (!isEvidenceBrokerProcess()) {
      preferredEvidenceAutomation.setPreferredEvidence(evidenceDescriptorDtls);
    }
  }
  
  @Override
  public void modifiedEvidence(EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {
  
    if (!isEvidenceBrokerProcess()) {
      preferredEvidenceAutomation.setPreferredEvidence(evidenceDescriptorDtls);
    }
  }
}
