// Stand-in for the host platform: a struct of the evidence facade.
package norvora.core.facade.infrastructure.struct;

import norvora.util.type.struct.Struct;

public final class EvidenceTypeDetails extends Struct<EvidenceTypeDetails> {

  public String evidenceType = "";
}
