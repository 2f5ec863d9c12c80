/*
 * Wraps a list of PDCTypeKey values, each holding one type code.
 */
package norvora.pdc.entity.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class PDCTypeKeyList extends Struct<PDCTypeKeyList> {

  public final ValueList<PDCTypeKey> dtlsList = new ValueList<PDCTypeKey>(PDCTypeKey.class);

  private static final long serialVersionUID = -834647733L;

}
