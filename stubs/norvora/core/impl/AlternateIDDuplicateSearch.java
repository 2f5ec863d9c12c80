// Stand-in for the host platform: the ConcernRoleAlternateID searches whose key names differ from the row's.
package norvora.core.impl;

import norvora.core.intf.ConcernRoleAlternateID;
import norvora.core.struct.DupConcernRoleAltIDDetails;
import norvora.core.struct.DupConcernRoleAltIDDetailsList;
import norvora.core.struct.SearchCRTypeAltIDType;
import norvora.core.struct.SearchForAltIDTypeKey;
import norvora.util.persistence.HostEntities;

/** The key's alternateIDType is the row's typeCode. */
public final class AlternateIDDuplicateSearch {

  /** Fields matched on the row. */
  public static class Key {
    public String alternateID = "";
    public String typeCode = "";
    public String statusCode = "";
  }

  /** Also the type of the concern role that the row links to. */
  public static final class TypeKey extends Key {
    public String concernRoleType = "";
  }

  /** The alternate IDs with this ID, type and status held by concern roles of the given type. */
  public DupConcernRoleAltIDDetailsList searchByCRTypeAltIDAndType(SearchCRTypeAltIDType search) {
    TypeKey key = new TypeKey();
    key.alternateID = search.alternateID;
    key.typeCode = search.alternateIDType;
    key.statusCode = search.statusCode;
    key.concernRoleType = search.concernRoleType;
    DupConcernRoleAltIDDetailsList list = new DupConcernRoleAltIDDetailsList();
    list.dtls.addAll(HostEntities.find(ConcernRoleAlternateID.class, key,
      DupConcernRoleAltIDDetails.class));
    return list;
  }

  /** The alternate IDs with this ID, type and status held by any other concern role. */
  public DupConcernRoleAltIDDetailsList searchByConcernAltIDAndType(SearchForAltIDTypeKey search) {
    Key key = new Key();
    key.alternateID = search.alternateID;
    key.typeCode = search.alternateIDType;
    key.statusCode = search.statusCode;
    DupConcernRoleAltIDDetailsList list = new DupConcernRoleAltIDDetailsList();
    for (DupConcernRoleAltIDDetails dtls : HostEntities.find(ConcernRoleAlternateID.class, key,
      DupConcernRoleAltIDDetails.class)) {
      if (dtls.concernRoleID != search.concernRoleID) {
        list.dtls.addRef(dtls);
      }
    }
    return list;
  }
}
