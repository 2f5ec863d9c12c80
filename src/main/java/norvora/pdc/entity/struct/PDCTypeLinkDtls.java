/*
 * Full type link row: the numeric pdcTypeID and its typeCode. insert and read use it, and
 * preinsert rejects an empty typeCode.
 */
package norvora.pdc.entity.struct;

import norvora.util.cdsl.DomainDefinitionAnnotation;
import norvora.util.type.struct.Struct;

public final class PDCTypeLinkDtls extends
  Struct<PDCTypeLinkDtls> {

  @DomainDefinitionAnnotation(main = "INTERNAL_ID", mandatory = false, base = "INTERNAL_ID")
  public long pdcTypeID = 0L;

  @DomainDefinitionAnnotation(main = "PARTICIPANT_DATA_CASE_TYPE", mandatory = false, base = "CODETABLE_CODE")
  public String typeCode = "";

  private static final long serialVersionUID = 137040931L;

}
