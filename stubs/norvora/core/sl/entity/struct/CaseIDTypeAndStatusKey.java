// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.entity.struct;

import norvora.util.type.struct.Struct;

public final class CaseIDTypeAndStatusKey extends Struct<CaseIDTypeAndStatusKey> {

  public long caseID = 0L;

  public String typeCode = "";

  public String recordStatus = "";
}
