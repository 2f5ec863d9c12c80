package norvora.pdc.facade.intf;

import norvora.core.facade.struct.InformationalMsgDetailsList;
import norvora.core.struct.ProspectPersonKey;
import norvora.pdc.facade.struct.PersonDemographicPageDetails;
import norvora.pdc.facade.struct.ProspectPersonFullHomePageDetails;
import norvora.pdc.facade.struct.ProspectPersonHomePageDetails;
import norvora.pdc.facade.struct.ProspectPersonRegistrationDetails;
import norvora.pdc.facade.struct.ProspectPersonRegistrationResult;
import norvora.pdc.facade.struct.ReadPersonDemographicDetails;
import norvora.pdc.facade.struct.ReadProspectPersonKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

/**
 * Facade providing prospect person operations that are used specifically
 * for PDC.
 */
@AccessLevel(AccessLevelType.EXTERNAL)
@BizInterface(BizInterfaceType.FACADE)
public interface PDCProspectPerson {

  /**
   * Reads the details of a prospect person that are not related to the PDC
   * product.
   * 
   * @param key
   *          CONCERNROLEID
   * 
   * @return The personal details of the prospect person.
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public ReadPersonDemographicDetails readNonPDCDemographicData(
    final ProspectPersonKey key) throws AppException, InformationalException;

  /**
   * Modifies the details of a prospect person that are not related to the PDC
   * product.
   * 
   * @param details
   *          The details of a prospect person to be modified.
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public void modifyNonPDCDemographicData(
    final PersonDemographicPageDetails details) throws AppException,
    InformationalException;

  /**
   * Registers a prospect person for PDC.
   * 
   * @param details
   *          The details of a prospect person to be registered.
   * 
   * @return The result of registration.
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public ProspectPersonRegistrationResult registerProspectPerson(
    final ProspectPersonRegistrationDetails details) throws AppException,
    InformationalException;

  /**
   * Modifying the home page details for the prospect person.
   * 
   * @param prospectPersonHomePageDetails
   * This contains all the personal details and all the necessary
   * information about the prospect person like participant name,
   * person details, organization, primary address specification for
   * post code, secondary address specification for post code, communication details (like phone numbers and
   * email addresses), provides disability, ethnicity, language,
   * marital status, specified language for participants.
   * 
   * @return This object has the details related to Informational
   * Messages generated during modification of prospect person details.
   * 
   * @throws AppException
   * Generic application exception
   * 
   * @throws InformationalException
   * Generic informational exception
   * 
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public InformationalMsgDetailsList modifyProspectPersonHomePageDetails(
    final ProspectPersonHomePageDetails prospectPersonHomePageDetails)
    throws AppException, InformationalException;

  /**
   * This operation determines the details for the home page for a
   * prospect person.
   * 
   * @param readProspectPersonKey
   *          A Key that is Y or N indicator, which describes whether to
   *          read the related tasks for the person. also has the
   *          CONCERNROLEID
   * 
   * @return The summary of the prospect person details which is
   *         to be displayed on the participant home page.
   * 
   * @throws AppException
   * Generic application exception
   * 
   * @throws InformationalException
   * Generic informational exception
   * 
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public ProspectPersonFullHomePageDetails readHomePageDetails(
    final ReadProspectPersonKey readProspectPersonKey) throws AppException,
    InformationalException;

  /**
   * 
   * Reads details for the home page based on the identifier. The details read
   * in contain:
   * <ul>
   * <li>personal identification details</li>
   * <li>all address details</li>
   * <li>phone and email details</li>
   * <li>disability, ethnicity, language, marital status details</li>
   * <li>specified language</li>
   * </ul>
   * 
   * @param key
   *          CONCERNROLEID
   * @return a home page summary containing the following information:
   *         <ul>
   *         <li> the prospect person details (name details, status, telephone details, email details, etc.)</li>
   *         <li> relationship details</li>
   *         <li> the outstanding tasks</li>
   *         <li> the recent actions</li>
   *         </ul>
   * @throws AppException
   *           Generic Exception
   * @throws InformationalException
   *           Generic Informational Exception
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public ProspectPersonHomePageDetails readHomePageDetailsForModify(
    final ReadProspectPersonKey key) throws AppException,
    InformationalException;

  /**
   * The operation is used to register a prospect person as a full person.
   * 
   * @param key
   *          The prospect person to be registered as a person.
   * @param details
   *          The person details used for the registration.
   * @return result containing details for a duplicate prospect person or new
   *         person
   * @throws AppException
   *           Generic Exception
   * @throws InformationalException
   *           Generic Informational Exception
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public ProspectPersonRegistrationResult registerProspectPersonAsPerson(
    final ReadProspectPersonKey key,
    final ProspectPersonRegistrationDetails details) throws AppException,
    InformationalException;

}
