// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class CaseParticipantRoleDetails extends Struct<CaseParticipantRoleDetails> {

  public final ValueList<Object> dtls = new ValueList<Object>(Object.class);
}
