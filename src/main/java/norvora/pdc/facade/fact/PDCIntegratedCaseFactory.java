package norvora.pdc.facade.fact;

import norvora.util.internal.ProcessFactory;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * FACTORY FOR CREATING INSTANCES OF SERVICE LAYER CLASS norvora.pdc.facade.PDCIntegratedCase
 * <p>
 * See {@link ProcessFactory} for more info.
 */

@AccessLevel(AccessLevelType.EXTERNAL)
public final class PDCIntegratedCaseFactory
  extends norvora.pdc.facade.impl.PDCIntegratedCase {

  /**
   * Prevents instantiation of this class
   */
  private PDCIntegratedCaseFactory() {
  }
  
  /**
   * Gets the implementation of the interface <codeph>PDCIntegratedCase</codeph>.
   * The return type of this method is the interface, whereas the instance
   * returned is the implementation associated with this interface.
   *
   * @return An instance of the implementation of the interface.
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public static norvora.pdc.facade.intf.PDCIntegratedCase newInstance() {
    // ProcessFactory is asked first for an implementation of the PDCIntegratedCase interface, and
    // that instance is used when there is one.
    norvora.pdc.facade.intf.PDCIntegratedCase result =
      (norvora.pdc.facade.intf.PDCIntegratedCase) ProcessFactory.getInstance(
        norvora.pdc.facade.intf.PDCIntegratedCase.class);

    if (result == null) {
      // When nothing comes back, a new PDCIntegratedCaseFactory is passed to useInstance, and
      // whatever useInstance returns becomes the result.
      result = (norvora.pdc.facade.intf.PDCIntegratedCase) ProcessFactory
        .useInstance(new PDCIntegratedCaseFactory());
    }
    // The caller sees only the interface type, so it works the same whichever implementation is
    // chosen.
    return result;
  }

}
