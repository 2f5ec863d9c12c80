package norvora.pdc.fact;

import norvora.pdc.impl.PDCAlternateName;
import norvora.util.internal.ProcessFactory;

/**
 * This service class is responsible for creating new instances of the
 * PDCAlternateName interface.
 */
public final class PDCAlternateNameFactory extends PDCAlternateName {

  // ___________________________________________________________________________
  // Constructors
  /**
   * Constructor.
   */
  private PDCAlternateNameFactory() {
    // empty
  }

  // ___________________________________________________________________________
  // Public Methods
  /**
   * Creates and returns a new instance of the PDCAlternateName implementation
   * class.
   *
   * @return An instance of {@linkplain PDCAlternateName PDCAlternateName}.
   */
  public static norvora.pdc.intf.PDCAlternateName newInstance() {

    // Only newInstance can construct this class, since the constructor is private.
    norvora.pdc.intf.PDCAlternateName obj = ProcessFactory.getInstance(norvora.pdc.intf.PDCAlternateName.class);
    if (obj == null) {
      // A null from getInstance leads to a new factory object, which extends the implementation,
      // being handed to useInstance; the value useInstance returns is what callers get.
      obj = ProcessFactory.useInstance(new PDCAlternateNameFactory());
    }
    return obj;
  }
}
