// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public final class EvidenceTypeAdminDetails extends Struct<EvidenceTypeAdminDetails> {

  public String evidenceType = "";
}
