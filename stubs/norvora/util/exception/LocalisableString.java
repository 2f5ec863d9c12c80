// Stand-in for the host platform: a message entry with arguments; its text is the entry's name then its arguments.
package norvora.util.exception;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalisableString implements java.io.Serializable {

  private final CatEntry entry;

  private final List<Object> args = new ArrayList<Object>();

  public LocalisableString(CatEntry entry) {
    this.entry = entry;
  }

  public LocalisableString arg(Object value) {
    args.add(value);
    return this;
  }

  public CatEntry getCatEntry() {
    return entry;
  }

  public List<Object> getArgs() {
    return args;
  }

  public String getMessage(Locale locale) {
    return toString();
  }

  public String getMessage(String locale) {
    return toString();
  }

  public String toClientFormattedText() {
    return toString();
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(entry.toString());
    for (Object a : args) {
      sb.append(' ').append(a);
    }
    return sb.toString();
  }
}
