/*
 * Registers the Guice bindings for PDC evidence: the activation handler for the
 * PARTICIPANTDATACASE case type, plus the listeners, converters, evidence implementations,
 * filters, validators and sharing strategies, each either keyed by a code in a MapBinder or
 * collected in a Multibinder set. configure calls five protected registration methods, and each
 * one only declares bindings, so a subclass can override one group without touching the others.
 * Map lookups happen at run time by key, so the keys here must match the evidence type codes that
 * callers pass. Adding the same key twice to one map makes injector creation fail.
 */
package norvora.pdc.impl;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;

import norvora.codetable.impl.CASEEVIDENCEEntry;
import norvora.codetable.impl.CASETYPECODEEntry;
import norvora.core.sl.infrastructure.impl.EvidenceActivation;
import norvora.core.sl.infrastructure.impl.EvidenceEventsListener;
import norvora.core.sl.infrastructure.impl.EvidenceValidationHandler;
import norvora.core.sl.infrastructure.impl.MultiEvidenceFilters;
import norvora.core.sl.infrastructure.impl.ReciprocalEvidenceConversion;

/**
 * Registry class to register PDC evidence
 */
public class PDCModule extends AbstractModule {

  /**
   * Guice calls this once while it builds the injector. Bindings are resolved only after every
   * module is configured, so the order of these five calls does not change the result.
   */
  @Override
  public void configure() {

    registerPDCEvidenceEvents();

    registerPDCMultiEvidenceFilters();

    registerEvidenceEventsListeners();

    registerEvidenceValidationHandlers();

    registerPreferredEvidenceAutomation();
  }

