package norvora.pdc.intf;

import norvora.core.facade.struct.InformationalMsgDetailsList;
import norvora.core.struct.RegistrationIDDetails;
import norvora.pdc.struct.PDCProspectPersonDetails;
import norvora.pdc.struct.ProspectPersonConcernRoleNonPDCDtls;
import norvora.pdc.struct.ProspectPersonHomePageDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

/**
 *
 * Prospect person data case process. Transactions that span multiple cases and
 * participants.
 *
 */

@BizInterface(BizInterfaceType.PROCESS)
public interface PDCProspectPerson {

  /**
   * Method for inserting new prospect person concern roles and
   * case participant roles into multiple KPCaseIDCommaSeparatedString
   * cases.
   *
   * @param prospectPersonDtls The structure containing all the fields.
   *
   * @return Key structure containing the run time ID of the newly created
   * person.
   *
   */

  public RegistrationIDDetails insert(PDCProspectPersonDetails prospectPersonDtls)
    throws AppException, InformationalException;

  /**
   * Method for modifying the prospect person details.
   *
   * @param prospectPersonDetails The structure containing the person details.
   *
   * @throws AppException Application exceptions
   * @throws InformationalException Informational exceptions
   */
  public void modify(PDCProspectPersonDetails prospectPersonDetails)
    throws AppException, InformationalException;

  /**
   * Method for modifying the prospect person non PDC details.
   *
   * @param personConcernRoleNonPDCDtls The structure containing all the fields.
   * @throws AppException Application exceptions
   * @throws InformationalException Informational exceptions
   */
  public void modifyNonPDCDetails(
    ProspectPersonConcernRoleNonPDCDtls personConcernRoleNonPDCDtls)
    throws AppException, InformationalException;

  /**
   * Method for modifying the prospect person details of Prospect person
   * details modify page.
   *
   * @param prospectPersonHomePageDetails structure to contain the data required
   * @return details Informational messages list.
   * @throws AppException Application exceptions
   * @throws InformationalException Informational exceptions.
   */
  public InformationalMsgDetailsList modifyProspectPersonHomePageDetails(
    ProspectPersonHomePageDetails prospectPersonHomePageDetails)
    throws AppException, InformationalException;
}
