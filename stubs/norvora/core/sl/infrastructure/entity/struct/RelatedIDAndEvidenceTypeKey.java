// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public final class RelatedIDAndEvidenceTypeKey extends Struct<RelatedIDAndEvidenceTypeKey> {

  public String evidenceType = "";

  public long relatedID = 0L;
}
