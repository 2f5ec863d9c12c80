// Stand-in for the host platform: a person, evidence type codes separated by '|', and a limit per type.
package norvora.core.facade.infrastructure.struct;

import norvora.util.type.struct.Struct;

public final class PersonAndEvidenceTypeList extends Struct<PersonAndEvidenceTypeList> {

  public long concernRoleID = 0L;

  public String evidenceTypeList = "";

  public int typeLimit = 0;
}
