// Stand-in for the host platform: string checks and splitting of delimited text.
package norvora.util.resources;

import java.util.List;
import norvora.util.type.StringList;

public final class StringUtil {

  public static boolean isNullOrEmpty(String s) {
    return s == null || s.isEmpty();
  }

  /** The parts of the text between delimiters; "" gives an empty list. */
  public static List<String> delimitedText2StringList(String text, char delimiter) {
    StringList list = new StringList();
    if (!text.isEmpty()) {
      for (String part : text.split(java.util.regex.Pattern.quote(String.valueOf(delimiter)), -1)) {
        list.add(part);
      }
    }
    return list;
  }

  /** As delimitedText2StringList, each part trimmed. */
  public static StringList delimitedText2StringListWithTrim(String text, char delimiter) {
    StringList list = new StringList();
    for (String part : delimitedText2StringList(text, delimiter)) {
      list.add(part.trim());
    }
    return list;
  }
}
