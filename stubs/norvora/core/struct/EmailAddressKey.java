// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class EmailAddressKey extends Struct<EmailAddressKey> {

  public long emailAddressID = 0L;
}
