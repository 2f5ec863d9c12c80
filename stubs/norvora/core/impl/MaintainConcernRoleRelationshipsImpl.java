// Stand-in for the host platform: reads a relationship kept as a ConcernRoleRelationship row.
package norvora.core.impl;

import norvora.core.intf.MaintainConcernRoleRelationships;
import norvora.core.struct.MaintainConcernRoleRelationshipDetails;
import norvora.core.struct.MaintainConcernRoleRelationshipKey;
import norvora.util.exception.RecordNotFoundException;

public class MaintainConcernRoleRelationshipsImpl implements MaintainConcernRoleRelationships {

  @Override
  public MaintainConcernRoleRelationshipDetails readRelationship(
    MaintainConcernRoleRelationshipKey key) throws RecordNotFoundException {
    return StoreRows.read("ConcernRoleRelationship", key,
      MaintainConcernRoleRelationshipDetails.class);
  }
}
