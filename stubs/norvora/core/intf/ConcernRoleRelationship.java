// Stand-in for the host platform: the ConcernRoleRelationship entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.ConcernRoleRelationshipDtls;
import norvora.core.struct.ConcernRoleRelationshipDtlsList;
import norvora.core.struct.ConcernRoleRelationshipKey;
import norvora.core.struct.DuplicateRelationshipKey;
import norvora.core.struct.ReciprocalRelationshipKey;
import norvora.core.struct.RelationshipByConcernRoleIDStatusKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface ConcernRoleRelationship {

  void pdcInsert(ConcernRoleRelationshipDtls concernRoleRelationshipDtls) throws AppException,
    InformationalException;

  void pdcModify(ConcernRoleRelationshipKey concernRoleRelationshipKey, ConcernRoleRelationshipDtls concernRoleRelationshipDtls) throws AppException,
    InformationalException;

  ConcernRoleRelationshipDtls read(ConcernRoleRelationshipKey concernRoleRelationshipKey) throws AppException,
    InformationalException;

  ConcernRoleRelationshipDtls readReciprocalRelationship(ReciprocalRelationshipKey reciprocalRelationshipKey) throws AppException,
    InformationalException;

  ConcernRoleRelationshipDtlsList searchByConcernRoleIDAndStatus(RelationshipByConcernRoleIDStatusKey relationshipByConcernRoleIDStatusKey) throws AppException,
    InformationalException;

  ConcernRoleRelationshipDtlsList searchDuplicateRelationship(DuplicateRelationshipKey duplicateRelationshipKey) throws AppException,
    InformationalException;
}
