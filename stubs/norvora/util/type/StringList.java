// Stand-in for the host platform: a list of strings, read by index.
package norvora.util.type;

import java.util.ArrayList;

public final class StringList extends ArrayList<String> {

  private static final long serialVersionUID = 1L;

  public String item(int index) {
    return get(index);
  }
}
