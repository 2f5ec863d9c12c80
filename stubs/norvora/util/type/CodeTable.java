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
      // A table that lists its items' descriptions (a DESCRIPTIONS map: code to description)
      // answers from that list: "" for a code it does not hold.
      Field listed = Class.forName("norvora.codetable." + tableName).getField("DESCRIPTIONS");
      Object description = ((java.util.Map<?, ?>) listed.get(null)).get(code);
      return description == null ? "" : description.toString();
    } catch (ReflectiveOperationException e) {
      // descriptions made from the constant names, below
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
    // The module's evidence types are CASEEVIDENCE items too, named in its type definitions.
    norvora.dynamicevidence.definition.impl.EvidenceTypeDef type = "CASEEVIDENCE".equals(tableName)
      ? norvora.dynamicevidence.definition.impl.EvidenceTypeDefDAO.definitions().get(code) : null;
    return type == null ? code : type.getName();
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
