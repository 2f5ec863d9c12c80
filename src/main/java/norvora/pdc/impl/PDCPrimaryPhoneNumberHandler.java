package norvora.pdc.impl;

import com.google.inject.ImplementedBy;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * <p>
 * PDC Primary Phone Number Evidence Processor
 * </p>
 * Sets the primary phone number of a participant from the phone number
 * evidence.
 */
@ImplementedBy(norvora.pdc.impl.PDCPrimaryPhoneNumberHandlerImpl.class)
public interface PDCPrimaryPhoneNumberHandler {
  
   /**
    * Receives the descriptor of the changed phone number evidence and updates the participant's
    * primary phone number from it.
    */
   void setPrimaryPhoneNumber(EvidenceDescriptorDtls evidenceDescriptorDtls) throws AppException, InformationalException;
 
 }