  protected void
    registerPDCEvidenceEvents() {

    // Keyed by case type so that the activation handler for a case can be chosen from its type
    // code.
    MapBinder<CASETYPECODEEntry, EvidenceActivation> evidenceActivationMap =
      MapBinder.newMapBinder(binder(), CASETYPECODEEntry.class,
        EvidenceActivation.class);
    evidenceActivationMap
      .addBinding(CASETYPECODEEntry.PARTICIPANTDATACASE)
      .to(PDCEvidenceActivationHandler.class);

    // Every listener bound here joins one Set<PDCEvents>, and Guice iterates that set in binding
    // order, from the phone number listener through to the relationships listener. Set membership
    // is not filtered by type, so each listener checks the evidence type itself, as
    // PDCPhoneNumberEventsListener does.
    Multibinder<PDCEvents> pdcEventsListeners =
      Multibinder
        .newSetBinder(binder(), PDCEvents.class);
    pdcEventsListeners.addBinding().to(PDCPhoneNumberEventsListener.class);

    pdcEventsListeners.addBinding().to(PDCAddressEventsListener.class);

    pdcEventsListeners
      .addBinding().to(PDCEmailAddressEventsListener.class);

    pdcEventsListeners.addBinding().to(PDCBankAccountEventsListener.class);

    pdcEventsListeners
      .addBinding().to(PDCAlternateIDEventsListener.class);

    pdcEventsListeners
      .addBinding().to(PDCAlternateNameEventsListener.class);

    pdcEventsListeners
      .addBinding().to(PDCBirthAndDeathEventsListener.class);

    pdcEventsListeners.addBinding().to(PDCGenderEventsListener.class);

    pdcEventsListeners.addBinding()
      .to(PDCContactPreferencesEventsListener.class);

    pdcEventsListeners.addBinding()
      .to(PDCRelationshipsEventsListener.class);

    // The converters are collected the same way. PDCPhoneNumberConverter, for example, copies a
    // concern role's non-cancelled phone numbers into the PDC phone number entity.
    Multibinder<PDCConverter> pdcConverters =
      Multibinder
        .newSetBinder(binder(), PDCConverter.class);
    pdcConverters
      .addBinding().to(PDCPhoneNumberConverter.class);
    pdcConverters
      .addBinding().to(PDCEmailAddressConverter.class);
    pdcConverters
      .addBinding().to(PDCBankAccountConverter.class);
    pdcConverters
      .addBinding().to(PDCGenderConverter.class);
    pdcConverters.addBinding().to(PDCBirthAndDeathConverter.class);
    pdcConverters
      .addBinding().to(PDCContactPreferencesConverter.class);
    pdcConverters
      .addBinding().to(PDCAlternateIDConverter.class);
    pdcConverters
      .addBinding().to(PDCAlternateNameConverter.class);
    pdcConverters
      .addBinding().to(PDCAddressConverter.class);
    pdcConverters
      .addBinding().to(PDCRelationshipsConverter.class);

    // Maps each PDC evidence type code to its implementation. Looking up a code not listed here
    // returns null from the injected Map.
    MapBinder<String, PDCEvidence> pdcEvidenceMapBinder = MapBinder
      .newMapBinder(
        binder(), String.class, PDCEvidence.class);
    pdcEvidenceMapBinder
      .addBinding(PDCConst.PDCBIRTHANDDEATH)
      .to(PDCBirthAndDeathEvidenceImpl.class);
    pdcEvidenceMapBinder.addBinding(PDCConst.PDCGENDER)
      .to(PDCGenderEvidenceImpl.class);
    pdcEvidenceMapBinder
      .addBinding(PDCConst.PDCCONTACTPREFERENCES)
      .to(PDCContactPreferencesEvidenceImpl.class);
    pdcEvidenceMapBinder
      .addBinding(PDCConst.PDCADDRESS).to(PDCAddressEvidenceImpl.class);
    pdcEvidenceMapBinder.addBinding(PDCConst.PDCBANKACCOUNT)
      .to(PDCBankAccountEvidenceImpl.class);
    pdcEvidenceMapBinder
      .addBinding(PDCConst.PDCNAME)
      .to(PDCAlternateNameEvidenceImpl.class);

    pdcEvidenceMapBinder
      .addBinding(PDCConst.PDCIDENTIFICATION)
      .to(PDCAlternateIDEvidenceImpl.class);
    pdcEvidenceMapBinder
      .addBinding(PDCConst.PDCEMAILADDRESS)
      .to(PDCEmailAddressEvidenceImpl.class);
    pdcEvidenceMapBinder
      .addBinding(PDCConst.PDCPHONENUMBER)
      .to(PDCPhoneNumberEvidenceImpl.class);
    pdcEvidenceMapBinder
      .addBinding(PDCConst.PDCRELATIONSHIPS)
      .to(PDCRelationshipsEvidenceImpl.class);

    // This map is keyed by CASEEVIDENCEEntry rather than by String, so the relationships code is
    // converted with CASEEVIDENCEEntry.get first. Only relationships evidence has a reciprocal
    // conversion.
    MapBinder<CASEEVIDENCEEntry, ReciprocalEvidenceConversion> reciprocalEvidenceConversionMapBinder =
      MapBinder.newMapBinder(binder(),
        CASEEVIDENCEEntry.class,
        ReciprocalEvidenceConversion.class);

    reciprocalEvidenceConversionMapBinder
      .addBinding(
        CASEEVIDENCEEntry
          .get(PDCConst.PDCRELATIONSHIPS))
      .to(PDCRelationshipReciprocalConversion.class);

    // Calling newSetBinder without addBinding declares an empty set, so a Set of each replicator
    // extender type can still be injected when no module contributes an element.
    Multibinder.newSetBinder(binder(),
      PDCAddressReplicatorExtender.class);
    Multibinder.newSetBinder(binder(),
      PDCAlternateIDReplicatorExtender.class);
    Multibinder.newSetBinder(binder(),
      PDCAlternateNameReplicatorExtender.class);
    Multibinder.newSetBinder(binder(),
      PDCBankAccountReplicatorExtender.class);
    Multibinder.newSetBinder(binder(),
      PDCBirthAndDeathReplicatorExtender.class);
    Multibinder.newSetBinder(binder(),
      PDCContactPreferencesReplicatorExtender.class);
    Multibinder.newSetBinder(binder(),
      PDCEmailAddressReplicatorExtender.class);
    Multibinder.newSetBinder(binder(),
      PDCGenderReplicatorExtender.class);
    Multibinder.newSetBinder(binder(),
      PDCPhoneNumberReplicatorExtender.class);

    Multibinder.newSetBinder(binder(),
      PDCRelationshipsReplicatorExtender.class);

    // Each populator set is declared empty for the same reason.
    Multibinder.newSetBinder(binder(),
      PDCPhoneNumberEvidencePopulator.class);

    Multibinder.newSetBinder(binder(),
      PDCAddressEvidencePopulator.class);
    Multibinder.newSetBinder(binder(),
      PDCAlternateIDEvidencePopulator.class);
    Multibinder.newSetBinder(binder(),
      PDCAlternateNameEvidencePopulator.class);
    Multibinder.newSetBinder(binder(),
      PDCBankAccountEvidencePopulator.class);
    Multibinder.newSetBinder(binder(),
      PDCBirthAndDeathEvidencePopulator.class);
    Multibinder.newSetBinder(binder(),
      PDCContactPreferencesEvidencePopulator.class);
    Multibinder.newSetBinder(binder(),
      PDCEmailAddressEvidencePopulator.class);
    Multibinder.newSetBinder(binder(),
      PDCGenderEvidencePopulator.class);

    Multibinder.newSetBinder(binder(),
      PDCRelationshipsEvidencePopulator.class);

    // Keyed by the plain literals Identical and NonIdentical rather than by PDCConst codes, so
    // callers must use exactly these spellings.
    MapBinder<String, PDCEvidenceSharing> pdcEvidenceSharingMapBinder =
      MapBinder.newMapBinder(binder(), String.class,
        PDCEvidenceSharing.class);

    pdcEvidenceSharingMapBinder
      .addBinding("Identical").to(
        IdenticalPDCEvidenceSharingImpl.class);
    pdcEvidenceSharingMapBinder.addBinding("NonIdentical").to(
      NonIdenticalPDCEvidenceSharingImpl.class);
  }

