// Stand-in for the host platform: adds a person's name as an AlternateName row.
package norvora.core.impl;

import norvora.codetable.RECORDSTATUS;
import norvora.core.intf.MaintainPersonNamesAssistant;
import norvora.core.struct.AlternateNameDtls;
import norvora.core.struct.MaintainPersonNameKey;
import norvora.core.struct.NameDetails;
import norvora.util.dataaccess.TableStore;

public class MaintainPersonNamesAssistantImpl implements MaintainPersonNamesAssistant {

  /** Stores the name for the key's concern role; its new ID goes into details.alternateNameID. */
  @Override
  public void createPersonNameDetails(MaintainPersonNameKey key, NameDetails details) {
    AlternateNameDtls name = new AlternateNameDtls();
    name.assign(details);
    name.concernRoleID = key.concernRoleID;
    name.nameStatus = RECORDSTATUS.NORMAL;
    name.fullName = fullName(details.firstForename, details.surname);
    name.alternateNameID = 0L;
    TableStore.insert("AlternateName", name, "alternateNameID");
    details.concernRoleID = key.concernRoleID;
    details.alternateNameID = name.alternateNameID;
  }

  /** "Ann" and "Lee" give "Ann Lee", as the module forms concern role names. */
  static String fullName(String firstForename, String surname) {
    return firstForename + " " + surname;
  }
}
