package norvora.pdc.intf;

import norvora.core.struct.RegistrationIDDetails;
import norvora.pdc.struct.PDCPersonDetails;
import norvora.pdc.struct.PersonConcernRoleNonPDCDtls;
import norvora.pdc.struct.ReadPersonHomePageDetails;
import norvora.pdc.struct.ReadPersonKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

/**
 *
 * Person data case process. Transactions that span multiple cases and
 * participants.
 *
 */
@BizInterface(BizInterfaceType.PROCESS)
public interface PDCPerson {

  /**
   * Method for inserting new person concern roles and case participant roles
   * into mulitple KPCaseIDCommaSeparatedString cases.
   *
   * @param details The structure containing all the fields.
   * @return Key structure containing the run time ID of the newly created
   * person.
   *
   */

  public RegistrationIDDetails insert(PDCPersonDetails details)
    throws AppException, InformationalException;

  /**
   * Method for modifying the person details.
   *
   * @param details The structure containing all the fields.
   *
   */
  public void modify(PDCPersonDetails details)
    throws AppException, InformationalException;

  /**
   * Method for modifying the person non PDC details.
   *
   * @param details The structure containing all the fields.
   *
   */
  public void modifyNonPDCDetails(PersonConcernRoleNonPDCDtls details)
    throws AppException, InformationalException;

  /**
   * Reads the data required for display on the participant summary home page.
   *
   * @param readPersonKey
   * The concern role ID for the person.
   *
   * @return The details of the person to display.
   *
   * @throws AppException
   * Generic exception class for Norvora.
   * @throws InformationalException
   * Generic informational class for Norvora.
   */
  public ReadPersonHomePageDetails readPersonHomePageDetails(
    ReadPersonKey readPersonKey)
    throws AppException, InformationalException;

}
