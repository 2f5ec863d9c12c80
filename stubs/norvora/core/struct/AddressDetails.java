// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class AddressDetails extends Struct<AddressDetails> {

  public String addressData = "";

  public int addressVersionNo = 0;

  public String comments = "";

  public long concernRoleAddressID = 0L;

  public int concernRoleAddressVersionNo = 0;

  public long concernRoleID = 0L;

  public String formattedAddressData = "";

  public boolean primaryAddressInd = false;

  public Date startDate = Date.kZeroDate;

  public String typeCode = "";
}
