/*
 * Adds insert validation to the base entity, whose insert calls preinsert before running the
 * insert accessor, so both checks here run on every insert.
 */
package norvora.pdc.entity.impl;

import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.message.ENTPDCTYPELINK;
import norvora.pdc.entity.struct.PDCTypeKey;
import norvora.pdc.entity.struct.PDCTypeLinkDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalElement;
import norvora.util.exception.InformationalException;
import norvora.util.type.NotFoundIndicator;

/**
 * PDC Type Link.
 */
public abstract class PDCTypeLink extends norvora.pdc.entity.base.PDCTypeLink {

  /**
   * Reports problems through the validation manager rather than returning a value; an empty code
   * and an existing code can each add an error in the same call.
   */
  @Override
  protected void preinsert(PDCTypeLinkDtls details)
    throws AppException, InformationalException {

    // Check that the type code is not empty
    if (details.typeCode.isEmpty()) {
      // A null typeCode would throw NullPointerException at isEmpty, but the details default it to
      // an empty string.
      ValidationManagerFactory.getManager()
        .addInfoMgrExceptionWithLookup(
          new AppException(
            ENTPDCTYPELINK.ERR_PDC_TYPE_LINK_FV_TYPE_EMPTY),
          "", InformationalElement.InformationalType.kError, "a", 0);
    }

    PDCTypeKey pdcTypeKey = new PDCTypeKey();

    pdcTypeKey.typeCode = details.typeCode;

    // Check reference does not already exist
    NotFoundIndicator nfIndicator = new NotFoundIndicator();

    // The indicator overload lets a missing row be tested with isNotFound afterwards, so a new
    // code passes.
    readByType(nfIndicator, pdcTypeKey);
    if (!nfIndicator.isNotFound()) {
      ValidationManagerFactory.getManager()
        .addInfoMgrExceptionWithLookup(
          new AppException(
            ENTPDCTYPELINK.ERR_PDC_TYPE_LINK_XRV_TYPE_EXISTS),
          "", InformationalElement.InformationalType.kError, "a", 0);
    }
  }

}
