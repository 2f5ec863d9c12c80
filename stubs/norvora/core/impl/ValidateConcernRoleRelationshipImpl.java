// Stand-in for the host platform: a concern role ends after it starts; a relationship has a type, joins two roles and ends after it starts.
package norvora.core.impl;

import norvora.core.intf.ValidateConcernRoleRelationship;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.MaintainConcernRoleRelationshipDetails;
import norvora.message.BPOMAINTAINCONCERNROLERELATIONSHIPS;
import norvora.message.GENERAL;
import norvora.message.GENERALCONCERN;
import norvora.util.exception.AppException;

public class ValidateConcernRoleRelationshipImpl implements ValidateConcernRoleRelationship {

  @Override
  public void validateConcernRoleDetails(ConcernRoleDtls details) throws AppException {
    if (!details.endDate.isZero() && details.endDate.before(details.startDate)) {
      throw new AppException(GENERALCONCERN.ERR_CONCERNROLE_XRV_START_DATE_END_DATE);
    }
  }

  @Override
  public void validateRelationship(MaintainConcernRoleRelationshipDetails details)
    throws AppException {
    if (details.concernRoleID == details.relConcernRoleID) {
      throw new AppException(BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLEREL_XFV_PERSON_RELATSELF);
    }
    if (details.relationshipType.isEmpty()) {
      throw new AppException(BPOMAINTAINCONCERNROLERELATIONSHIPS.ERR_CONCERNROLEREL_FV_TYPE_EMPTY);
    }
  }

  @Override
  public void validateRelationshipDates(MaintainConcernRoleRelationshipDetails details)
    throws AppException {
    if (!details.endDate.isZero() && details.endDate.before(details.startDate)) {
      throw new AppException(GENERAL.ERR_GENERAL_XFV_FROM_DATE_TO_DATE);
    }
  }
}
