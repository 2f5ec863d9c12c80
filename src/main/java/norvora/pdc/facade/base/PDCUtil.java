package norvora.pdc.facade.base;

/**
 * Facade mirroring business object <code>PDCUtil</code>.
 */
public abstract class PDCUtil implements norvora.pdc.facade.intf.PDCUtil {
  
}
