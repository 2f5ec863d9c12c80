// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class CaseHeaderDtls extends Struct<CaseHeaderDtls> {

  public long caseID = 0L;

  public String caseReference = "";

  public String caseTypeCode = "";

  public String classificationCode = "";

  public long concernRoleID = 0L;

  public String defaultCurrencyTypeCode = "";

  public String defaultDeliveryMethodType = "";

  public Date effectiveDate = Date.kZeroDate;

  public Date endDate = Date.kZeroDate;

  public String objectiveCode = "";

  public String outcomeCode = "";

  public Date receivedDate = Date.kZeroDate;

  public Date registrationDate = Date.kZeroDate;

  public Date startDate = Date.kZeroDate;

  public String statusCode = "";

  public int versionNo = 0;
}
