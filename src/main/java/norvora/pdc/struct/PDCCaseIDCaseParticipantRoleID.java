/*
 * Carries a case ID and a case participant role ID together; both fields are optional and stay 0
 * until a caller sets them.
 */
package norvora.pdc.struct;

import norvora.util.cdsl.DomainDefinitionAnnotation;
import norvora.util.type.struct.Struct;

/**
 * Passes its own type to Struct, as the other structs in this package do.
 */
public final class PDCCaseIDCaseParticipantRoleID extends
Struct<PDCCaseIDCaseParticipantRoleID> {

  /**
   * case ID
   */
  @DomainDefinitionAnnotation(
   main="CASE_ID",
   mandatory=false,
   base="INTERNAL_ID"
  )
  public long caseID = 0L;

  /**
   * case participant role ID.
   */
  @DomainDefinitionAnnotation(
   main="CASE_PARTICIPANT_ROLE_ID",
   mandatory=false,
   base="INTERNAL_ID"
  )
  public long caseParticipantRoleID = 0L;

  private static final long serialVersionUID = -1666718318L;

}
