/*
 * Both methods pass a PDC request to the core integrated case facade: one creates an integrated
 * case and registers a person, the other creates one and registers a prospect person. Each passes
 * its input struct unchanged and returns the core result unchanged. No checks or conversions are
 * done in this layer.
 */
package norvora.pdc.facade.impl;

import norvora.core.facade.fact.IntegratedCaseFactory;
import norvora.core.facade.intf.IntegratedCase;
import norvora.core.facade.struct.CreateICAndRegisterPerson;
import norvora.core.facade.struct.CreateICAndRegisterProspectPerson;
import norvora.core.facade.struct.CreateIntegratedCaseResultAndMessages;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Facade mirroring business object <code>IntegratedCase</code>.
 * 
 */

public abstract class PDCIntegratedCase extends
  norvora.pdc.facade.base.PDCIntegratedCase {

  /**
   * Create integrated case and person.
   * 
   */
  @Override
  public CreateIntegratedCaseResultAndMessages createIntegratedCaseAndRegisterPersonForPDC(
    final CreateICAndRegisterPerson createICAndRegisterPerson ) throws AppException,
    InformationalException {

    // The delegate is obtained from the core factory on each call, and nothing is kept between
    // calls.
    final IntegratedCase integratedCaseDelegate = IntegratedCaseFactory
      .newInstance();

    final CreateIntegratedCaseResultAndMessages result = integratedCaseDelegate
      .createIntegratedCaseAndRegisterPerson( createICAndRegisterPerson );

    return result;
  }

  /**
   * Create Integrated Case and Prospect Person
   * 
   */
  @Override
  public CreateIntegratedCaseResultAndMessages createIntegratedCaseAndRegisterProspectPersonForPDC(
    final CreateICAndRegisterProspectPerson createICAndRegisterProspectPerson ) throws AppException,
    InformationalException {

    final IntegratedCase integratedCaseDelegate = IntegratedCaseFactory
      .newInstance();

    // Same pass-through as the person variant, but calls the core prospect person registration.
    final CreateIntegratedCaseResultAndMessages result = integratedCaseDelegate
      .createIntegratedCaseAndRegisterProspectPerson( createICAndRegisterProspectPerson );

    return result;
  }

}
