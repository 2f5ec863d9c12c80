/*
 * Returns the PDCTypeLink entity implementation, using whatever ProcessFactory already supplies
 * for the interface.
 */
package norvora.pdc.entity.fact;

import norvora.pdc.entity.impl.PDCTypeLink;
import norvora.util.internal.ProcessFactory;

/**
 * PDC Type Link.
 */
public final class PDCTypeLinkFactory extends PDCTypeLink {

  /**
   * Private constructor for factory
   */
  private PDCTypeLinkFactory() {

  }

  /**
   * creates an instance of the factory
   */
  public static norvora.pdc.entity.intf.PDCTypeLink newInstance() {

    norvora.pdc.entity.intf.PDCTypeLink result = (norvora.pdc.entity.intf.PDCTypeLink) ProcessFactory.getInstance(norvora.pdc.entity.intf.PDCTypeLink.class);

    // If none is supplied, a new factory instance, which inherits the insert validation, is passed
    // to useInstance and its result returned.
    if (result == null) {
      result = (norvora.pdc.entity.intf.PDCTypeLink) ProcessFactory.useInstance(new PDCTypeLinkFactory());
    }
    return result;
  }
}
