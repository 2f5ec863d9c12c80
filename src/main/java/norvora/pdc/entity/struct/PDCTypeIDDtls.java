/*
 * Holds only the pdcTypeID that readByType returns for a type code lookup.
 */
package norvora.pdc.entity.struct;

import norvora.util.cdsl.DomainDefinitionAnnotation;
import norvora.util.type.struct.Struct;

public final class PDCTypeIDDtls extends Struct<PDCTypeIDDtls> {

  @DomainDefinitionAnnotation(main = "INTERNAL_ID", mandatory = false, base = "INTERNAL_ID")
  public long pdcTypeID = 0L;

  private static final long serialVersionUID = 999795048L;

}
