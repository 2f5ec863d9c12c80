// Stand-in for the host platform: a code table item named by table and code; as a message argument it reads as the item's description.
package norvora.util.type;

public final class CodeTableItemIdentifier {

  private final String tableName;

  private final String code;

  public CodeTableItemIdentifier(String tableName, String code) {
    this.tableName = tableName;
    this.code = code;
  }

  @Override
  public String toString() {
    return CodeTable.getOneItem(tableName, code);
  }
}
