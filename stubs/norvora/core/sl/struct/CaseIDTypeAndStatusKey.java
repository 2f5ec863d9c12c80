// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.struct;

import norvora.util.type.struct.Struct;

public final class CaseIDTypeAndStatusKey extends Struct<CaseIDTypeAndStatusKey> {

  public final norvora.core.sl.entity.struct.CaseIDTypeAndStatusKey key =
    new norvora.core.sl.entity.struct.CaseIDTypeAndStatusKey();
}
