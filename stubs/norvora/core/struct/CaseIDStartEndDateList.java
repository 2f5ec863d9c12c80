// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class CaseIDStartEndDateList extends Struct<CaseIDStartEndDateList> {

  public final ValueList<CaseIDStartEndDate> dtls = new ValueList<CaseIDStartEndDate>(CaseIDStartEndDate.class);
}
