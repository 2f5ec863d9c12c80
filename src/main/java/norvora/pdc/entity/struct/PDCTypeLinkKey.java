package norvora.pdc.entity.struct;

import norvora.util.cdsl.DomainDefinitionAnnotation;
import norvora.util.type.struct.Struct;

/**
 * The primary key data for a Participant Data Case Type Link.
 */
public final class PDCTypeLinkKey extends
  Struct<PDCTypeLinkKey> {

  /**
   * Identifies one link row by its pdcTypeID. It is 0 until set.
   */
  @DomainDefinitionAnnotation(main = "INTERNAL_ID", mandatory = false, base = "INTERNAL_ID")
  public long pdcTypeID = 0L;

  private static final long serialVersionUID = 999795048L;

}
