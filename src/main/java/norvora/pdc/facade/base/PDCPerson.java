package norvora.pdc.facade.base;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * Facade for PDC person operations.
 */

@AccessLevel(AccessLevelType.EXTERNAL)
public abstract class PDCPerson implements
  norvora.pdc.facade.intf.PDCPerson {

}
