package norvora.pdc.facade.intf;

import norvora.core.facade.struct.CreateICAndRegisterPerson;
import norvora.core.facade.struct.CreateICAndRegisterProspectPerson;
import norvora.core.facade.struct.CreateIntegratedCaseResultAndMessages;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

/**
 * External facade with one creation operation per kind of registrant. The person operation takes
 * CreateICAndRegisterPerson and the prospect person operation takes
 * CreateICAndRegisterProspectPerson. Both return CreateIntegratedCaseResultAndMessages. Both
 * document the same mapping from question names to properties, so a change to one mapping has to
 * be repeated in the other. Both the interface and each operation are marked EXTERNAL, so the same
 * annotation belongs on any operation added here. Informational messages come back in the result
 * struct, and InformationalException may also be thrown.
 */
@AccessLevel(AccessLevelType.EXTERNAL)
@BizInterface(BizInterfaceType.FACADE)
/**
 * PDCIntegratedCase.
 * <p>
 * This file contains methods Used by the UIM for Creating and Assigning
 * Client details to a PDC (Public Data Connector)
 * </p>
 */
public interface PDCIntegratedCase {

  /**
   * Creates an Integrated case and registers a person for public data connector
   * including creation and/or assignment of some secondary type of products.
   * <p>
   * All the properties of this class are therefore initially populated based on
   * the questions that have been answered. Referring to the XCLs their
   * correspondence can be seen.<table> <thead>
   * <tr>
   * <td>Question Name</td>
   * <td>Property</td>
   * </tr>
   * </thead> <tbody>
   * <tr>
   * <td>dateOfBirth</td>
   * <td>dateOfBirth</td>
   * </tr>
   * <tr>
   * <td>firstName</td>
   * <td>firstForename</td>
   * </tr>
   * <tr>
   * <td>lastName</td>
   * <td>surname</td>
   * </tr>
   * <tr>
   * <td>middleName</td>
   * <td>middleName</td>
   * </tr>
   * <tr>
   * <td>sex</td>
   * <td>sex</td>
   * </tr>
   * <tr>
   * <td>isDummyPerson</td>
   * <td>isDummyPerson</td>
   * </tr>
   * <tr>
   * <td>productCategory</td>
   * <td>doProductCodeAssociation.productCategoryCode</td>
   * </tr>
   * </tbody> </table>
   * </p>
   *
   * @param details
   * Contains all the necessary information to register a person for
   * public data connector
   *
   * @throws AppException
   * Generic Application Exception
   * @throws InformationalException
   * Generic Informational Exception
   *
   * @return Flag to determine whether the integrated case has been
   * created or not.
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public CreateIntegratedCaseResultAndMessages createIntegratedCaseAndRegisterPersonForPDC(
    final CreateICAndRegisterPerson details) throws AppException,
    InformationalException;

  /**
   * Creates an Integrated case and registers a Prospect Person for public data connector
   * including creation and/or assignment of some secondary type of products.
   * <p>
   * All the properties of this class are therefore initially populated based on
   * the questions that have been answered. Referring to the XCLs their
   * correspondence can be seen.<table> <thead>
   * <tr>
   * <td>Question Name</td>
   * <td>Property</td>
   * </tr>
   * </thead> <tbody>
   * <tr>
   * <td>dateOfBirth</td>
   * <td>dateOfBirth</td>
   * </tr>
   * <tr>
   * <td>firstName</td>
   * <td>firstForename</td>
   * </tr>
   * <tr>
   * <td>lastName</td>
   * <td>surname</td>
   * </tr>
   * <tr>
   * <td>middleName</td>
   * <td>middleName</td>
   * </tr>
   * <tr>
   * <td>sex</td>
   * <td>sex</td>
   * </tr>
   * <tr>
   * <td>isDummyPerson</td>
   * <td>isDummyPerson</td>
   * </tr>
   * <tr>
   * <td>productCategory</td>
   * <td>doProductCodeAssociation.productCategoryCode</td>
   * </tr>
   * </tbody> </table>
   * </p>
   *
   * @param details
   * Contains all the necessary information to register a Propsect person for
   * public data connector
   *
   * @throws AppException
   * Generic Application Exception
   * @throws InformationalException
   * Generic Informational Exception
   *
   * @return Flag to determine whether the integrated case has been
   * created or not.
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public CreateIntegratedCaseResultAndMessages createIntegratedCaseAndRegisterProspectPersonForPDC(
    final CreateICAndRegisterProspectPerson details) throws AppException,
    InformationalException;

}
