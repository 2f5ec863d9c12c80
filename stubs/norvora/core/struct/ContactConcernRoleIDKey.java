// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class ContactConcernRoleIDKey extends Struct<ContactConcernRoleIDKey> {

  public long contactConRoleID = 0L;
}
