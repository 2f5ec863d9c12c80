package norvora.pdc.fact;

import norvora.pdc.impl.ParticipantDataCase;
import norvora.util.internal.ProcessFactory;

/**
 * This service class is responsible for creating new instances of the
 * ParticipantDataCase interface.
 */
public final class ParticipantDataCaseFactory extends ParticipantDataCase {

  // ___________________________________________________________________________
  // Constructors
  /**
   * Constructor.
   */
  private ParticipantDataCaseFactory() {
    // empty
  }

  // ___________________________________________________________________________
  // Public Methods
  /**
   * Creates and returns a new instance of the ParticipantDataCase implementation
   * class.
   *
   * @return An instance of {@linkplain ParticipantDataCase ParticipantDataCase}.
   */
  public static norvora.pdc.intf.ParticipantDataCase newInstance() {

    // The constructor is private, so instances come only through newInstance.
    norvora.pdc.intf.ParticipantDataCase obj = ProcessFactory.getInstance(norvora.pdc.intf.ParticipantDataCase.class);
    if (obj == null) {
      // On a null from getInstance, a fresh instance of this factory, which extends the
      // implementation class, is handed to useInstance and the value that call returns goes back
      // to the caller.
      obj = ProcessFactory.useInstance(new ParticipantDataCaseFactory());
    }
    return obj;
  }
}
