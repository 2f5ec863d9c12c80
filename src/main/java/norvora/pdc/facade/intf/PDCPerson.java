package norvora.pdc.facade.intf;

import norvora.core.facade.infrastructure.struct.PersonAndEvidenceTypeList;
import norvora.core.facade.infrastructure.struct.SearchParticipantEvidenceByRangeKey;
import norvora.core.facade.struct.InformationalMsgDetailsList;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.PersonKey;
import norvora.pdc.facade.struct.PDCApplicationDetailsList;
import norvora.pdc.facade.struct.PDCCaseDetailsList;
import norvora.pdc.facade.struct.PDCEvidenceDetailsList;
import norvora.pdc.facade.struct.PDCEvidenceTypeDetailsList;
import norvora.pdc.facade.struct.PersonDemographicPageDetails;
import norvora.pdc.facade.struct.PersonFullHomePageDetails;
import norvora.pdc.facade.struct.PersonHomePageDetails;
import norvora.pdc.facade.struct.PersonRegistrationDetails;
import norvora.pdc.facade.struct.PersonRegistrationResult;
import norvora.pdc.facade.struct.ReadPersonDemographicDetails;
import norvora.pdc.facade.struct.ReadPersonKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

/**
 * Facade providing person operations that are used specifically for PDC.
 */
@AccessLevel(AccessLevelType.EXTERNAL)
@BizInterface(BizInterfaceType.FACADE)
public interface PDCPerson {

