// Stand-in for the host platform: an attribute of an evidence type version: name, data type, code table.
package norvora.dynamicevidence.definition.impl;

import norvora.dynamicevidence.codetable.impl.DE_DATATYPEEntry;

public class Attribute {

  private final String name;

  private final DomainType domainType;

  private final String codeTable;

  public Attribute(String name, String dataType, String codeTable) {
    this.name = name;
    this.domainType = new DomainType(DE_DATATYPEEntry.get(dataType));
    this.codeTable = codeTable;
  }

  public String getName() {
    return name;
  }

  public DomainType getDomainType() {
    return domainType;
  }

  /** The code table of a CODE attribute, else "". */
  public String getCodeTable() {
    return codeTable;
  }

  /** The attribute's domain: its data type. */
  public static final class DomainType {

    private final DE_DATATYPEEntry dataType;

    DomainType(DE_DATATYPEEntry dataType) {
      this.dataType = dataType;
    }

    public DE_DATATYPEEntry getDataType() {
      return dataType;
    }
  }
}
