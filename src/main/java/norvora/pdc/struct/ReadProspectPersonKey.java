package norvora.pdc.struct;

import norvora.core.struct.MaintainConcernRoleKey;
import norvora.util.type.struct.Struct;

/**
 * Key holding the concern role ID of a prospect person.
 */
public final class ReadProspectPersonKey extends Struct<ReadProspectPersonKey> {

  public MaintainConcernRoleKey dtls = new MaintainConcernRoleKey();

  private static final long serialVersionUID = 1L;
}
