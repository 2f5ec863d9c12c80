// Stand-in for the host platform: gives the ValidateConcernRoleRelationship service of the stand-in.
package norvora.core.fact;

public final class ValidateConcernRoleRelationshipFactory {

  private ValidateConcernRoleRelationshipFactory() {
  }

  public static norvora.core.intf.ValidateConcernRoleRelationship newInstance() {
    return new norvora.core.impl.ValidateConcernRoleRelationshipImpl();
  }
}
