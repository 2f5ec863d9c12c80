// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class LocationDtls extends Struct<LocationDtls> {

  public String locationStatus = "";

  public String name = "";

  public String statusCode = "";
  public long locationID = 0L;
}
