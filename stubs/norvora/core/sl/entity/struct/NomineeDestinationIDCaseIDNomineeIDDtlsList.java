// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.entity.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class NomineeDestinationIDCaseIDNomineeIDDtlsList extends Struct<NomineeDestinationIDCaseIDNomineeIDDtlsList> {

  public final ValueList<NomineeDestinationIDCaseIDNomineeIDDtls> dtls = new ValueList<NomineeDestinationIDCaseIDNomineeIDDtls>(NomineeDestinationIDCaseIDNomineeIDDtls.class);
}
