/*
 * Default owner assignment: it passes the case key and the owner link details unchanged to the
 * core case user role service.
 */
package norvora.pdc.impl;

import com.google.inject.Singleton;

import norvora.core.sl.entity.struct.OrgObjectLinkDtls;
import norvora.core.sl.fact.CaseUserRoleFactory;
import norvora.core.sl.intf.CaseUserRole;
import norvora.core.struct.CaseHeaderKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

@Singleton
class PDCCaseOwnerAssignmentStrategyImpl implements PDCCaseOwnerAssignmentStrategy {

  protected PDCCaseOwnerAssignmentStrategyImpl() {

  }

  @Override
  @AccessLevel(AccessLevelType.INTERNAL)
  public void createOwner(CaseHeaderKey key, OrgObjectLinkDtls ownerDtls)
    throws AppException, InformationalException {

    // A new service instance is created on each call, so this singleton holds no state between
    // calls.
    CaseUserRole caseUserRoleObj = CaseUserRoleFactory.newInstance();

    caseUserRoleObj.createOwner(key, ownerDtls);

  }

}
