package norvora.pdc.entity.impl;

import com.google.inject.Singleton;

import norvora.pdc.entity.fact.PDCTypeLinkFactory;
import norvora.pdc.entity.struct.PDCTypeLinkDtls;
import norvora.pdc.entity.struct.PDCTypeLinkKey;
import norvora.util.exception.AppRuntimeException;
import norvora.util.exception.UnimplementedException;
import norvora.util.persistence.EntityAdapter;

/**
 * Adapter for PDCTypeLink entity.
 */
@Singleton
public final class PDCTypeLinkAdapter implements
  EntityAdapter<Long, PDCTypeLinkDtls> {

  // --------------------------------------------------------------------------
  // Columns
  // --------------------------------------------------------------------------

  /**
   * Maximum allowed length of typeCode column.
   */
  public static final int kMaxLength_typeCode = 10;

  // --------------------------------------------------------------------------
  // Entity instance
  // --------------------------------------------------------------------------

  /**
   * Underlying entity instance.
   */
  private norvora.pdc.entity.intf.PDCTypeLink _wrappedEntity;

  /**
   * Get wrapped entity instance, but only create on demand.
   */
  private norvora.pdc.entity.intf.PDCTypeLink getWrappedEntity() {

    // Created on first use and reused for every later call on this singleton adapter.
    if (_wrappedEntity == null) {

      _wrappedEntity = PDCTypeLinkFactory.newInstance();
    }
    return _wrappedEntity;
  }

  // --------------------------------------------------------------------------
  // Get version number for an entity
  // --------------------------------------------------------------------------

  /**
   * Version numbers are not supported for this entity.
   */
  @Override
  public int getVersionNo(PDCTypeLinkDtls dtls) {

    // Version numbers are unsupported, so optimistic-lock modification is unavailable too.
    throw new UnimplementedException();
  }

  // --------------------------------------------------------------------------
  // Get details class
  // --------------------------------------------------------------------------

  /**
   * Return details class.
   */
  public Class<PDCTypeLinkDtls> getDtlsClass() {

    return PDCTypeLinkDtls.class;
  }

  // --------------------------------------------------------------------------
  // Get key
  // --------------------------------------------------------------------------

  /**
   * Get key from details.
   */
  @Override
  public Long getKey(PDCTypeLinkDtls dtls) {

    // New details carry 0 here until pdcTypeID is set.
    return dtls.pdcTypeID;
  }

  // --------------------------------------------------------------------------
  // Create details
  // --------------------------------------------------------------------------

  /**
   * Create new entity details.
   */
  @Override
  public PDCTypeLinkDtls newDetails() {

    return new PDCTypeLinkDtls();
  }

  // --------------------------------------------------------------------------
  // Read
  // --------------------------------------------------------------------------

  /**
   * Read using the supplied key and return details of the matching entity, if
   * found.
   */
  @Override
  public PDCTypeLinkDtls read(Long id, boolean forUpdate) {

    PDCTypeLinkKey key = new PDCTypeLinkKey();

    // Auto-unboxing means a null id throws NullPointerException here.
    key.pdcTypeID = id;

    try {
      return getWrappedEntity().read(key, forUpdate);

    } catch (final AppRuntimeException e) {
      // AppRuntimeException is rethrown unchanged so it is not wrapped twice. Checked exceptions
      // such as AppException are wrapped, because these adapter methods declare none.
      throw e;
    } catch (final Exception e) {
      throw new AppRuntimeException(e);
    }
  }

  // --------------------------------------------------------------------------
  // Insert
  // --------------------------------------------------------------------------

  @Override
  public void insert(PDCTypeLinkDtls dtls) {

    try {
      // Goes through the entity, so the preinsert checks for an empty or duplicate type code still
      // apply.
      getWrappedEntity().insert(dtls);

    } catch (final AppRuntimeException e) {
      throw e;
    } catch (final Exception e) {
      throw new AppRuntimeException(e);
    }
  }

  // --------------------------------------------------------------------------
  // Modify with no lock
  // --------------------------------------------------------------------------

  /**
   * Modification is not supported for this entity.
   */
  @Override
  public void modifyNoLock(PDCTypeLinkDtls dtls) {

    // Only read and insert work through this adapter. Modify and remove all throw.
    throw new UnimplementedException();
  }

  // --------------------------------------------------------------------------
  // Modify with optimistic lock check
  // --------------------------------------------------------------------------

  @Override
  public void modifyWithOptimisticLock(PDCTypeLinkDtls dtls, int versionNo) {

    throw new UnimplementedException();
  }

  // --------------------------------------------------------------------------
  // Remove
  // --------------------------------------------------------------------------

  @Override
  public void remove(Long id) {

    throw new UnimplementedException();
  }

}
