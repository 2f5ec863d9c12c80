package norvora.pdc.facade.base;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * Facade for evidence operations on a PDC participant.
 */

@AccessLevel(AccessLevelType.EXTERNAL)
public abstract class PDCEvidence implements
  norvora.pdc.facade.intf.PDCEvidence {

}
