// Stand-in for the host platform: a struct of the host.
package norvora.evidencetypeslink.facade.struct;

import norvora.pdc.entity.struct.PDCTypeKey;
import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class EvidenceTypeLinkDetailsList extends Struct<EvidenceTypeLinkDetailsList> {

  public final ValueList<PDCTypeKey> dtlsList = new ValueList<PDCTypeKey>(PDCTypeKey.class);
}
