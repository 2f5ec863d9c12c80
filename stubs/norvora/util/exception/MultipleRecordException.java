// Stand-in for the host platform: thrown by a singleton read that finds more than one row.
package norvora.util.exception;

public class MultipleRecordException extends AppException {

  public static final CatEntry kMultipleRecords = new CatEntry("INFRASTRUCTURE", "ERR_MULTIPLE_RECORDS");

  public MultipleRecordException(String table) {
    super(kMultipleRecords);
    arg(table);
  }
}
