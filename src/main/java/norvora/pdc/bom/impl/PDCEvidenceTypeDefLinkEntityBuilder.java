/*
 * Business object builder for one PDCEvidenceTypeDefLink record. It reads through a shared
 * evidence-type-def link adapter and names itself by the entity's simple class name. As its only
 * possible relative it reports the PDCTypeLink row with the same pdcTypeID, found through a read
 * with a not-found indicator.
 */
package norvora.pdc.bom.impl;

import norvora.ctm.bom.util.impl.AbstractBOBuilder;
import norvora.ctm.bom.util.impl.AbstractEntityBOBuilder;
import norvora.dynamicevidence.sl.entity.impl.PDCEvidenceTypeDefLinkAdapter;
import norvora.dynamicevidence.sl.entity.intf.PDCEvidenceTypeDefLink;
import norvora.dynamicevidence.sl.entity.struct.PDCEvidenceTypeDefLinkDtls;
import norvora.pdc.entity.fact.PDCTypeLinkFactory;
import norvora.pdc.entity.impl.PDCTypeLinkAdapter;
import norvora.pdc.entity.struct.PDCTypeLinkDtls;
import norvora.pdc.entity.struct.PDCTypeLinkKey;
import norvora.util.exception.AppException;
import norvora.util.exception.AppRuntimeException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.EntityAdapter;
import norvora.util.type.NotFoundIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * BO Builder for {@link PDCEvidenceTypeDefLink} entity.
 */
public class PDCEvidenceTypeDefLinkEntityBuilder extends 
  AbstractEntityBOBuilder<Long, PDCEvidenceTypeDefLinkDtls> {
  
  protected final static PDCTypeLinkAdapter PDC_TYPE_LINK_ADAPTER = 
    new PDCTypeLinkAdapter();

  /**
   * A single adapter instance, shared by every builder of this class and returned by
   * getEntityAdapter.
   */
  protected final static PDCEvidenceTypeDefLinkAdapter PDC_EVIDENCE_TYPE_DEF_LINK_ADAPTER = 
    new PDCEvidenceTypeDefLinkAdapter();

  /**
   * {@inheritDoc} Obtains the entity adapter
   *
   * @return Entity adapter for the {@link PDCEvidenceTypeDefLink} entity.
   */
  public EntityAdapter<Long, PDCEvidenceTypeDefLinkDtls> getEntityAdapter() {
    
    // The raw cast lets the shared adapter be returned as an EntityAdapter typed on Long and
    // PDCEvidenceTypeDefLinkDtls.
    return (EntityAdapter) PDC_EVIDENCE_TYPE_DEF_LINK_ADAPTER;
  }
  
  /**
   * {@inheritDoc}
   *
   * @return the name of the entity.
   */
  public String getName() {

    return PDCEvidenceTypeDefLink.class.getSimpleName();
  }
  
  /**
   * {@inheritDoc}
   *
   * @return relative business objects, the builder of the linked
   * {@link norvora.pdc.entity.intf.PDCTypeLink} if it exists.
   */
  public List<AbstractBOBuilder> getRelativeBOs() {

    PDCTypeLinkKey pdcTypeLinkKey = new PDCTypeLinkKey();
    // The PDCTypeLink row is keyed by the same pdcTypeID that this link's details hold.
    pdcTypeLinkKey.pdcTypeID = getDtls().pdcTypeID;

    NotFoundIndicator nfIndicator = new NotFoundIndicator();

    PDCTypeLinkDtls pdcTypeLinkDtls;
    try {
      pdcTypeLinkDtls = 
        PDCTypeLinkFactory.newInstance().read(nfIndicator, pdcTypeLinkKey);
    } catch (final AppException e) {
      // getRelativeBOs declares no checked exceptions, so both kinds of read failure are rethrown
      // unchecked, wrapped in AppRuntimeException.
      throw new AppRuntimeException(e);
    } catch (final InformationalException e) {
      throw new AppRuntimeException(e);
    }

    // If the row is found, the list holds one PDCTypeLink builder keyed by its pdcTypeID; if not,
    // an empty list comes back and no error is raised.
    if (!nfIndicator.isNotFound()) {
      PDCTypeLinkEntityBuilder pdcTypeLinkEntityBuilder = 
        new PDCTypeLinkEntityBuilder();
      pdcTypeLinkEntityBuilder.setID(pdcTypeLinkDtls.pdcTypeID);

      final List<AbstractBOBuilder> tempList = new ArrayList<AbstractBOBuilder>();
      tempList.add(pdcTypeLinkEntityBuilder);
      return tempList;
    }
    
    return new ArrayList<AbstractBOBuilder>();
  }
}