  /**
   * Modifies a person's home page details.
   *
   * @param personHomePageDetails
   * a structure that contains the following information:
   * <ul>
   * <li>Primary Address specification for Post Code lookup</li>
   * <li>Secondary Address specification for Post Code Lookup</li>
   * <li>Valid From Date</li>
   * <li>Valid To Date</li>
   * <li>Ethnicity, Language,Marital Status, Code</li>
   * <li>Specified Language</li>
   * <li>Telephone Details</li>
   * <li>Email Details</li> </ul>
   *
   * @return informational messages raised during the modification.
   *
   * @throws AppException
   * @throws InformationalException
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public InformationalMsgDetailsList modifyPersonHomePageDetails(
    final PersonHomePageDetails personHomePageDetails) throws AppException,
    InformationalException;

  /**
   * This facade method creates an integrated case and registers a
   * person first registers the person, then creates an integrated
   * case.
   * 
   * @param personRegistrationDetails
   *          PersonRegistration Details to be used for creating a
   *          person and an Integrated Case.
   * 
   * @return PersonRegistrationDetails object that contains concernRoleID
   *         of the person and concernRoleID of an IntegratedCase.
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public PersonRegistrationResult registerPerson(
    final PersonRegistrationDetails personRegistrationDetails)
    throws AppException, InformationalException;

  /**
   * Reads the basic details of a person and the details of the person's
   * date of birth, death, identification details and employment status.
   *
   * @param personKey
   *
   * @return demographic information for the given person.
   *
   * @throws AppException
   * @throws InformationalException
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public ReadPersonDemographicDetails readNonPDCDemographicData(
    final PersonKey personKey) throws AppException, InformationalException;

  /**
   * Allows modification of person details in the Demographic tab that
   * relate to personal identification information.
   *
   * @param personDemographicDetails
   * a structure that contains the following information.
   * <ul>
   * <li>surname and forenames info,</li>
   * <li>mothers maiden name</li>
   * <li>date of birth</li>
   * <li>billing code and description</li>
   * <li>employment status and description</li>
   * <li>Creation Information and modification Information</li> </ul>
   *
   * @throws AppException
   * @throws InformationalException
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public void modifyNonPDCDemographicData(
    final PersonDemographicPageDetails personDemographicDetails)
    throws AppException, InformationalException;

  /**
   * This facade method will obtain the supplied list of evidence types
   * for the supplied concern role
   *
   * @param concernRoleKey
   * The concern role identifier
   *
   * @return The list of evidence type details.<br>
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public PDCEvidenceDetailsList listEvidenceForParticipant(
    final PersonKey concernRoleKey) throws AppException,
    InformationalException;

  /**
   * This function is different from listEvidenceTypeDetails because it
   * gives all the case ids related with a person. If a case id not exist
   * in PDCConcernRoleXref then it is a PDC Case id
   *
   * @param concernRoleKey
   * CONCERNROLEID
   *
   * @return a list containing evidence type detail
   *
   * @throws AppException
   * Generic Exception
   * @throws InformationalException
   * Generic Informational Exception
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public PDCEvidenceTypeDetailsList listPDCEvidenceTypeDetails(
    final PersonKey concernRoleKey) throws AppException,
    InformationalException;

  /**
   * This function is similar to
   * norvora.core.intf.ApplicationXRef.listPendingApplications. This
   * operation determines the set of log of outstanding applications for
   * the given concern role.
   *
   * @param concernRoleKey
   * The CONCERNROLEID whose outstanding applications are to be listed.
   *
   * @return The details of the <code>ApplicationXRef</code> records of
   * outstanding applications.
   *
   * @throws AppException
   * Generic application exception
   * @throws InformationalException
   * Generic informational Exception
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public PDCApplicationDetailsList listPendingApplications(
    final ConcernRoleKey concernRoleKey) throws AppException,
    InformationalException;


  /**
   * This operation returns a list of the current cases for the
   * participant.
   *
   * @param concernRoleKey
   * Key attributes are:<br>
   * <li>The CONCERNROLEID of the participant for whom we are
   * interested in viewing current cases.</li>
   *
   * @return The result of the search. A list of current cases, together
   * with a summary of the members and their roles.
   *
   * @throws AppException
   * Generic application exception
   * @throws InformationalException
   * Generic informational Exception
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public PDCCaseDetailsList listCurrentCases(
    final ConcernRoleKey concernRoleKey) throws AppException,
    InformationalException;

  /**
   * This operation returns personFullHomePageDetails which has personID
   * and all of the pending workflow tasks for this person.
   *
   * @param personKey
   * ConcernRoleID
   *
   * @return personFullHomePageDetails which has personDetails from
   * personKey and all the pending workflow tasks for this person.
   *
   * @throws AppException
   * Generic Exception
   * @throws InformationalException
   * Generic Informational Exception
   *
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public PersonFullHomePageDetails readHomePageDetailsShowTasks(
    final ReadPersonKey personKey) throws AppException,
    InformationalException;

  /**
   * Reads details for the home page based on the identifier. The
   * details read in contain:
   * <ul>
   * <li>personal identification details</li>
   * <li>all address details</li>
   * <li>phone and email details</li>
   * <li>disability, ethnicity, language, marital status details</li>
   * <li>specified language</li> </ul>
   *
   * @param personKey
   * CONCERNROLEID
   *
   * @return a home page summary containing the following information:
   * <li> the person details (name details, status, telephone details,
   * email details, etc.) </li><li> relationship details </li><li> the
   * outstanding tasks </li><li> the recent actions
   *
   * @throws AppException
   * Generic Exception
   * @throws InformationalException
   * Generic Informational Exception
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public PersonHomePageDetails readHomePageDetailsForModify(
    final ReadPersonKey personKey) throws AppException,
    InformationalException;

  /**
   * Lists the most up to date participant evidence as specified by the
   * list of evidence type keys provided.
   *
   * @param map
   * Structure containing:
   * <ul>
   * <li>concernRoleID: Concern role ID (this is the ID for the
   * evidence participant)</li>
   * <li>evidenceTypes: A list of evidence types that is coded to
   * the DT for a second level list of evidence types.</li> </ul>
   *
   * @return The most up to date list of evidence as specified by the
   * list of evidence types provided (which might be empty).
   *
   * @throws AppException
   * Generic Exception
   * @throws InformationalException
   * Generic Informational Exception
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public PDCEvidenceDetailsList listCurrentParticipantEvidenceByTypes(
    final PersonAndEvidenceTypeList map) throws AppException,
    InformationalException;

  /**
   * Lists all versions of participant evidence as specified by the list
   * of evidence type keys provided.
   *
   * @param concernRoleKeyMap
   * Structure containing:
   * <ul>
   * <li>concernRoleID: Participant concern role ID - this is the
   * evidence participant.</li>
   * <li>evidenceTypes: A list of evidence types that is coded to
   * the DT for a second level list of evidence types.</li> </ul>
   *
   * @return The full list of evidence as specified by the list of
   * evidence types provided (which might be empty).
   *
   * @throws AppException
   * Generic Exception
   * @throws InformationalException
   * Generic Informational Exception
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public PDCEvidenceDetailsList listParticipantEvidenceByTypes(
    final PersonAndEvidenceTypeList concernRoleKeyMap) throws AppException,
    InformationalException;

  /**
   * This method returns the list of (versions) of evidence by range for
   * the supplied participant concern role.
   *
   * @param map
   * Structure which contains:
   * <ul>
   * <li>The participant concern role ID.</li>
   * <li>The evidence start date from which the search is to be
   * performed from.</li>
   * <li>The evidence end date from which the search is to be
   * performed to.</li>
   * <li>The list of evidence types to be retrieved.</li> </ul>
   *
   * @return The list of evidence retrieved within the specified date
   * range.
   *
   * @throws AppException
   * Generic Exception
   * @throws InformationalException
   * Generic Informational Exception
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public PDCEvidenceDetailsList searchParticipantEvidenceByDateRange(
    final SearchParticipantEvidenceByRangeKey map) throws AppException,
    InformationalException;

}
