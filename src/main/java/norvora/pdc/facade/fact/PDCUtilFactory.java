package norvora.pdc.facade.fact;

import norvora.util.internal.ProcessFactory;

/**
 * FACTORY FOR CREATING INSTANCES OF SERVICE LAYER CLASS norvora.pdc.facade.PDCUtil
 * <p>
 * See {@link ProcessFactory} for more info.
 */
public final class PDCUtilFactory
  extends norvora.pdc.facade.impl.PDCUtil {

  /**
   * Prevents instantiation of this class
   */
  private PDCUtilFactory() {
  }
  
  /**
   * Gets the implementation of the interface <codeph>PDCUtil</codeph>.
   * The return type of this method is the interface, whereas the instance
   * returned is the implementation associated with this interface.
   *
   * @return An instance of the implementation of the interface.
   */
  public static norvora.pdc.facade.intf.PDCUtil newInstance() {
    // ProcessFactory is asked first for an implementation of the PDCUtil interface, and that
    // instance is used when there is one.
    norvora.pdc.facade.intf.PDCUtil result =
      (norvora.pdc.facade.intf.PDCUtil) ProcessFactory.getInstance(
        norvora.pdc.facade.intf.PDCUtil.class);

    if (result == null) {
      // When nothing comes back, this class is passed to useInstance, and whatever useInstance
      // returns becomes the result.
      result = (norvora.pdc.facade.intf.PDCUtil) ProcessFactory
        .useInstance(new PDCUtilFactory());
    }
    return result;
  }

}
