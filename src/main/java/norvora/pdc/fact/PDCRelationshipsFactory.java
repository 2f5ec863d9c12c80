package norvora.pdc.fact;

import norvora.pdc.impl.PDCRelationships;
import norvora.util.internal.ProcessFactory;

/**
 * This service class is responsible for creating new instances of the
 * PDCRelationships interface.
 */
public final class PDCRelationshipsFactory extends PDCRelationships {

  // ___________________________________________________________________________
  // Constructors
  /**
   * Constructor.
   */
  private PDCRelationshipsFactory() {
    // empty
  }

  // ___________________________________________________________________________
  // Public Methods
  /**
   * Creates and returns a new instance of the PDCRelationships implementation
   * class.
   *
   * @return An instance of {@linkplain PDCRelationships PDCRelationships}.
   */
  public static norvora.pdc.intf.PDCRelationships newInstance() {

    // The private constructor leaves newInstance as the only way to create this class.
    norvora.pdc.intf.PDCRelationships obj = ProcessFactory.getInstance(norvora.pdc.intf.PDCRelationships.class);
    if (obj == null) {
      // If getInstance returns null, a new factory object, which is a subclass of the
      // implementation, goes to useInstance and whatever it returns is handed back.
      obj = ProcessFactory.useInstance(new PDCRelationshipsFactory());
    }
    return obj;
  }
}
