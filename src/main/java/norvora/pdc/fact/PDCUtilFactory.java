package norvora.pdc.fact;

import norvora.pdc.impl.PDCUtil;
import norvora.util.internal.ProcessFactory;

/**
 * This service class is responsible for creating new instances of the PDCUtil
 * interface.
 */
public final class PDCUtilFactory extends PDCUtil {

  // ___________________________________________________________________________
  // Constructors
  /**
   * Constructor.
   */
  private PDCUtilFactory() {
    // empty
  }

  // ___________________________________________________________________________
  // Public Methods
  /**
   * Creates and returns a new instance of the PDCUtil implementation
   * class.
   *
   * @return An instance of {@linkplain PDCUtil PDCUtil}.
   */
  public static norvora.pdc.intf.PDCUtil newInstance() {

    // Only newInstance can create this class, since the constructor is private.
    norvora.pdc.intf.PDCUtil obj = ProcessFactory.getInstance(norvora.pdc.intf.PDCUtil.class);
    if (obj == null) {
      // When getInstance yields null, a new factory object, which extends the implementation, is
      // passed to useInstance and that result is returned.
      obj = ProcessFactory.useInstance(new PDCUtilFactory());
    }
    return obj;
  }
}
