// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class AlternateIDTypeCodeKey extends Struct<AlternateIDTypeCodeKey> {

  public String alternateID = "";

  public String statusCode = "";

  public String typeCode = "";
}
