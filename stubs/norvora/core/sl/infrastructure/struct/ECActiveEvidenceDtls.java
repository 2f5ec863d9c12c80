// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public final class ECActiveEvidenceDtls extends Struct<ECActiveEvidenceDtls> {

  public long evidenceDescriptorID = 0L;

  public long evidenceID = 0L;

  public String evidenceType = "";
}
