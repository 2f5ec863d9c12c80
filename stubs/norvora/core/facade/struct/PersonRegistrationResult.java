// Stand-in for the host platform: a struct of the host.
package norvora.core.facade.struct;

import norvora.core.struct.RegistrationIDDetails;
import norvora.util.type.struct.Struct;

public final class PersonRegistrationResult extends Struct<PersonRegistrationResult> {

  public final RegistrationIDDetails registrationIDDetails = new RegistrationIDDetails();
}
