// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class SortCodeAccountNumStruct extends Struct<SortCodeAccountNumStruct> {

  public String bankAccountStatus = "";

  public String statusCode = "";
  public String bankSortCode = "";
  public String accountNumber = "";
}
