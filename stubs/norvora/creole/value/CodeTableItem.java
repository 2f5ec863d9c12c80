// Stand-in for the host platform: a rules engine value naming a code table item by table and code.
package norvora.creole.value;

import java.util.Objects;

public final class CodeTableItem {

  private final String table;

  private final String code;

  public CodeTableItem(String table, String code) {
    this.table = table;
    this.code = code;
  }

  public String code() {
    return code;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof CodeTableItem && ((CodeTableItem) o).table.equals(table)
      && ((CodeTableItem) o).code.equals(code);
  }

  @Override
  public int hashCode() {
    return Objects.hash(table, code);
  }

  @Override
  public String toString() {
    return code;
  }
}
