package norvora.pdc.fact;

import norvora.pdc.impl.PDCAddress;
import norvora.util.internal.ProcessFactory;

/**
 * This service class is responsible for creating new instances of the PDCAddress
 * interface.
 */
public final class PDCAddressFactory extends PDCAddress {

  // ___________________________________________________________________________
  // Constructors
  /**
   * Constructor.
   */
  private PDCAddressFactory() {
    // empty
  }

  // ___________________________________________________________________________
  // Public Methods
  /**
   * Creates and returns a new instance of the PDCAddress implementation
   * class.
   *
   * @return An instance of {@linkplain PDCAddress PDCAddress}.
   */
  public static norvora.pdc.intf.PDCAddress newInstance() {

    // Only newInstance can create this class, because its constructor is private.
    norvora.pdc.intf.PDCAddress obj = ProcessFactory.getInstance(norvora.pdc.intf.PDCAddress.class);
    if (obj == null) {
      // When getInstance yields null, a new factory object, which extends the implementation, is
      // passed to useInstance and that call's result is returned.
      obj = ProcessFactory.useInstance(new PDCAddressFactory());
    }
    return obj;
  }
}
