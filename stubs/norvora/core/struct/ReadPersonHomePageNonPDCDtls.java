// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class ReadPersonHomePageNonPDCDtls extends Struct<ReadPersonHomePageNonPDCDtls> {

  public long prefPublicOfficeID = 0L;
}
