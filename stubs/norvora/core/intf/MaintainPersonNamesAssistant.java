// Stand-in for the host platform: the service that adds a person's name.
package norvora.core.intf;

import norvora.core.struct.MaintainPersonNameKey;
import norvora.core.struct.NameDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface MaintainPersonNamesAssistant {

  void createPersonNameDetails(MaintainPersonNameKey key, NameDetails details)
    throws AppException, InformationalException;
}
