// Stand-in for the host platform: code table descriptions for pages, through CodeTable.
package norvora.wizard.util.impl;

import norvora.util.type.CodeTable;

public final class CodetableUtil {

  private CodetableUtil() {
  }

  public static String getCodetableDescription(String tableName, String code) {
    return CodeTable.getOneItem(tableName, code);
  }

  public static String getNonCachedCodetableItemDescription(String tableName, String code) {
    return CodeTable.getOneItem(tableName, code);
  }
}
