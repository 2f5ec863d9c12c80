// Stand-in for the host platform: the one version of an evidence type, holding its attributes.
package norvora.dynamicevidence.definition.impl;

import java.util.ArrayList;
import java.util.List;
import norvora.dynamicevidence.codetable.impl.DE_DATATYPEEntry;

public class EvidenceTypeVersionDef {

  private final EvidenceTypeDef evidenceTypeDef;

  private final List<Attribute> attributes;

  EvidenceTypeVersionDef(EvidenceTypeDef evidenceTypeDef, List<Attribute> attributes) {
    this.evidenceTypeDef = evidenceTypeDef;
    this.attributes = attributes;
  }

  public EvidenceTypeDef getEvidenceTypeDef() {
    return evidenceTypeDef;
  }

  /** Every attribute, in the order the definition lists them. */
  public List<Attribute> getAttributes() {
    return attributes;
  }

  public List<Attribute> getAddressAttributes() {
    List<Attribute> result = new ArrayList<Attribute>();
    for (Attribute a : attributes) {
      if (a.getDomainType().getDataType().equals(DE_DATATYPEEntry.DE_ADDRESS)) {
        result.add(a);
      }
    }
    return result;
  }

  /** The attributes that are neither address, related participant nor comments. */
  public List<Attribute> getDataAttributes() {
    List<Attribute> result = new ArrayList<Attribute>();
    for (Attribute a : attributes) {
      if (!a.getDomainType().getDataType().equals(DE_DATATYPEEntry.DE_ADDRESS)
        && !(a instanceof RelatedCaseParticipantAttribute) && a != getCommentsAttribute()) {
        result.add(a);
      }
    }
    return result;
  }

  public List<RelatedCaseParticipantAttribute> listRelatedCaseParticipantAttributes() {
    List<RelatedCaseParticipantAttribute> result = new ArrayList<RelatedCaseParticipantAttribute>();
    for (Attribute a : attributes) {
      if (a instanceof RelatedCaseParticipantAttribute) {
        result.add((RelatedCaseParticipantAttribute) a);
      }
    }
    return result;
  }

  /** The attribute named "comments", or null when the type has none. */
  public Attribute getCommentsAttribute() {
    for (Attribute a : attributes) {
      if ("comments".equals(a.getName())) {
        return a;
      }
    }
    return null;
  }
}
