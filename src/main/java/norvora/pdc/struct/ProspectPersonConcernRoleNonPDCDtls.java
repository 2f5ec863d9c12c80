/*
 * Bundles a concern role ID with two nested detail structs, one for the concern role and one for
 * the prospect person, so they travel as one struct.
 */
package norvora.pdc.struct;

import norvora.core.struct.ModifyConcernRoleNonPDCDtls;
import norvora.core.struct.ModifyProspectPersonNonPDCDtls;
import norvora.util.cdsl.DomainDefinitionAnnotation;
import norvora.util.type.struct.Struct;

public final class ProspectPersonConcernRoleNonPDCDtls extends Struct<ProspectPersonConcernRoleNonPDCDtls> {

  @DomainDefinitionAnnotation(main = "CONCERN_ROLE_ID", mandatory = false,
      base = "INTERNAL_ID")
  public long concernRoleID = 0;
  /**
   * Both nested structs are created with the object, so their fields can be set without a null
   * check.
   */
  public ModifyConcernRoleNonPDCDtls concernRoleDtls = new ModifyConcernRoleNonPDCDtls();
  public ModifyProspectPersonNonPDCDtls prospectPersonDtls = new ModifyProspectPersonNonPDCDtls();
  private static final long serialVersionUID = 690595427L;
}
