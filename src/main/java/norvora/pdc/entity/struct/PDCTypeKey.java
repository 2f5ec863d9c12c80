package norvora.pdc.entity.struct;

import norvora.util.cdsl.DomainDefinitionAnnotation;
import norvora.util.type.struct.Struct;

/**
 * The primary key data for a Participant Data Case Type.
 */
public final class PDCTypeKey extends Struct<PDCTypeKey> {

  /**
   * Defaults to the empty string, which preinsert rejects when inserting a link.
   */
  @DomainDefinitionAnnotation(main = "PARTICIPANT_DATA_CASE_TYPE", mandatory = false, base = "CODETABLE_CODE")
  public String typeCode = "";

  private static final long serialVersionUID = -1726826593L;

}
