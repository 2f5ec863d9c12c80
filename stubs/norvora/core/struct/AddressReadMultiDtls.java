// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class AddressReadMultiDtls extends Struct<AddressReadMultiDtls> {

  public String addressData = "";

  public long addressID = 0L;

  public int addressVersionNo = 0;

  public long concernRoleAddressID = 0L;

  public Date endDate = Date.kZeroDate;

  public Date startDate = Date.kZeroDate;

  public String statusCode = "";

  public String typeCode = "";
}
