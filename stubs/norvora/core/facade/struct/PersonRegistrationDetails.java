// Stand-in for the host platform: a struct of the host.
package norvora.core.facade.struct;

import norvora.util.type.struct.Struct;

public final class PersonRegistrationDetails extends Struct<PersonRegistrationDetails> {

  public final norvora.core.struct.PersonRegistrationDetails personRegistrationDetails =
    new norvora.core.struct.PersonRegistrationDetails();
}
