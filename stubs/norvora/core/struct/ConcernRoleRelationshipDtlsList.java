// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class ConcernRoleRelationshipDtlsList extends Struct<ConcernRoleRelationshipDtlsList> {

  public final ValueList<ConcernRoleRelationshipDtls> dtls = new ValueList<ConcernRoleRelationshipDtls>(ConcernRoleRelationshipDtls.class);
}
