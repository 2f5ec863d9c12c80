package norvora.pdc.base;

/**
 * Manage Person.
 */
@SuppressWarnings("unused")
public abstract class PDCPerson implements norvora.pdc.intf.PDCPerson {
}
