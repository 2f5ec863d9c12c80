// Stand-in for the host platform: a list of evidence type links.
package norvora.evidencetypeslink.facade.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class EvidenceTypeLinkDetailsList extends Struct<EvidenceTypeLinkDetailsList> {

  public final ValueList<EvidenceTypeLinkDetails> dtlsList =
    new ValueList<EvidenceTypeLinkDetails>(EvidenceTypeLinkDetails.class);
}
