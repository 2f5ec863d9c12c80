// Stand-in for the host platform: the most records to list per evidence type (0: no limit).
package norvora.core.facade.infrastructure.struct;

import norvora.util.type.struct.Struct;

public final class EvidenceTypeLimit extends Struct<EvidenceTypeLimit> {

  public int limit = 0;
}
