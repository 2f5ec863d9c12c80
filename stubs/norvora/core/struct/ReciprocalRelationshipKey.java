// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class ReciprocalRelationshipKey extends Struct<ReciprocalRelationshipKey> {

  public long concernRoleRecipRelationID = 0L;
}
