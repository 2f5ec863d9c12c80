// Stand-in for the host platform: a struct of the host.
package norvora.core.facade.struct;

import norvora.core.struct.CaseHeaderConcernRoleDetailsList1;
import norvora.util.type.struct.Struct;

public final class SearchCaseDetails1 extends Struct<SearchCaseDetails1> {

  public final CaseHeaderConcernRoleDetailsList1 caseHeaderConcernRoleDetailsList =
    new CaseHeaderConcernRoleDetailsList1();
}
