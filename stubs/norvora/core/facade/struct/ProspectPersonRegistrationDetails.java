// Stand-in for the host platform: a struct of the host.
package norvora.core.facade.struct;

import norvora.core.sl.struct.ProspectPersonRegistrationDtls;
import norvora.util.type.struct.Struct;

public final class ProspectPersonRegistrationDetails extends Struct<ProspectPersonRegistrationDetails> {

  public final ProspectPersonRegistrationDtls prospectPersonRegistrationDtls =
    new ProspectPersonRegistrationDtls();
}
