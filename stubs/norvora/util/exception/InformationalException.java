// Stand-in for the host platform: thrown when the informational manager holds errors.
package norvora.util.exception;

import java.util.List;

public class InformationalException extends Exception {

  private final List<String> messages;

  public InformationalException(List<String> messages) {
    super(String.join("; ", messages));
    this.messages = messages;
  }

  public List<String> getMessages() {
    return messages;
  }
}
