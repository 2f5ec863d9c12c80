// Stand-in for the host platform: gives the MaintainConcernRoleRelationships service of the stand-in.
package norvora.core.fact;

public final class MaintainConcernRoleRelationshipsFactory {

  private MaintainConcernRoleRelationshipsFactory() {
  }

  public static norvora.core.intf.MaintainConcernRoleRelationships newInstance() {
    return new norvora.core.impl.MaintainConcernRoleRelationshipsImpl();
  }
}
