// Stand-in for the host platform: a struct of the host.
package norvora.core.facade.infrastructure.struct;

import norvora.util.type.struct.Struct;

public final class PersonAndEvidenceTypeList extends Struct<PersonAndEvidenceTypeList> {

  public long concernRoleID = 0L;

  public final EvidenceTypeList evidenceTypeList = new EvidenceTypeList();

  public String typeLimit = "";
}
