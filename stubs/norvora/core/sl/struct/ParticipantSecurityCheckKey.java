// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.struct;

import norvora.util.type.struct.Struct;

public final class ParticipantSecurityCheckKey extends Struct<ParticipantSecurityCheckKey> {

  public long participantID = 0L;

  public String type = "";
}
