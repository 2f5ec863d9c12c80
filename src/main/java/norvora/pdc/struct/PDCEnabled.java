/*
 * Holds one optional flag saying whether PDC is enabled; it stays false until a caller sets it.
 */
package norvora.pdc.struct;

import norvora.util.cdsl.DomainDefinitionAnnotation;
import norvora.util.type.struct.Struct;

public final class PDCEnabled extends
Struct<PDCEnabled> {
  /**
   * PDC enabled flag.
   */
  @DomainDefinitionAnnotation(
   main="PDC_ENABLED",
   mandatory=false,
   base="PDC_ENABLED"
  )
  public boolean enabled = false;

  private static final long serialVersionUID = -1970960280L;

}
