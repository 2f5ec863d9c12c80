// Stand-in for the host platform: a struct of the host.
package norvora.core.facade.infrastructure.struct;

import norvora.evidence.impl.EvidenceType;
import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class EvidenceTypeList extends Struct<EvidenceTypeList> {

  public final ValueList<EvidenceType> dtls = new ValueList<EvidenceType>(EvidenceType.class);
}
