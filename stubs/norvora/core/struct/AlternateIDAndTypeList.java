// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class AlternateIDAndTypeList extends Struct<AlternateIDAndTypeList> {

  public final ValueList<AlternateIDAndType> dtls = new ValueList<AlternateIDAndType>(AlternateIDAndType.class);
}
