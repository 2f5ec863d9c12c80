// Stand-in for the host platform: reads links of the definitions file as PDCEvidenceTypeDefLink rows.
package norvora.dynamicevidence.sl.entity.impl;

import java.util.List;
import norvora.core.sl.infrastructure.entity.struct.PDCEvidenceTypeKey;
import norvora.dynamicevidence.definition.impl.PDCEvidenceTypeDefLink;
import norvora.dynamicevidence.definition.impl.PDCEvidenceTypeDefLinkDAO;
import norvora.dynamicevidence.sl.entity.struct.PDCEvidenceTypeDefLinkDtls;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.UnimplementedException;
import norvora.util.persistence.EntityAdapter;

public class PDCEvidenceTypeDefLinkAdapter
  implements EntityAdapter<Long, PDCEvidenceTypeDefLinkDtls> {

  @Override
  public int getVersionNo(PDCEvidenceTypeDefLinkDtls dtls) {
    return 0;
  }

  @Override
  public Long getKey(PDCEvidenceTypeDefLinkDtls dtls) {
    return dtls.pdcEvidenceTypeDefLinkID;
  }

  @Override
  public PDCEvidenceTypeDefLinkDtls newDetails() {
    return new PDCEvidenceTypeDefLinkDtls();
  }

  /** The link with this ID; pdcTypeID is the PDCTypeLink row of the link's PDC type (0 if none). */
  @Override
  public PDCEvidenceTypeDefLinkDtls read(Long id, boolean forUpdate) {
    PDCEvidenceTypeDefLink link = new PDCEvidenceTypeDefLinkDAO().get(id);
    PDCEvidenceTypeDefLinkDtls dtls = new PDCEvidenceTypeDefLinkDtls();
    PDCEvidenceTypeKey typeKey = new PDCEvidenceTypeKey();
    typeKey.typeCode = link.getPDCTypeCode();
    List<PDCEvidenceTypeDefLinkDtls> typeLinks =
      TableStore.find("PDCTypeLink", typeKey, PDCEvidenceTypeDefLinkDtls.class);
    dtls.pdcTypeID = typeLinks.isEmpty() ? 0L : typeLinks.get(0).pdcTypeID;
    dtls.pdcEvidenceTypeDefLinkID = id;
    dtls.evidenceTypeDefID = link.getEvidenceTypeDef().getID();
    return dtls;
  }

  /** The links come from the definitions file and are not changed at run time. */
  @Override
  public void insert(PDCEvidenceTypeDefLinkDtls dtls) {
    throw new UnimplementedException();
  }

  @Override
  public void modifyNoLock(PDCEvidenceTypeDefLinkDtls dtls) {
    throw new UnimplementedException();
  }

  @Override
  public void modifyWithOptimisticLock(PDCEvidenceTypeDefLinkDtls dtls, int versionNo) {
    throw new UnimplementedException();
  }

  @Override
  public void remove(Long id) {
    throw new UnimplementedException();
  }
}
