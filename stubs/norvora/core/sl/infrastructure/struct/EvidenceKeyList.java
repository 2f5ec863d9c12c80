// Stand-in for the host platform: a list of evidence keys.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class EvidenceKeyList extends Struct<EvidenceKeyList> {

  public final ValueList<EvidenceKey> dtls = new ValueList<EvidenceKey>(EvidenceKey.class);
}
