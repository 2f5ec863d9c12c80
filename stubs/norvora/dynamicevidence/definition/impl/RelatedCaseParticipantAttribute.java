// Stand-in for the host platform: an attribute holding a case participant role ID.
package norvora.dynamicevidence.definition.impl;

public class RelatedCaseParticipantAttribute extends Attribute {

  public RelatedCaseParticipantAttribute(String name) {
    super(name, "RELATEDCP", "");
  }
}
