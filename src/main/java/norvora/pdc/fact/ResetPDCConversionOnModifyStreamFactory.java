package norvora.pdc.fact;

import norvora.pdc.impl.ResetPDCConversionOnModifyStream;
import norvora.util.internal.ProcessFactory;

/**
 * This service class is responsible for creating new instances of the
 * ResetPDCConversionOnModifyStream interface.
 */
public final class ResetPDCConversionOnModifyStreamFactory
  extends ResetPDCConversionOnModifyStream {

  // ___________________________________________________________________________
  // Constructors
  /**
   * Constructor.
   */
  private ResetPDCConversionOnModifyStreamFactory() {
    // empty
  }

  // ___________________________________________________________________________
  // Public Methods
  /**
   * Creates and returns a new instance of the ResetPDCConversionOnModifyStream implementation
   * class.
   *
   * @return An instance of {@linkplain ResetPDCConversionOnModifyStream ResetPDCConversionOnModifyStream}.
   */
  public static norvora.pdc.intf.ResetPDCConversionOnModifyStream newInstance() {

    // Instances come only from newInstance, since the constructor is private.
    norvora.pdc.intf.ResetPDCConversionOnModifyStream obj = ProcessFactory.getInstance(norvora.pdc.intf.ResetPDCConversionOnModifyStream.class);
    if (obj == null) {
      // When getInstance returns null, a fresh instance of this factory, which itself extends the
      // implementation class, is handed to useInstance, and the value that call returns is the one
      // given back to the caller.
      obj =
        ProcessFactory.useInstance(new ResetPDCConversionOnModifyStreamFactory());
    }
    return obj;
  }
}
