// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class AddressDtls extends Struct<AddressDtls> {

  public String addressData = "";

  public long addressID = 0L;

  public boolean modifiableInd = false;

  public int versionNo = 0;
}
