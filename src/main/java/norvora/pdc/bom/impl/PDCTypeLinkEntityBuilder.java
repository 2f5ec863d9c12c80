package norvora.pdc.bom.impl;

import norvora.ctm.bom.util.impl.AbstractEntityBOBuilder;
import norvora.pdc.entity.impl.PDCTypeLinkAdapter;
import norvora.pdc.entity.intf.PDCTypeLink;
import norvora.pdc.entity.struct.PDCTypeLinkDtls;
import norvora.util.persistence.EntityAdapter;

/**
 * BO Builder for {@link norvora.pdc.entity.intf.PDCTypeLink} entity.
 */
public class PDCTypeLinkEntityBuilder extends
  AbstractEntityBOBuilder<Long, PDCTypeLinkDtls> {

  /**
   * A single static adapter is shared by every builder of this class.
   */
  protected final static PDCTypeLinkAdapter PDC_TYPE_LINK_ADAPTER =
    new PDCTypeLinkAdapter();

  /**
   * {@inheritDoc} Obtains the entity adapter
   *
   * @return Entity adapter for the {@link PDCTypeLink} entity.
   */
  public EntityAdapter<Long, PDCTypeLinkDtls> getEntityAdapter() {

    return PDC_TYPE_LINK_ADAPTER;
  }

  /**
   * {@inheritDoc}
   *
   * @return the name of the entity.
   */
  public String getName() {

    // Returns the fully qualified class name, unlike the simple name used by
    // PDCEvidenceTypeDefLinkEntityBuilder.
    return PDCTypeLink.class.getName();
  }

  /**
   * Leaves the {@link PDCTypeLink} details unmodified.
   */
  public void modifyDtls() {

    // protect
  }
  
}
