/*
 * Guice module that adds PDCPersonBOM and PDCProspectPersonBOM to six multibound sets of BOM
 * interfaces: read-and-upsert, informational, security, delete, dependent and existence. Any
 * consumer that injects one of these sets gets both PDC BOMs next to whatever other modules add.
 */
package norvora.pdc.bom.impl;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;

import norvora.util.ctm.bom.DeleteBOM;
import norvora.util.ctm.bom.DependentBOM;
import norvora.util.ctm.bom.ExistenceBOM;
import norvora.util.ctm.bom.InformationalBOM;
import norvora.util.ctm.bom.ReadAndUpsertBOM;
import norvora.util.ctm.bom.SecurityBOM;

/**
 * Set up dependency injection bindings for the main Participant Data Case 
 * controller BOMs.
 */
public class PDCBOMModule extends AbstractModule {
  
  /**
   * Each interface gets its own set binder, and both BOM classes are added to every set. A new PDC
   * BOM class has to be added to all six sets to take part in each role.
   */
  protected void configure() {

    // Bindings for BO controller implementations.
    Multibinder<ReadAndUpsertBOM> readAndUpsertBOMBinder = Multibinder
      .newSetBinder(binder(), ReadAndUpsertBOM.class);

    // Binding to the class lets Guice create the instance, although the constructors also inject
    // their own members.
    readAndUpsertBOMBinder.addBinding().to(PDCPersonBOM.class);
    readAndUpsertBOMBinder.addBinding().to(PDCProspectPersonBOM.class);

    Multibinder<InformationalBOM> informationalBOMBinder = Multibinder
      .newSetBinder(binder(), InformationalBOM.class);

    informationalBOMBinder.addBinding().to(PDCPersonBOM.class);
    informationalBOMBinder.addBinding().to(PDCProspectPersonBOM.class);

    Multibinder<SecurityBOM> securityBOMBinder = Multibinder.newSetBinder(
      binder(), SecurityBOM.class);

    securityBOMBinder.addBinding().to(PDCPersonBOM.class);
    securityBOMBinder.addBinding().to(PDCProspectPersonBOM.class);

    Multibinder<DeleteBOM> deleteBOMBinder = Multibinder.newSetBinder(
      binder(), DeleteBOM.class);

    deleteBOMBinder.addBinding().to(PDCPersonBOM.class);
    deleteBOMBinder.addBinding().to(PDCProspectPersonBOM.class);

    Multibinder<DependentBOM> dependentBOMBinder = Multibinder.newSetBinder(
      binder(), DependentBOM.class);

    dependentBOMBinder.addBinding().to(PDCPersonBOM.class);
    dependentBOMBinder.addBinding().to(PDCProspectPersonBOM.class);

    Multibinder<ExistenceBOM> existenceBOMBinder = Multibinder.newSetBinder(
      binder(), ExistenceBOM.class);

    existenceBOMBinder.addBinding().to(PDCPersonBOM.class);
    existenceBOMBinder.addBinding().to(PDCProspectPersonBOM.class);
  }
}
