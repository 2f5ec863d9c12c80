/*
 * Ties the PDC BOM base to the "Prospect Person" BO type and the PDCT29002 type code.
 */
package norvora.pdc.bom.impl;

import norvora.util.persistence.GuiceWrapper;

/**
 * Controller for Prospect Person participant data cases.
 */
public class PDCProspectPersonBOM extends AbstractPDCBOM {
  
  /**
   * Empty constructor.
   */
  public PDCProspectPersonBOM() {
    
    // Fills the @Inject fields from the shared injector, so the DAO and the builder provider are
    // set even when the object is built with new.
    GuiceWrapper.getInjector().injectMembers(this);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public String getBOType() {
    
    return PDCBOMConstants.PDC_PROSPECT_PERSON_BOM_TYPE;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public String getTypeCode() {

    return PDCBOMConstants.PDC_PROSPECT_PERSON_TYPE_CODE;
  }
}
