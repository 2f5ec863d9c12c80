// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.entity.struct;

import norvora.util.type.struct.Struct;

public final class CaseIDTypeCodeKey extends Struct<CaseIDTypeCodeKey> {

  public long caseID = 0L;

  public String typeCode = "";
}
