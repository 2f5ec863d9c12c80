// Stand-in for the host platform: an evidence type definition (code, name, its version).
package norvora.dynamicevidence.definition.impl;

import java.util.List;
import java.util.Map;
import norvora.codetable.impl.CASEEVIDENCEEntry;
import norvora.util.exception.CatEntry;

public class EvidenceTypeDef {

  private final long id;

  private final String code;

  private final String name;

  private final EvidenceTypeVersionDef version;

  EvidenceTypeDef(long id, String code, String name, List<Attribute> attributes,
    Map<String, CatEntry> mandatory, List<String> dates) {
    this.id = id;
    this.code = code;
    this.name = name;
    this.version = new EvidenceTypeVersionDef(this, attributes, mandatory, dates);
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
