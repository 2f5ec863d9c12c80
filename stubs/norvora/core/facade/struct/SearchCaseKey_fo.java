// Stand-in for the host platform: a struct of the host.
package norvora.core.facade.struct;

import norvora.core.struct.CasesByConcernRoleIDKey;
import norvora.util.type.struct.Struct;

public final class SearchCaseKey_fo extends Struct<SearchCaseKey_fo> {

  public final CasesByConcernRoleIDKey casesByConcernRoleIDKey = new CasesByConcernRoleIDKey();
}
