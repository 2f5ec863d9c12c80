// Stand-in for the host platform: the integrated case facade: registers the person or prospect through the facades, then opens an integrated case (CaseHeader row) with them as primary client (CaseParticipantRole row).
package norvora.core.facade.impl;

import norvora.codetable.CASEPARTICIPANTROLETYPE;
import norvora.codetable.CASESTATUS;
import norvora.codetable.CASETYPECODE;
import norvora.codetable.RECORDSTATUS;
import norvora.core.facade.fact.PersonFactory;
import norvora.core.facade.fact.ProspectPersonFactory;
import norvora.core.facade.intf.IntegratedCase;
import norvora.core.facade.struct.CreateICAndRegisterPerson;
import norvora.core.facade.struct.CreateICAndRegisterProspectPerson;
import norvora.core.facade.struct.CreateIntegratedCaseResultAndMessages;
import norvora.core.sl.fact.CaseFactory;
import norvora.core.sl.fact.CaseParticipantRoleFactory;
import norvora.core.sl.struct.CaseParticipantRoleDetails;
import norvora.core.struct.CaseHeaderDtls;
import norvora.core.struct.RegistrationIDDetails;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;

public class IntegratedCaseImpl implements IntegratedCase {

  @Override
  public CreateIntegratedCaseResultAndMessages createIntegratedCaseAndRegisterPerson(
    CreateICAndRegisterPerson details) throws AppException, InformationalException {
    return openCase(PersonFactory.newInstance().register(details.personRegistrationDetails)
      .registrationIDDetails);
  }

  @Override
  public CreateIntegratedCaseResultAndMessages createIntegratedCaseAndRegisterProspectPerson(
    CreateICAndRegisterProspectPerson details) throws AppException, InformationalException {
    return openCase(ProspectPersonFactory.newInstance()
      .registerProspectPerson(details.prospectPersonRegistrationDetails).registrationIDDetails);
  }

  private static CreateIntegratedCaseResultAndMessages openCase(RegistrationIDDetails client)
    throws AppException, InformationalException {
    CaseHeaderDtls caseHeader = new CaseHeaderDtls();
    caseHeader.caseID = TableStore.nextID();
    caseHeader.caseReference = CaseFactory.newInstance().getCaseReference(caseHeader).caseReference;
    caseHeader.caseTypeCode = CASETYPECODE.INTEGRATEDCASE;
    caseHeader.concernRoleID = client.concernRoleID;
    caseHeader.statusCode = CASESTATUS.OPEN;
    caseHeader.startDate = Date.getCurrentDate();
    caseHeader.registrationDate = caseHeader.startDate;
    caseHeader.receivedDate = caseHeader.startDate;
    TableStore.insert("CaseHeader", caseHeader, "caseID");
    CaseParticipantRoleDetails role = new CaseParticipantRoleDetails();
    role.dtls.caseID = caseHeader.caseID;
    role.dtls.participantRoleID = client.concernRoleID;
    role.dtls.typeCode = CASEPARTICIPANTROLETYPE.PRIMARY;
    role.dtls.fromDate = caseHeader.startDate;
    CaseParticipantRoleFactory.newInstance().insertCaseParticipantRole(role);
    CreateIntegratedCaseResultAndMessages result = new CreateIntegratedCaseResultAndMessages();
    result.caseID = caseHeader.caseID;
    result.caseReference = caseHeader.caseReference;
    result.registrationIDDetails.assign(client);
    return result;
  }
}
