// Stand-in for the host platform: a struct of the host.
package norvora.core.facade.struct;

import norvora.core.struct.RegistrationIDDetails;
import norvora.util.type.struct.Struct;

public final class CreateIntegratedCaseResultAndMessages extends Struct<CreateIntegratedCaseResultAndMessages> {

  public long caseID = 0L;

  public String caseReference = "";

  public final RegistrationIDDetails registrationIDDetails = new RegistrationIDDetails();

  public final InformationalMsgDetailsList informationalMsgDetailsList =
    new InformationalMsgDetailsList();
}
