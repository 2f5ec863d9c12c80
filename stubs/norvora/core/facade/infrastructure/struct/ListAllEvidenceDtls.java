// Stand-in for the host platform: a struct of the host.
package norvora.core.facade.infrastructure.struct;

import norvora.util.type.struct.Struct;

public final class ListAllEvidenceDtls extends Struct<ListAllEvidenceDtls> {

  public String evidenceParticipantDtlsList = "";

  public boolean moreRecordsAvailable = false;
}
