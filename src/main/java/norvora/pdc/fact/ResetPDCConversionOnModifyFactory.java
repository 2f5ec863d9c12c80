package norvora.pdc.fact;

import norvora.pdc.impl.ResetPDCConversionOnModify;
import norvora.util.internal.ProcessFactory;

/**
 * This service class is responsible for creating new instances of the
 * ResetPDCConversionOnModify interface.
 */
public final class ResetPDCConversionOnModifyFactory
  extends ResetPDCConversionOnModify {

  // ___________________________________________________________________________
  // Constructors
  /**
   * Constructor.
   */
  private ResetPDCConversionOnModifyFactory() {
    // empty
  }

  // ___________________________________________________________________________
  // Public Methods
  /**
   * Creates and returns a new instance of the ResetPDCConversionOnModify implementation
   * class.
   *
   * @return An instance of {@linkplain ResetPDCConversionOnModify ResetPDCConversionOnModify}.
   */
  public static norvora.pdc.intf.ResetPDCConversionOnModify newInstance() {

    // Only newInstance can construct this class, because its constructor is private.
    norvora.pdc.intf.ResetPDCConversionOnModify obj = ProcessFactory.getInstance(norvora.pdc.intf.ResetPDCConversionOnModify.class);
    if (obj == null) {
      // If getInstance gives null, a new instance of this factory, which subclasses the
      // implementation class, is passed to useInstance, and whatever useInstance returns is what
      // the caller receives.
      obj =
        ProcessFactory.useInstance(new ResetPDCConversionOnModifyFactory());
    }
    return obj;
  }
}
