// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.struct;

import norvora.core.sl.entity.struct.CaseParticipantRoleNameDetails;
import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class CaseParticipantRoleIDAndNameDtlsList extends Struct<CaseParticipantRoleIDAndNameDtlsList> {

  /** The matching roles, one level down as the host lists them. */
  public final Names dtls = new Names();

  public static final class Names extends Struct<Names> {

    public final ValueList<CaseParticipantRoleNameDetails> dtls =
      new ValueList<CaseParticipantRoleNameDetails>(CaseParticipantRoleNameDetails.class);
  }
}
