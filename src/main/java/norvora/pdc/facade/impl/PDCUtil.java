package norvora.pdc.facade.impl;

import norvora.codetable.CONCERNROLETYPE;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.intf.ConcernRole;
import norvora.core.sl.struct.BooleanIndicator;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRoleTypeDetails;
import norvora.pdc.facade.struct.PDCEnabled;
import norvora.pdc.facade.struct.PDCEvidenceTypeDetails;
import norvora.pdc.fact.PDCUtilFactory;
import norvora.pdc.impl.PDCConst;
import norvora.pdc.struct.PDCCaseIDEvidenceType;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Facade implementation. Each call gets a new business-layer norvora.pdc.intf.PDCUtil from its
 * factory, and no state is kept between calls.
 */
public abstract class PDCUtil extends norvora.pdc.facade.base.PDCUtil {

  /**
   * Reads the PDC enabled indicator.
   * 
   * @return PDCEnabled - PDCEnabled structure.
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public PDCEnabled readPDCEnabledInd() throws AppException,
    InformationalException {

    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    PDCEnabled pdcEnabled = new PDCEnabled();
    // The business-layer flag is copied into a new facade struct, so each call returns its own
    // PDCEnabled.
    pdcEnabled.assign(pdcUtil.getPDCEnabledFlag());

    return pdcEnabled;
  }

  /**
   * Determines whether the Birth and Death evidence type is to be displayed
   * for the participant. It is not displayed for a person when the evidence
   * type is Birth and Death, nor for a prospect person whose case passes the
   * PDC case check for the Birth and Death evidence type.
   * 
   * @param key
   *          ConcernRoleKey - The CONCERNROLEID
   * @param details
   *          PDCEvidenceType - The evidence type and case
   * @return BooleanIndicator
   *         True - This evidence type is displayed
   *         False - This evidence type is not displayed
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public BooleanIndicator displayBirthAndDeathEvidenceType(
    final ConcernRoleKey key,
    final PDCEvidenceTypeDetails details) throws AppException,
    InformationalException {

    // The flag starts as true. Any role type other than PERSON or PROSPECTPERSON therefore shows
    // the evidence type. So does a PERSON with any other evidence type.
    final BooleanIndicator indicator = new BooleanIndicator();
    final norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    final ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    //Default indicator to true
    indicator.flag = true;

    concernRoleKey.concernRoleID = key.concernRoleID;
    // Only concernRoleID is copied from the caller's key into the lookup key.
    final ConcernRoleTypeDetails concernRoleTypeDetails = concernRoleObj.readConcernRoleType(concernRoleKey);

    // details.evidenceType must not be null, or equals throws. Only the PERSON branch looks at it.
    if (details.evidenceType.equals(PDCConst.PDCBIRTHANDDEATH)
      && concernRoleTypeDetails.concernRoleType.equals(CONCERNROLETYPE.PERSON)) {
      indicator.flag = false;
    } else if (concernRoleTypeDetails.concernRoleType.equals(CONCERNROLETYPE.PROSPECTPERSON)) {

      final PDCCaseIDEvidenceType pdcCaseIDEvType = new PDCCaseIDEvidenceType();

      pdcCaseIDEvType.caseID = details.caseID;
      // This is fixed to Birth and Death rather than taken from details. A prospect person gets
      // the same answer whatever evidence type is passed.
      pdcCaseIDEvType.evidenceType = PDCConst.PDCBIRTHANDDEATH;

      // A true result hides the type. A false result leaves the default of true.
      if (pdcUtil.checkEvidenceTypeForPDCCase(pdcCaseIDEvType).flag) {
        indicator.flag = false;
      }
    }
    return indicator;
  }
}
