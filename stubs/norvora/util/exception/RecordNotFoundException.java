// Stand-in for the host platform: thrown by a read that finds no row.
package norvora.util.exception;

public class RecordNotFoundException extends AppException {

  public static final CatEntry kRecordNotFound = new CatEntry("INFRASTRUCTURE", "ERR_RECORD_NOT_FOUND");

  public RecordNotFoundException(String table) {
    super(kRecordNotFound);
    arg(table);
  }
}
