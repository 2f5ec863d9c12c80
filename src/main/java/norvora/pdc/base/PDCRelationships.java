package norvora.pdc.base;

/**
 * Sets up a relationship between two Person Data Cases, it can be used to set
 * up more than one relationship.
 */
@SuppressWarnings("unused")
public abstract class PDCRelationships implements
  norvora.pdc.intf.PDCRelationships {
}
