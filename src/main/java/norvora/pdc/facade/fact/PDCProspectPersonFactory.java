package norvora.pdc.facade.fact;

import norvora.util.internal.ProcessFactory;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * FACTORY FOR CREATING INSTANCES OF SERVICE LAYER CLASS norvora.pdc.facade.PDCProspectPerson
 * <p>
 * See {@link ProcessFactory} for more info.
 */

@AccessLevel(AccessLevelType.EXTERNAL)
public final class PDCProspectPersonFactory
  extends norvora.pdc.facade.impl.PDCProspectPerson {

  /**
   * Prevents instantiation of this class
   */
  private PDCProspectPersonFactory() {
  }
  
  /**
   * Gets the implementation of the interface <codeph>PDCProspectPerson</codeph>.
   * The return type of this method is the interface, whereas the instance
   * returned is the implementation associated with this interface.
   *
   * @return An instance of the implementation of the interface.
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public static norvora.pdc.facade.intf.PDCProspectPerson newInstance() {
    // ProcessFactory is asked first for an implementation of the PDCProspectPerson interface, and
    // that instance is used when there is one.
    norvora.pdc.facade.intf.PDCProspectPerson result =
      (norvora.pdc.facade.intf.PDCProspectPerson) ProcessFactory.getInstance(
        norvora.pdc.facade.intf.PDCProspectPerson.class);

    if (result == null) {
      // When nothing comes back, a new PDCProspectPersonFactory is passed to useInstance, and
      // whatever useInstance returns becomes the result.
      result = (norvora.pdc.facade.intf.PDCProspectPerson) ProcessFactory
        .useInstance(new PDCProspectPersonFactory());
    }
    // The caller sees only the interface type, so it works the same whichever implementation is
    // chosen.
    return result;
  }

}
