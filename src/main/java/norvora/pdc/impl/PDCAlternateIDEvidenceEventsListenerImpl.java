/*
 * Applies preferred-evidence automation, keyed on the preferredInd attribute, whenever evidence is
 * inserted or modified outside an evidence broker process. The constructor injects its own members
 * before it builds the automation, because the factory field is filled only by that injection.
 * Both event methods skip the automation while the evidence broker is running.
 */
package norvora.pdc.impl;

import com.google.inject.Inject;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.impl.AbstractEvidenceEventsListenerImpl;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

@AccessLevel(AccessLevelType.INTERNAL)
class PDCAlternateIDEvidenceEventsListenerImpl
  extends
    AbstractEvidenceEventsListenerImpl {

  /**
   * The preferred evidence automation factory implementation injected with 
   * Guice.
   */
  @Inject
  protected PreferredEvidenceAutomationFactory preferredEvidenceAutomationFactory;

  /**
   * The evidence attribute specific preferred evidence automation.
   */
  protected final PreferredEvidenceAutomation preferredEvidenceAutomation;

  /**
   * Creates a new instance of PDCAlternateIDEvidenceEventsListenerImpl.
   */
  protected PDCAlternateIDEvidenceEventsListenerImpl() {

    // Must run before the next statement, because preferredEvidenceAutomationFactory stays unset
    // until members are injected.
    GuiceWrapper.getInjector().injectMembers(this);

    preferredEvidenceAutomation = preferredEvidenceAutomationFactory
      .getPreferredEvidenceAutomation("preferredInd");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void insertedEvidence(
    final EvidenceDescriptorDtls evidenceDescriptorDtls) throws AppException,
    InformationalException {

    // During an evidence broker process the preferred flag is left unchanged.
    if (!this.isEvidenceBrokerProcess()) {

      preferredEvidenceAutomation.setPreferredEvidence(evidenceDescriptorDtls);
    }
  }

  @Override
  public void modifiedEvidence(
    final EvidenceDescriptorDtls evidenceDescriptorDtls) throws AppException,
    InformationalException {

    // Modify events follow the same broker rule as inserts.
    if (!this.isEvidenceBrokerProcess()) {

      preferredEvidenceAutomation.setPreferredEvidence(evidenceDescriptorDtls);
    }
  }

}
