package norvora.pdc.facade.base;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * Facade mirroring business object <code>PDCIntegratedCase</code>.
 * 
 */

@AccessLevel(AccessLevelType.EXTERNAL)
public abstract class PDCIntegratedCase implements
  norvora.pdc.facade.intf.PDCIntegratedCase {

}
