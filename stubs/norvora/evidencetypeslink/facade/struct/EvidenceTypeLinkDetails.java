// Stand-in for the host platform: a link of an evidence type to a participant data case type.
package norvora.evidencetypeslink.facade.struct;

import norvora.util.type.struct.Struct;

public final class EvidenceTypeLinkDetails extends Struct<EvidenceTypeLinkDetails> {

  public String evidenceTypeCode = "";

  public String pdcTypeCode = "";
}
