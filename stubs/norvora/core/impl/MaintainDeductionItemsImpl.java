// Stand-in for the host platform: refuses payment detail changes and deaths while the participant has deductions (rows of table "DeductionItem" with its concernRoleID).
package norvora.core.impl;

import norvora.core.intf.MaintainDeductionItems;
import norvora.core.struct.ConcernRoleID;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.AppException;
import norvora.util.exception.CatEntry;

public class MaintainDeductionItemsImpl implements MaintainDeductionItems {

  public static final CatEntry ERR_DEDUCTIONS_NEED_PAYMENT_DETAILS =
    new CatEntry("BPOMAINTAINDEDUCTIONITEMS", "ERR_DEDUCTIONS_NEED_PAYMENT_DETAILS");

  public static final CatEntry ERR_THIRD_PARTY_DEDUCTIONS_ACTIVE =
    new CatEntry("BPOMAINTAINDEDUCTIONITEMS", "ERR_THIRD_PARTY_DEDUCTIONS_ACTIVE");

  @Override
  public void checkParticipantPmtDetails(ConcernRoleID key) throws AppException {
    if (hasDeductions(key)) {
      throw new AppException(ERR_DEDUCTIONS_NEED_PAYMENT_DETAILS).arg(key.concernRoleID);
    }
  }

  @Override
  public void checkThirdPartyActiveDeductions(ConcernRoleID key) throws AppException {
    if (hasDeductions(key)) {
      throw new AppException(ERR_THIRD_PARTY_DEDUCTIONS_ACTIVE).arg(key.concernRoleID);
    }
  }

  private static boolean hasDeductions(ConcernRoleID key) {
    return !TableStore.find("DeductionItem", key, ConcernRoleID.class).isEmpty();
  }
}
