package norvora.pdc.base;

/**
 * Entity that links a pdc and a bank account structure.
 */
@SuppressWarnings("unused")
public abstract class PDCBankAccount implements
  norvora.pdc.intf.PDCBankAccount {
}
