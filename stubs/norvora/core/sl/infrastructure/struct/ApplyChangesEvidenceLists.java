// Stand-in for the host platform: the records whose changes applyEvidenceChanges activates.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public final class ApplyChangesEvidenceLists extends Struct<ApplyChangesEvidenceLists> {

  public final EvidenceKeyList newAndUpdateList = new EvidenceKeyList();
}
