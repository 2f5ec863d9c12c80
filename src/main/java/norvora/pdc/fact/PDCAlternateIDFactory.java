package norvora.pdc.fact;

import norvora.pdc.impl.PDCAlternateID;
import norvora.util.internal.ProcessFactory;

/**
 * This service class is responsible for creating new instances of the
 * PDCAlternateID interface.
 */
public final class PDCAlternateIDFactory extends PDCAlternateID {

  // ___________________________________________________________________________
  // Constructors
  /**
   * Constructor.
   */
  private PDCAlternateIDFactory() {
    // empty
  }

  // ___________________________________________________________________________
  // Public Methods
  /**
   * Creates and returns a new instance of the PDCAlternateID implementation
   * class.
   *
   * @return An instance of {@linkplain PDCAlternateID PDCAlternateID}.
   */
  public static norvora.pdc.intf.PDCAlternateID newInstance() {

    // The private constructor means newInstance is the only way to create this class.
    norvora.pdc.intf.PDCAlternateID obj = ProcessFactory.getInstance(norvora.pdc.intf.PDCAlternateID.class);
    if (obj == null) {
      // If getInstance returns null, a new instance of this factory, a subclass of the
      // implementation, goes to useInstance and whatever it returns is used.
      obj = ProcessFactory.useInstance(new PDCAlternateIDFactory());
    }
    return obj;
  }
}
