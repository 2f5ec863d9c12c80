package norvora.pdc.fact;

import norvora.pdc.impl.PDCEmailAddress;
import norvora.util.internal.ProcessFactory;

/**
 * This service class is responsible for creating new instances of the
 * PDCEmailAddress interface.
 */
public final class PDCEmailAddressFactory extends PDCEmailAddress {

  // ___________________________________________________________________________
  // Constructors
  /**
   * Constructor.
   */
  private PDCEmailAddressFactory() {
    // empty
  }

  // ___________________________________________________________________________
  // Public Methods
  /**
   * Creates and returns a new instance of the PDCEmailAddress implementation
   * class.
   *
   * @return An instance of {@linkplain PDCEmailAddress PDCEmailAddress}.
   */
  public static norvora.pdc.intf.PDCEmailAddress newInstance() {

    // The private constructor leaves newInstance as the only way to create this class.
    norvora.pdc.intf.PDCEmailAddress obj = ProcessFactory.getInstance(norvora.pdc.intf.PDCEmailAddress.class);
    if (obj == null) {
      // On a null from getInstance, a new factory object, which subclasses the implementation, is
      // handed to useInstance and its result is returned.
      obj = ProcessFactory.useInstance(new PDCEmailAddressFactory());
    }
    return obj;
  }
}
