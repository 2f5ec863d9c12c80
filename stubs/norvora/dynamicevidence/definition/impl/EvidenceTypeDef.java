// Stand-in for the host platform: an evidence type definition (code, name, its version).
package norvora.dynamicevidence.definition.impl;

import java.util.List;
import norvora.codetable.impl.CASEEVIDENCEEntry;

public class EvidenceTypeDef {

  private final long id;

  private final String code;

  private final String name;

  private final EvidenceTypeVersionDef version;

  EvidenceTypeDef(long id, String code, String name, List<Attribute> attributes) {
    this.id = id;
    this.code = code;
    this.name = name;
    this.version = new EvidenceTypeVersionDef(this, attributes);
  }

  public long getID() {
    return id;
  }

  public CASEEVIDENCEEntry getEvidenceType() {
    return CASEEVIDENCEEntry.get(code);
  }

  public String getName() {
    return name;
  }

  EvidenceTypeVersionDef getVersion() {
    return version;
  }
}
