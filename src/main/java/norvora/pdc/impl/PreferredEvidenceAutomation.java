package norvora.pdc.impl;

import com.google.inject.ImplementedBy;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/** Sets a particular piece of evidence as preferred. */
@AccessLevel(AccessLevelType.INTERNAL)
@ImplementedBy(PreferredEvidenceAutomationImpl.class)
public interface PreferredEvidenceAutomation {
  
  /** Sets evidence identified by key as preferred
   * 
   * @param keyDtls 
   *        Used to identify the evidence forming part of a piece of
   *        participant data.*/
  void setPreferredEvidence(final EvidenceDescriptorDtls keyDtls)
   throws AppException, InformationalException;
  
}
