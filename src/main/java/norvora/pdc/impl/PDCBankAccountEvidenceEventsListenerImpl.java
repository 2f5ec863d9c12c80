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
 * Evidence events listener that keeps the preferred bank account evidence set.
 */
@AccessLevel(AccessLevelType.INTERNAL)
class PDCBankAccountEvidenceEventsListenerImpl
  extends AbstractEvidenceEventsListenerImpl {

  @Inject
  protected PreferredEvidenceAutomationFactory preferredEvidenceAutomationFactory;

  protected final PreferredEvidenceAutomation preferredEvidenceAutomation;

  /**
   * Default constructor for the class.
   */
  protected PDCBankAccountEvidenceEventsListenerImpl() {
    super();
    // Members must be injected before the next statement, otherwise the factory field is still
    // null when the automation is built.
    GuiceWrapper.getInjector().injectMembers(this);
    // The automation is keyed on the "preferredInd" attribute and created once per listener, then
    // reused for every event.
    this.preferredEvidenceAutomation = this.preferredEvidenceAutomationFactory
      .getPreferredEvidenceAutomation("preferredInd");
  }

  /**
   * Sets the preferred evidence for an inserted record unless running in the
   * evidence broker process.
   */
  public void insertedEvidence(EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    // Preferred evidence is left untouched while the evidence broker process is running, for
    // inserts and modifications alike.
    if (!isEvidenceBrokerProcess()) {
      preferredEvidenceAutomation
        .setPreferredEvidence(evidenceDescriptorDtls);
    }

  }

  /**
   * Sets the preferred evidence for a modified record unless running in the
   * evidence broker process.
   */
  public void modifiedEvidence(EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    if (!isEvidenceBrokerProcess()) {
      preferredEvidenceAutomation
        .setPreferredEvidence(evidenceDescriptorDtls);
    }
  }

}
