// Stand-in for the host platform: collects a transaction's errors and warnings.
package norvora.util.exception;

import java.util.ArrayList;
import java.util.List;

public class InformationalManager {

  private final List<InformationalElement> elements = new ArrayList<InformationalElement>();

  public void addInformationalMsg(LocalisableString message, String field,
    InformationalElement.InformationalType type) {
    elements.add(new InformationalElement(field, type, message.toString()));
  }

  public void addInformationalMsg(AppException e, String field,
    InformationalElement.InformationalType type) {
    elements.add(new InformationalElement(field, type, e.getMessage()));
  }

  public List<InformationalElement> getMessagesForField(String field) {
    List<InformationalElement> result = new ArrayList<InformationalElement>();
    for (InformationalElement e : elements) {
      if (e.getFieldName().equals(field)) {
        result.add(e);
      }
    }
    return result;
  }

  private boolean isError(InformationalElement e) {
    return e.getInformationalType() != InformationalElement.InformationalType.kWarning;
  }

  /** Throws, with every error's text, when an error was added; the errors are then cleared. */
  public void failOperation() throws InformationalException {
    List<String> errors = new ArrayList<String>();
    for (InformationalElement e : elements) {
      if (isError(e)) {
        errors.add(e.getMessage());
      }
    }
    if (!errors.isEmpty()) {
      elements.removeIf(this::isError);
      throw new InformationalException(errors);
    }
  }

  /** The text of every message held (the warnings once errors have failed the operation). */
  public String[] obtainInformationalAsString() {
    String[] result = new String[elements.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = elements.get(i).getMessage();
    }
    return result;
  }
}
