/*
 * Declares the strategy that gives a case its owner.
 */
package norvora.pdc.impl;

import com.google.inject.ImplementedBy;

import norvora.core.sl.entity.struct.OrgObjectLinkDtls;
import norvora.core.struct.CaseHeaderKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Guice binds PDCCaseOwnerAssignmentStrategyImpl unless another binding is supplied.
 */
@ImplementedBy(PDCCaseOwnerAssignmentStrategyImpl.class)
public interface PDCCaseOwnerAssignmentStrategy {

  /**
   * Creates an owner for the case.
   */

  public void createOwner(CaseHeaderKey key, OrgObjectLinkDtls ownerDtls)
    throws AppException, InformationalException;

}
