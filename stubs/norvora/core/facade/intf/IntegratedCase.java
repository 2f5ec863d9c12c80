// Stand-in for the host platform: the host's integrated case facade.
package norvora.core.facade.intf;

import norvora.core.facade.struct.CreateICAndRegisterPerson;
import norvora.core.facade.struct.CreateICAndRegisterProspectPerson;
import norvora.core.facade.struct.CreateIntegratedCaseResultAndMessages;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface IntegratedCase {

  CreateIntegratedCaseResultAndMessages createIntegratedCaseAndRegisterPerson(
    CreateICAndRegisterPerson details) throws AppException, InformationalException;

  CreateIntegratedCaseResultAndMessages createIntegratedCaseAndRegisterProspectPerson(
    CreateICAndRegisterProspectPerson details) throws AppException, InformationalException;
}
