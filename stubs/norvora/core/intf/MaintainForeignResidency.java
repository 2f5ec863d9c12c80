// Stand-in for the host platform: the service that keeps a concern role's foreign residencies.
package norvora.core.intf;

import norvora.core.struct.ForeignResidencyDetails;
import norvora.core.struct.MaintainForeignResidencyKey;
import norvora.core.struct.ReadForeignResidencyKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface MaintainForeignResidency {

  void createForeignResidency(MaintainForeignResidencyKey key, ForeignResidencyDetails details)
    throws AppException, InformationalException;

  void modifyForeignResidency(MaintainForeignResidencyKey key, ForeignResidencyDetails details)
    throws AppException, InformationalException;

  ForeignResidencyDetails readForeignResidency(ReadForeignResidencyKey key)
    throws AppException, InformationalException;
}
