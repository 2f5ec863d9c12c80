// Stand-in for the host platform: a business object builder for one entity record, read by ID through the entity's adapter.
package norvora.ctm.bom.util.impl;

import norvora.util.persistence.EntityAdapter;

public abstract class AbstractEntityBOBuilder<K, D> extends AbstractBOBuilder {

  private K id;

  public abstract EntityAdapter<K, D> getEntityAdapter();

  public void setID(K id) {
    this.id = id;
  }

  /** The record with the ID set, read through the adapter. */
  public D getDtls() {
    return getEntityAdapter().read(id, false);
  }
}
