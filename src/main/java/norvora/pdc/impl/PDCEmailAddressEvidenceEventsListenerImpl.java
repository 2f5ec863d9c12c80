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
 * This class listens to email address evidence type events.
 */
@AccessLevel(AccessLevelType.INTERNAL)
class PDCEmailAddressEvidenceEventsListenerImpl extends
  AbstractEvidenceEventsListenerImpl {

  /**
   * Filled by the injectMembers call in the constructor, not by Guice construction.
   */
  @Inject
  protected PreferredEvidenceAutomationFactory preferredEvidenceAutomationFactory;

  protected final PreferredEvidenceAutomation preferredEvidenceAutomation;

  /**
   * Constructor
   */
  protected PDCEmailAddressEvidenceEventsListenerImpl() {

    // Injection must happen first, because the next line reads the injected factory. Otherwise it
    // would be null there.
    GuiceWrapper.getInjector().injectMembers(this);

    // The attribute name must match the preferredInd attribute used in the email address evidence.
    preferredEvidenceAutomation = preferredEvidenceAutomationFactory.getPreferredEvidenceAutomation("preferredInd");
  }

  /**
   * This method is called to handle operations after email address evidence has
   * been inserted in evidence control.
   *
   * @param evidenceDescriptorDtls
   *          evidence descriptor details for the inserted email address
   *
   * @throws AppException generic exception signature
   * @throws InformationalException generic exception signature
   */
  @Override
  public void insertedEvidence(final EvidenceDescriptorDtls evidenceDescriptorDtls) throws AppException, InformationalException {

    // Evidence arriving through the evidence broker does not trigger preferred-evidence
    // automation.
    if(!isEvidenceBrokerProcess()) {

      preferredEvidenceAutomation.setPreferredEvidence(evidenceDescriptorDtls);
    }
  }

  /**
   * This method is called to handle operations after email address evidence has
   * been modified in evidence control.
   *
   * @param evidenceDescriptorDtls
   *          evidence descriptor details for the updated email address
   *
   * @throws AppException generic exception signature
   * @throws InformationalException generic exception signature
   */
  @Override
  public void modifiedEvidence(final EvidenceDescriptorDtls evidenceDescriptorDtls) throws AppException, InformationalException {

    // Broker-driven modifications are excluded here too, as on insert.
    if(!isEvidenceBrokerProcess()) {

      preferredEvidenceAutomation.setPreferredEvidence(evidenceDescriptorDtls);
    }
  }

}
