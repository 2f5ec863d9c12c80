/*
 * Ties the PDC BOM base to the "Person" BO type and the PDCT29001 type code.
 */
package norvora.pdc.bom.impl;

import norvora.util.persistence.GuiceWrapper;

/**
 * Controller for Person participant data cases.
 */
public class PDCPersonBOM extends AbstractPDCBOM {
  
  /**
   * Empty constructor.
   */
  public PDCPersonBOM() {
    
    // Fills the @Inject fields from the shared injector, so the DAO and the provider are set even
    // when the object is built with new.
    GuiceWrapper.getInjector().injectMembers(this);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public String getBOType(){
    return PDCBOMConstants.PDC_PERSON_BOM_TYPE;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getTypeCode() {

    return PDCBOMConstants.PDC_PERSON_TYPE_CODE;
  }
}
