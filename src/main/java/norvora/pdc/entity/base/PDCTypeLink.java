package norvora.pdc.entity.base;

import norvora.pdc.entity.struct.PDCTypeIDDtls;
import norvora.pdc.entity.struct.PDCTypeKey;
import norvora.pdc.entity.struct.PDCTypeLinkDtls;
import norvora.pdc.entity.struct.PDCTypeLinkKey;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Configuration;
import norvora.util.type.NotFoundIndicator;

/**
 * Provides access methods for performing operations for the
 * PDCTypeLink intf type.
 */
public abstract class PDCTypeLink implements
  norvora.pdc.entity.intf.PDCTypeLink {

  /**
   * Insert accessor.
   */
  private static final DataAccess insertDataAccess;

  static {

    // Built once at class load. Insert auditing is on only when this configuration property is
    // true, and it defaults to false.
    insertDataAccess = DataAccessFactory.newInstance(new DatabaseMetaData(DataAccess.kNoResultClass,
      PDCTypeLinkDtls.class, DataAccess.kNoArg2Class, "insert", "PDCTypeLink",
      "insert",
      Configuration.getBooleanProperty(
        "norvora.audit.audittrail.norvora.pdc.entity.PDCTypeLink.insert", false),
      null, false, "pdcTypeID", "", false));

  }

  /**
   * Pre-insert hook method.
   */
  protected abstract void preinsert(PDCTypeLinkDtls details)
    throws AppException, InformationalException;

  /**
   * Inserts an instance of PDCTypeLink
   */
  @Override
  public void insert(PDCTypeLinkDtls details) throws AppException,
    InformationalException {

    // Validation in preinsert runs first, and the row is written only after it returns.
    preinsert(details);
    insertDataAccess.execute(null, details);
  }

  /**
   * Access type readByType.
   */
  private static final DataAccess readByTypeDataAccess;

  static {

    // This accessor looks up by type code and returns only the ID struct, not the full link
    // details. Auditing defaults to off unless the property is set.
    readByTypeDataAccess = DataAccessFactory.newInstance(new DatabaseMetaData(
      PDCTypeIDDtls.class, PDCTypeKey.class, DataAccess.kNoArg2Class,
      "nsread", "PDCTypeLink", "readByType", Configuration.getBooleanProperty(
        "norvora.audit.audittrail.norvora.pdc.entity.PDCTypeLink.readByType",
        false), null, false));

  }

  /**
   * Find the PDC Type ID for a given PDC Type Code
   */
  @Override
  public PDCTypeIDDtls readByType(PDCTypeKey key, boolean forUpdate)
    throws AppException, InformationalException {

    PDCTypeIDDtls result;
    // No NotFoundIndicator is passed here, so a miss is left to the data access layer. Callers who
    // must detect a missing row should use the overload that takes an indicator.
    result = (PDCTypeIDDtls) readByTypeDataAccess.execute(null, key, forUpdate);
    return result;
  }

  /**
   * Find the PDC Type ID for a given PDC Type Code
   */
  @Override
  public PDCTypeIDDtls readByType(NotFoundIndicator nfIndicator, PDCTypeKey key,
    boolean forUpdate) throws AppException, InformationalException {

    PDCTypeIDDtls result;
    // A miss is reported through nfIndicator, so callers should check isNotFound before using the
    // result.
    result = (PDCTypeIDDtls) readByTypeDataAccess.execute(nfIndicator, key,
      forUpdate);
    return result;
  }

  /**
   * Find the PDC Type ID for a given PDC Type Code
   */
  @Override
  public PDCTypeIDDtls readByType(PDCTypeKey key) throws AppException,
    InformationalException {

    PDCTypeIDDtls result;
    // Same as the forUpdate overload with forUpdate set to false, so no update lock is requested.
    result = (PDCTypeIDDtls) readByTypeDataAccess.execute(null, key, false);
    return result;
  }

  /**
   * Find the PDC Type ID for a given PDC Type Code
   */
  @Override
  public PDCTypeIDDtls readByType(NotFoundIndicator nfIndicator, PDCTypeKey key)
    throws AppException, InformationalException {

    PDCTypeIDDtls result;
    // Same as the four-argument overload with forUpdate set to false.
    result = (PDCTypeIDDtls) readByTypeDataAccess.execute(nfIndicator, key,
      false);
    return result;
  }

  /**
   * Read instance of PDC Type Link
   */
  private static final DataAccess readDataAccess;

  static {

    // Reads a full PDCTypeLinkDtls by its pdcTypeID key. Auditing is off unless this property is
    // true.
    readDataAccess = DataAccessFactory.newInstance(new DatabaseMetaData(
      PDCTypeLinkDtls.class, PDCTypeLinkKey.class, DataAccess.kNoArg2Class,
      "read", "PDCTypeLink", "read", Configuration.getBooleanProperty(
        "norvora.audit.audittrail.norvora.pdc.entity.PDCTypeLink.read", false),
      null, false));

  }

  /**
   * Read instance of PDC Type Link
   */
  @Override
  public PDCTypeLinkDtls read(PDCTypeLinkKey key, boolean forUpdate)
    throws AppException, InformationalException {

    PDCTypeLinkDtls result;
    // No indicator is passed, so a missing row is handled by the data access layer rather than
    // reported to the caller.
    result = (PDCTypeLinkDtls) readDataAccess.execute(null, key, forUpdate);
    return result;
  }

  /**
   * Read instance of PDC Type Link
   */
  @Override
  public PDCTypeLinkDtls read(NotFoundIndicator nfIndicator,
    PDCTypeLinkKey key, boolean forUpdate) throws AppException,
    InformationalException {

    PDCTypeLinkDtls result;
    // A miss is reported through nfIndicator, so check isNotFound before using the result.
    result = (PDCTypeLinkDtls) readDataAccess.execute(nfIndicator, key,
      forUpdate);
    return result;
  }

  /**
   * Read instance of PDC Type Link
   */
  @Override
  public PDCTypeLinkDtls read(PDCTypeLinkKey key) throws AppException,
    InformationalException {

    PDCTypeLinkDtls result;
    // Equivalent to calling read with forUpdate set to false.
    result = (PDCTypeLinkDtls) readDataAccess.execute(null, key, false);
    return result;
  }

  /**
   * Read instance of PDC Type Link
   */
  @Override
  public PDCTypeLinkDtls read(NotFoundIndicator nfIndicator, PDCTypeLinkKey key)
    throws AppException, InformationalException {

    PDCTypeLinkDtls result;
    // Equivalent to the indicator overload with forUpdate set to false.
    result = (PDCTypeLinkDtls) readDataAccess.execute(nfIndicator, key, false);
    return result;
  }

}
