// Stand-in for the host platform: the domain (data type code) and typed value of one evidence attribute.
package norvora.evidence.impl;

public class EvidenceAttributeDetails {

  private final String domain;

  private final Object value;

  EvidenceAttributeDetails(String domain, Object value) {
    this.domain = domain;
    this.value = value;
  }

  public String getDomain() {
    return domain;
  }

  public Object getValue() {
    return value;
  }
}
