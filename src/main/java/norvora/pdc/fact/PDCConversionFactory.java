package norvora.pdc.fact;

import norvora.pdc.impl.PDCConversion;
import norvora.util.internal.ProcessFactory;

/**
 * This service class is responsible for creating new instances of the
 * PDCConversion interface.
 */
public final class PDCConversionFactory extends PDCConversion {

  // ___________________________________________________________________________
  // Constructors
  /**
   * Constructor.
   */
  private PDCConversionFactory() {
    // empty
  }

  // ___________________________________________________________________________
  // Public Methods
  /**
   * Creates and returns a new instance of the PDCConversion implementation
   * class.
   *
   * @return An instance of {@linkplain PDCConversion PDCConversion}.
   */
  public static norvora.pdc.intf.PDCConversion newInstance() {

    // Only newInstance can build this class, because the constructor is private.
    norvora.pdc.intf.PDCConversion obj = ProcessFactory.getInstance(norvora.pdc.intf.PDCConversion.class);
    if (obj == null) {
      // If getInstance yields null, a fresh factory object, which extends the implementation, is
      // given to useInstance and that call's result is returned.
      obj = ProcessFactory.useInstance(new PDCConversionFactory());
    }
    return obj;
  }
}
