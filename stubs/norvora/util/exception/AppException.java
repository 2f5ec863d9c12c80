// Stand-in for the host platform: the checked exception raised with a message entry and its arguments.
package norvora.util.exception;

public class AppException extends Exception {

  private final LocalisableString text;

  public AppException(CatEntry entry) {
    super(entry.toString());
    this.text = new LocalisableString(entry);
  }

  public AppException(CatEntry entry, Throwable cause) {
    super(entry.toString(), cause);
    this.text = new LocalisableString(entry);
  }

  public AppException arg(Object value) {
    text.arg(value);
    return this;
  }

  public CatEntry getCatEntry() {
    return text.getCatEntry();
  }

  @Override
  public String getMessage() {
    return text.toString();
  }

  public String getMessage(String locale) {
    return getMessage();
  }

  @Override
  public String getLocalizedMessage() {
    return getMessage();
  }
}
