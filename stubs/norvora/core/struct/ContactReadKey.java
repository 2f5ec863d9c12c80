// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class ContactReadKey extends Struct<ContactReadKey> {

  public long contactID = 0L;
}
