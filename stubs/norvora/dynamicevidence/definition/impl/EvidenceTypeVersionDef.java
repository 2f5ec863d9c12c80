// Stand-in for the host platform: the one version of an evidence type, holding its attributes and their rules.
package norvora.dynamicevidence.definition.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import norvora.dynamicevidence.codetable.impl.DE_DATATYPEEntry;
import norvora.util.exception.CatEntry;

public class EvidenceTypeVersionDef {

  private final EvidenceTypeDef evidenceTypeDef;

  private final List<Attribute> attributes;

  private final Map<String, CatEntry> mandatory;

  private final List<String> dates;

  EvidenceTypeVersionDef(EvidenceTypeDef evidenceTypeDef, List<Attribute> attributes,
    Map<String, CatEntry> mandatory, List<String> dates) {
    this.evidenceTypeDef = evidenceTypeDef;
    this.attributes = attributes;
    this.mandatory = mandatory;
    this.dates = dates;
  }

  public EvidenceTypeDef getEvidenceTypeDef() {
    return evidenceTypeDef;
  }

  /** The attributes that must be filled, each with the message raised when it is not. */
  public Map<String, CatEntry> getMandatoryAttributes() {
    return mandatory;
  }

  /** The from and to date attributes (none when the type has no such pair). */
  public List<String> getFromToDates() {
    return dates;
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
