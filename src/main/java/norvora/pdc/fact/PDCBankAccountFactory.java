package norvora.pdc.fact;

import norvora.pdc.impl.PDCBankAccount;
import norvora.util.internal.ProcessFactory;

/**
 * This service class is responsible for creating new instances of the
 * PDCBankAccount interface.
 */
public final class PDCBankAccountFactory extends PDCBankAccount {

  // ___________________________________________________________________________
  // Constructors
  /**
   * Constructor.
   */
  private PDCBankAccountFactory() {
    // empty
  }

  // ___________________________________________________________________________
  // Public Methods
  /**
   * Creates and returns a new instance of the PDCBankAccount implementation
   * class.
   *
   * @return An instance of {@linkplain PDCBankAccount PDCBankAccount}.
   */
  public static norvora.pdc.intf.PDCBankAccount newInstance() {

    // The constructor is private, so instances come only through newInstance.
    norvora.pdc.intf.PDCBankAccount obj = ProcessFactory.getInstance(norvora.pdc.intf.PDCBankAccount.class);
    if (obj == null) {
      // When getInstance gives null, a new factory object, which subclasses the implementation, is
      // passed to useInstance and its result is returned.
      obj = ProcessFactory.useInstance(new PDCBankAccountFactory());
    }
    return obj;
  }
}
