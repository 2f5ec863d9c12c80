package norvora.pdc.struct;

import norvora.core.struct.ModifyConcernRoleNonPDCDtls;
import norvora.core.struct.PersonNonPDCDtls;
import norvora.util.type.struct.Struct;

/**
 * Concern role ID with the person's concern role and person details that are not kept as
 * evidence. Either nested struct may be set to null so that only the other one is written.
 */
public final class PersonConcernRoleNonPDCDtls extends Struct<PersonConcernRoleNonPDCDtls> {

  public long concernRoleID = 0L;

  public ModifyConcernRoleNonPDCDtls concernDtls = new ModifyConcernRoleNonPDCDtls();

  public PersonNonPDCDtls personDtls = new PersonNonPDCDtls();

  private static final long serialVersionUID = 1L;
}
