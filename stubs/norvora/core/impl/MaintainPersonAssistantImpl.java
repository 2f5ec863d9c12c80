// Stand-in for the host platform: changes a person's name: the AlternateName row and the concern role's name.
package norvora.core.impl;

import norvora.core.intf.MaintainPersonAssistant;
import norvora.core.struct.AlternateNameDtls;
import norvora.core.struct.AlternateNameKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.MaintainConcernRoleKey;
import norvora.core.struct.PersonModifyDtls;
import norvora.util.exception.RecordNotFoundException;

public class MaintainPersonAssistantImpl implements MaintainPersonAssistant {

  /** The name fields of the details go to the name row; its full name becomes the role's name. */
  @Override
  public void modifyPersonName(MaintainConcernRoleKey key, AlternateNameKey nameKey,
    PersonModifyDtls details) throws RecordNotFoundException {
    AlternateNameDtls name = StoreRows.read("AlternateName", nameKey, AlternateNameDtls.class);
    AlternateNameDtls changed = new AlternateNameDtls();
    changed.assign(details);
    name.title = changed.title;
    name.firstForename = changed.firstForename;
    name.otherForename = changed.otherForename;
    name.surname = changed.surname;
    name.nameSuffix = changed.nameSuffix;
    name.initials = changed.initials;
    name.fullName = MaintainPersonNamesAssistantImpl.fullName(name.firstForename, name.surname);
    StoreRows.modify("AlternateName", nameKey, name);
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = key.concernRoleID;
    ConcernRoleDtls concernRole =
      StoreRows.read("ConcernRole", concernRoleKey, ConcernRoleDtls.class);
    concernRole.concernRoleName = name.fullName;
    StoreRows.modify("ConcernRole", concernRoleKey, concernRole);
  }
}
