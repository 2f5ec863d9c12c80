// Stand-in for the host platform: a struct of the host.
package norvora.evidencetypeslink.facade.struct;

import norvora.util.type.struct.Struct;

public final class EvidenceTypeLinkDetails extends Struct<EvidenceTypeLinkDetails> {

  public String evidenceTypeCode = "";
}
