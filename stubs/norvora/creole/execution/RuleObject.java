// Stand-in for the host platform: a rules engine object: named attribute values.
package norvora.creole.execution;

import java.util.HashMap;
import java.util.Map;

public final class RuleObject {

  private final Map<String, Object> attributes;

  public RuleObject(Map<String, Object> attributes) {
    this.attributes = new HashMap<String, Object>(attributes);
  }

  /** The attribute's value (null for an attribute the object does not have). */
  public AttributeValue getAttributeValue(String name) {
    return new AttributeValue(attributes.get(name));
  }

  /** The value of one attribute. */
  public static final class AttributeValue {

    private final Object value;

    AttributeValue(Object value) {
      this.value = value;
    }

    public Object getValue() {
      return value;
    }
  }
}
