// Stand-in for the host platform: a struct of the evidence facade.
package norvora.core.facade.infrastructure.struct;

import norvora.core.sl.infrastructure.entity.struct.SuccessionID;
import norvora.util.type.struct.Struct;

public final class EvidenceParticipantDtls extends Struct<EvidenceParticipantDtls> {

  public long evidenceDescriptorID = 0L;

  public long evidenceID = 0L;

  public String evidenceType = "";

  public String latestActivity = "";

  public String period = "";

  public long successionID = 0L;

  public String summary = "";
}
