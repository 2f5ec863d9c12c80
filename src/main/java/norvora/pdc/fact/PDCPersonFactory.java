package norvora.pdc.fact;

import norvora.pdc.impl.PDCPerson;
import norvora.util.internal.ProcessFactory;

/**
 * This service class is responsible for creating new instances of the
 * PDCPerson interface.
 */
public final class PDCPersonFactory extends PDCPerson {

  // ___________________________________________________________________________
  // Constructors
  /**
   * Constructor.
   */
  private PDCPersonFactory() {
    // empty
  }

  // ___________________________________________________________________________
  // Public Methods
  /**
   * Creates and returns a new instance of the PDCPerson implementation
   * class.
   *
   * @return An instance of {@linkplain PDCPerson PDCPerson}.
   */
  public static norvora.pdc.intf.PDCPerson newInstance() {

    // Only newInstance can create this class, since its constructor is private.
    norvora.pdc.intf.PDCPerson obj = ProcessFactory.getInstance(norvora.pdc.intf.PDCPerson.class);
    if (obj == null) {
      // If getInstance gives null, a new factory object, which extends the implementation, goes to
      // useInstance and that result is returned.
      obj = ProcessFactory.useInstance(new PDCPersonFactory());
    }
    return obj;
  }
}
