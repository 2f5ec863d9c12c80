package norvora.pdc.fact;

import norvora.pdc.impl.PDCProspectPerson;
import norvora.util.internal.ProcessFactory;

/**
 * This service class is responsible for creating new instances of the
 * PDCProspectPerson interface.
 */
public final class PDCProspectPersonFactory extends PDCProspectPerson {

  // ___________________________________________________________________________
  // Constructors
  /**
   * Constructor.
   */
  private PDCProspectPersonFactory() {
    // empty
  }

  // ___________________________________________________________________________
  // Public Methods
  /**
   * Creates and returns a new instance of the PDCProspectPerson implementation
   * class.
   *
   * @return An instance of {@linkplain PDCProspectPerson PDCProspectPerson}.
   */
  public static norvora.pdc.intf.PDCProspectPerson newInstance() {

    // Only newInstance can construct this class, because the constructor is private.
    norvora.pdc.intf.PDCProspectPerson obj = ProcessFactory.getInstance(norvora.pdc.intf.PDCProspectPerson.class);
    if (obj == null) {
      // A null from getInstance means a new instance of this factory, which extends the
      // implementation, is handed to useInstance, and that call's result is returned.
      obj = ProcessFactory.useInstance(new PDCProspectPersonFactory());
    }
    return obj;
  }
}