  /**
   * Only address and phone number evidence have multi-evidence filters here.
   */
  protected void registerPDCMultiEvidenceFilters() {

    MapBinder<String, MultiEvidenceFilters> pdcMultiEvidenceFiltersMapBinder =
      MapBinder.newMapBinder(binder(), String.class,
        MultiEvidenceFilters.class);
    pdcMultiEvidenceFiltersMapBinder
      .addBinding(PDCConst.PDCADDRESS)
      .to(PDCAddressMultiEvidenceFiltersImpl.class);

    pdcMultiEvidenceFiltersMapBinder
      .addBinding(PDCConst.PDCPHONENUMBER).to(
        PDCPhoneNumberMultiEvidenceFiltersImpl.class);
  }

  /**
   * Per-type listeners for five evidence types. The phone number listener sets preferred evidence
   * on insert and modify.
   */
  protected void registerEvidenceEventsListeners() {

    MapBinder<String, EvidenceEventsListener> evidenceEventsListeners =
      MapBinder.newMapBinder(binder(),
        String.class, EvidenceEventsListener.class);

    evidenceEventsListeners
      .addBinding(PDCConst.PDCADDRESS).to(
        PDCAddressEvidenceEventsListenerImpl.class);

    evidenceEventsListeners
      .addBinding(PDCConst.PDCIDENTIFICATION).to(
        PDCAlternateIDEvidenceEventsListenerImpl.class);

    evidenceEventsListeners
      .addBinding(PDCConst.PDCBANKACCOUNT).to(
        PDCBankAccountEvidenceEventsListenerImpl.class);

    evidenceEventsListeners
      .addBinding(PDCConst.PDCEMAILADDRESS).to(
        PDCEmailAddressEvidenceEventsListenerImpl.class);

    evidenceEventsListeners
      .addBinding(PDCConst.PDCPHONENUMBER).to(
        PDCPhoneNumberEvidenceEventsListenerImpl.class);
  }

  /**
   * Only address evidence has a validation handler bound in this module.
   */
  protected void registerEvidenceValidationHandlers() {

    MapBinder<String, EvidenceValidationHandler> evidenceValidationHandlers =
      MapBinder.newMapBinder(binder(),
        String.class, EvidenceValidationHandler.class);

    evidenceValidationHandlers
      .addBinding(PDCConst.PDCADDRESS).to(
        PDCAddressEvidenceValidationHandlerImpl.class);
  }

  /**
   * FactoryModuleBuilder generates the PreferredEvidenceAutomationFactory implementation. Each
   * factory call builds a PreferredEvidenceAutomationImpl and passes the call's arguments in as
   * assisted values, such as the string supplied by PDCPhoneNumberEvidenceEventsListenerImpl.
   */
  protected void registerPreferredEvidenceAutomation() {

    install(new FactoryModuleBuilder()
      .implement(PreferredEvidenceAutomation.class,
        PreferredEvidenceAutomationImpl.class)
      .build(PreferredEvidenceAutomationFactory.class));
  }
}
