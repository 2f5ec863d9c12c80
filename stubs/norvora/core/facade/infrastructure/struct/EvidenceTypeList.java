// Stand-in for the host platform: a list of evidence types.
package norvora.core.facade.infrastructure.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class EvidenceTypeList extends Struct<EvidenceTypeList> {

  public final ValueList<EvidenceTypeDetails> dtls =
    new ValueList<EvidenceTypeDetails>(EvidenceTypeDetails.class);
}
