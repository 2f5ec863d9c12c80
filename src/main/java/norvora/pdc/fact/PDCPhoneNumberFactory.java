package norvora.pdc.fact;

import norvora.pdc.impl.PDCPhoneNumber;
import norvora.util.internal.ProcessFactory;

/**
 * This service class is responsible for creating new instances of the
 * PDCPhoneNumber interface.
 */
public final class PDCPhoneNumberFactory extends PDCPhoneNumber {

  // ___________________________________________________________________________
  // Constructors
  /**
   * Constructor.
   */
  private PDCPhoneNumberFactory() {
    // empty
  }

  // ___________________________________________________________________________
  // Public Methods
  /**
   * Creates and returns a new instance of the PDCPhoneNumber implementation
   * class.
   *
   * @return An instance of {@linkplain PDCPhoneNumber PDCPhoneNumber}.
   */
  public static norvora.pdc.intf.PDCPhoneNumber newInstance() {

    // The constructor is private, so only newInstance can build this class.
    norvora.pdc.intf.PDCPhoneNumber obj = ProcessFactory.getInstance(norvora.pdc.intf.PDCPhoneNumber.class);
    if (obj == null) {
      // When getInstance yields null, a fresh factory object, which subclasses the implementation,
      // is passed to useInstance and the value it returns is used.
      obj = ProcessFactory.useInstance(new PDCPhoneNumberFactory());
    }
    return obj;
  }
}
