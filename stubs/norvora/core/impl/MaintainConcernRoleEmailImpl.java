// Stand-in for the host platform: adds a concern role's email address as EmailAddress and ConcernRoleEmailAddress rows; the first one becomes the role's primary email.
package norvora.core.impl;

import norvora.codetable.RECORDSTATUS;
import norvora.core.intf.MaintainConcernRoleEmail;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleEmailAddressDtls;
import norvora.core.struct.ConcernRoleEmailDetails;
import norvora.core.struct.EmailAddressDtls;
import norvora.core.struct.MaintainEmailKey;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.RecordNotFoundException;

public class MaintainConcernRoleEmailImpl implements MaintainConcernRoleEmail {

  @Override
  public void createEmailAddress(MaintainEmailKey key, ConcernRoleEmailDetails details)
    throws RecordNotFoundException {
    EmailAddressDtls email = new EmailAddressDtls();
    email.emailAddress = details.emailAddress;
    email.statusCode = RECORDSTATUS.NORMAL;
    TableStore.insert("EmailAddress", email, "emailAddressID");
    ConcernRoleEmailAddressDtls link = new ConcernRoleEmailAddressDtls();
    link.assign(details);
    link.concernRoleID = key.concernRoleID;
    link.emailAddressID = email.emailAddressID;
    link.concernRoleEmailAddressID = 0L;
    TableStore.insert("ConcernRoleEmailAddress", link, "concernRoleEmailAddressID");
    ConcernRoleDtls concernRole = StoreRows.read("ConcernRole", key, ConcernRoleDtls.class);
    if (concernRole.primaryEmailAddressID == 0L) {
      concernRole.primaryEmailAddressID = email.emailAddressID;
      StoreRows.modify("ConcernRole", key, concernRole);
    }
  }
}
