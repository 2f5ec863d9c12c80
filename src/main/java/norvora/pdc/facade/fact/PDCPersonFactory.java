package norvora.pdc.facade.fact;

import norvora.util.internal.ProcessFactory;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * FACTORY FOR CREATING INSTANCES OF SERVICE LAYER CLASS norvora.pdc.facade.PDCPerson
 * <p>
 * See {@link ProcessFactory} for more info.
 */

@AccessLevel(AccessLevelType.EXTERNAL)
public final class PDCPersonFactory  
  extends norvora.pdc.facade.impl.PDCPerson {

  /**
   * Prevents instantiation of this class
   */
  private PDCPersonFactory() {
  }
  
  /**
   * Gets the implementation of the interface <codeph>PDCPerson</codeph>.
   * The return type of this method is the interface, whereas the instance
   * returned is the implementation associated with this interface.
   *
   * @return An instance of the implementation of the interface.
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public static norvora.pdc.facade.intf.PDCPerson newInstance() {
    // ProcessFactory is asked first for an implementation of the PDCPerson interface, and that
    // instance is used when there is one.
    norvora.pdc.facade.intf.PDCPerson result =
      (norvora.pdc.facade.intf.PDCPerson) ProcessFactory.getInstance(
        norvora.pdc.facade.intf.PDCPerson.class);

    if (result == null) {
      // When nothing comes back, this class is passed to useInstance, and whatever useInstance
      // returns becomes the result, so callers never get null from this step.
      result = (norvora.pdc.facade.intf.PDCPerson) ProcessFactory
        .useInstance(new PDCPersonFactory());
    }
    // The caller sees only the interface type, so it works the same whichever implementation is
    // chosen.
    return result;
  }

}
