package norvora.pdc.struct;

import norvora.core.struct.MaintainConcernRoleKey;
import norvora.util.type.struct.Struct;

/**
 * Key holding the concern role ID of a person.
 */
public final class ReadPersonKey extends Struct<ReadPersonKey> {

  public MaintainConcernRoleKey dtls = new MaintainConcernRoleKey();

  private static final long serialVersionUID = 1L;
}
