// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class CaseHeaderConcernRoleDetails1 extends Struct<CaseHeaderConcernRoleDetails1> {

  public long caseID = 0L;

  public String caseReference = "";

  public String productTypeDesc = "";

  public Date startDate = Date.kZeroDate;
}
