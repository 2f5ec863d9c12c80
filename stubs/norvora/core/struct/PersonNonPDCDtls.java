// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class PersonNonPDCDtls extends Struct<PersonNonPDCDtls> {

  public String currencyType = "";

  public String maritalStatusCode = "";

  public String methodOfPmtCode = "";

  public Date nextPaymentDate = Date.kZeroDate;

  public String paymentFrequency = "";
}
