// Stand-in for the host platform: one error or warning held by the informational manager.
package norvora.util.exception;

public final class InformationalElement {

  public enum InformationalType {
    kError, kFatalError, kWarning
  }

  private final String field;

  private final InformationalType type;

  private final String message;

  public InformationalElement(String field, InformationalType type, String message) {
    this.field = field;
    this.type = type;
    this.message = message;
  }

  public String getFieldName() {
    return field;
  }

  public InformationalType getInformationalType() {
    return type;
  }

  public String getMessage() {
    return message;
  }

  @Override
  public String toString() {
    return message;
  }
}
