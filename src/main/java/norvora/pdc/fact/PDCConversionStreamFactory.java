package norvora.pdc.fact;

import norvora.pdc.impl.PDCConversionStream;
import norvora.util.internal.ProcessFactory;

/**
 * This service class is responsible for creating new instances of the
 * PDCConversionStream interface.
 */
public final class PDCConversionStreamFactory extends PDCConversionStream {

  // ___________________________________________________________________________
  // Constructors
  /**
   * Constructor.
   */
  private PDCConversionStreamFactory() {
    // empty
  }

  // ___________________________________________________________________________
  // Public Methods
  /**
   * Creates and returns a new instance of the PDCConversionStream implementation
   * class.
   *
   * @return An instance of {@linkplain PDCConversionStream PDCConversionStream}.
   */
  public static norvora.pdc.intf.PDCConversionStream newInstance() {

    // Instances come only from newInstance, because the constructor is private.
    norvora.pdc.intf.PDCConversionStream obj = ProcessFactory.getInstance(norvora.pdc.intf.PDCConversionStream.class);
    if (obj == null) {
      // When getInstance returns null, a new instance of this factory, which extends the
      // implementation class, is passed to useInstance and whatever it returns goes back to the
      // caller.
      obj = ProcessFactory.useInstance(new PDCConversionStreamFactory());
    }
    return obj;
  }
}
