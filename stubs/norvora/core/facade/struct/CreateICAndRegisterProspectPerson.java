// Stand-in for the host platform: a struct of the host.
package norvora.core.facade.struct;

import norvora.util.type.struct.Struct;

public final class CreateICAndRegisterProspectPerson extends Struct<CreateICAndRegisterProspectPerson> {

  public final ProspectPersonRegistrationDetails prospectPersonRegistrationDetails =
    new ProspectPersonRegistrationDetails();
}
