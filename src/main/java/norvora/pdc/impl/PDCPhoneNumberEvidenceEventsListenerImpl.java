/*
 * Sets preferred phone number evidence whenever phone number evidence is inserted or modified,
 * unless the inherited check reports an evidence broker process. Removals are left to the base
 * class.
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

/**
 * Implementation of <code>EvidenceEventsListener</code> for PDC phone number
 * evidence events.
 */
@AccessLevel(AccessLevelType.INTERNAL)
class PDCPhoneNumberEvidenceEventsListenerImpl
  extends AbstractEvidenceEventsListenerImpl {

  @Inject
  protected PreferredEvidenceAutomationFactory preferredEvidenceAutomationFactory;

  protected final PreferredEvidenceAutomation preferredEvidenceAutomation;

  protected PDCPhoneNumberEvidenceEventsListenerImpl() {

    super();

    // Guice injects fields only after a constructor returns, so the members are injected
    // explicitly here. Without this call, the factory used on the next line would still be null.
    GuiceWrapper.getInjector().injectMembers(this);

    // Built once per listener instance from the string preferredInd and reused by both handlers
    // below.
    preferredEvidenceAutomation = preferredEvidenceAutomationFactory
      .getPreferredEvidenceAutomation("preferredInd");
  }

  @Override
  public void insertedEvidence(
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    // Skipped during the evidence broker process, so changes made by the broker leave preferred
    // evidence as it is.
    if (!isEvidenceBrokerProcess()) {

      preferredEvidenceAutomation
        .setPreferredEvidence(evidenceDescriptorDtls);
    }
  }

  @Override
  public void modifiedEvidence(
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    if (!isEvidenceBrokerProcess()) {

      preferredEvidenceAutomation
        .setPreferredEvidence(evidenceDescriptorDtls);
    }
  }

}
