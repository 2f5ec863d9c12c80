package norvora.pdc.facade.base;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * Facade mirroring business object <code>PDCProspectPerson</code>.
 * 
 */

@AccessLevel(AccessLevelType.EXTERNAL)
public abstract class PDCProspectPerson implements
  norvora.pdc.facade.intf.PDCProspectPerson {

}
