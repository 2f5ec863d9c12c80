// Stand-in for the host platform: one entry of a message catalogue (catalogue and entry name).
package norvora.util.exception;

public final class CatEntry implements java.io.Serializable {

  private final String catalog;

  private final String name;

  public CatEntry(String catalog, String name) {
    this.catalog = catalog;
    this.name = name;
  }

  public String getCatalog() {
    return catalog;
  }

  public String getName() {
    return name;
  }

  /** The entry's text: its name. */
  public String getMessageText() {
    return toString();
  }

  public String getMessageText(String locale) {
    return toString();
  }

  @Override
  public String toString() {
    return catalog + "." + name;
  }
}
