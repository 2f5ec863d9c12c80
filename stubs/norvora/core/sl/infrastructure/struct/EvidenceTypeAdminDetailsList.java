// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class EvidenceTypeAdminDetailsList extends Struct<EvidenceTypeAdminDetailsList> {

  public final ValueList<EvidenceTypeAdminDetails> dtls = new ValueList<EvidenceTypeAdminDetails>(EvidenceTypeAdminDetails.class);
}
