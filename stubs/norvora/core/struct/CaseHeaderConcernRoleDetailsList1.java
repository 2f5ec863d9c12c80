// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class CaseHeaderConcernRoleDetailsList1 extends Struct<CaseHeaderConcernRoleDetailsList1> {

  public final ValueList<CaseHeaderConcernRoleDetails1> dtls =
    new ValueList<CaseHeaderConcernRoleDetails1>(CaseHeaderConcernRoleDetails1.class);
}
