/*
 * Entity contract for inserting a type link and reading it back by its numeric ID or by its type
 * code. Each read comes in four overloads, with or without a NotFoundIndicator and with or without
 * forUpdate.
 */
package norvora.pdc.entity.intf;

import norvora.pdc.entity.struct.PDCTypeIDDtls;
import norvora.pdc.entity.struct.PDCTypeKey;
import norvora.pdc.entity.struct.PDCTypeLinkDtls;
import norvora.pdc.entity.struct.PDCTypeLinkKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;
import norvora.util.type.NotFoundIndicator;

@BizInterface(BizInterfaceType.ENTITY)
public interface PDCTypeLink {

  /**
   * The implementation validates the details before the row is written, rejecting an empty or
   * already used type code.
   */
  public void insert(PDCTypeLinkDtls details) throws AppException,
    InformationalException;

  /**
   * The base implementation treats the omitted forUpdate as false and passes no indicator.
   */
  public PDCTypeIDDtls readByType(PDCTypeKey key) throws AppException,
    InformationalException;

  public PDCTypeIDDtls readByType(PDCTypeKey key, boolean forUpdate)
    throws AppException, InformationalException;

  /**
   * With an indicator, callers can test isNotFound after the call to detect a missing row.
   */
  public PDCTypeIDDtls readByType(NotFoundIndicator nfIndicator, PDCTypeKey key)
    throws AppException, InformationalException;

  public PDCTypeIDDtls readByType(NotFoundIndicator nfIndicator,
    PDCTypeKey key, boolean forUpdate) throws AppException,
    InformationalException;

  /**
   * Reads by pdcTypeID; the shorter overloads default forUpdate to false.
   */
  public PDCTypeLinkDtls read(PDCTypeLinkKey key) throws AppException,
    InformationalException;

  public PDCTypeLinkDtls read(PDCTypeLinkKey key, boolean forUpdate)
    throws AppException, InformationalException;

  public PDCTypeLinkDtls read(NotFoundIndicator nfIndicator,
    PDCTypeLinkKey key) throws AppException, InformationalException;

  public PDCTypeLinkDtls read(NotFoundIndicator nfIndicator,
    PDCTypeLinkKey key, boolean forUpdate) throws AppException,
    InformationalException;

}
