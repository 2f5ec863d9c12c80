// Stand-in for the host platform: code table descriptions, made from the constant names of norvora.codetable.<table>.
package norvora.util.type;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class CodeTable {

  private CodeTable() {
  }

  /**
   * The description of the code: the name of the constant of norvora.codetable.&lt;table&gt;
   * whose value is the code, as words ("MALE" gives "Male", "NOT_KNOWN" gives "Not known");
   * "" for "". A code the table does not name is its own description.
   */
  public static String getOneItem(String tableName, String code) {
    if (code == null || code.isEmpty()) {
      return "";
    }
    try {
      for (Field f : Class.forName("norvora.codetable." + tableName).getFields()) {
        if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class
          && !"TABLENAME".equals(f.getName()) && code.equals(f.get(null))) {
          String words = f.getName().replace('_', ' ').toLowerCase();
          return Character.toUpperCase(words.charAt(0)) + words.substring(1);
        }
      }
    } catch (ClassNotFoundException | IllegalAccessException e) {
      return code;
    }
    return code;
  }

  /** The stand-in has one description per item, whatever the locale. */
  public static String getOneItem(String tableName, String code, String locale) {
    return getOneItem(tableName, code);
  }

  public static String getOneItemForUserLocale(String tableName, String code) {
    return getOneItem(tableName, code);
  }

  /**
   * The parent code of an item in a code table hierarchy. The stand-in's code tables are flat
   * (no item has a parent), so this is "".
   */
  public static String getParentCode(String tableName, String code) {
    return "";
  }
}
