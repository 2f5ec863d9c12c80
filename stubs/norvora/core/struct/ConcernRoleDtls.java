// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class ConcernRoleDtls extends Struct<ConcernRoleDtls> {

  public String comments = "";

  public long concernID = 0L;

  public long concernRoleID = 0L;

  public String concernRoleName = "";

  public String concernRoleType = "";

  public Date creationDate = Date.kZeroDate;

  public Date endDate = Date.kZeroDate;

  public Date prefCommFromDate = Date.kZeroDate;

  public String prefCommMethod = "";

  public Date prefCommToDate = Date.kZeroDate;

  public long prefPublicOfficeID = 0L;

  public String preferredLanguage = "";

  public long primaryAddressID = 0L;

  public String primaryAlternateID = "";

  public long primaryBankAccountID = 0L;

  public long primaryEmailAddressID = 0L;

  public long primaryPhoneNumberID = 0L;

  public String regUserName = "";

  public Date registrationDate = Date.kZeroDate;

  public String sensitivity = "";

  public Date startDate = Date.kZeroDate;

  public String statusCode = "";

  public int versionNo = 0;
}
