package norvora.pdc.base;

/**
 * Manage Prospect Person.
 */
@SuppressWarnings("unused")
public abstract class PDCProspectPerson implements
  norvora.pdc.intf.PDCProspectPerson {
}
