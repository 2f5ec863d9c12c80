// Stand-in for the host platform: adds a concern role's email address as EmailAddress and ConcernRoleEmailAddress rows.
package norvora.core.impl;

import norvora.codetable.RECORDSTATUS;
import norvora.core.intf.MaintainConcernRoleEmail;
import norvora.core.struct.ConcernRoleEmailAddressDtls;
import norvora.core.struct.ConcernRoleEmailDetails;
import norvora.core.struct.EmailAddressDtls;
import norvora.core.struct.MaintainEmailKey;
import norvora.util.dataaccess.TableStore;

public class MaintainConcernRoleEmailImpl implements MaintainConcernRoleEmail {

  @Override
  public void createEmailAddress(MaintainEmailKey key, ConcernRoleEmailDetails details) {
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
  }
}
