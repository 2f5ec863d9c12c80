package norvora.pdc.facade.struct;

public final class PDCParticipantKey
  extends norvora.util.type.struct.Struct<PDCParticipantKey> {

  /*
   * Key for identifying a participant role.
   */
  public PDCParticipantKey() {
    // Stays 0 until a caller sets the participant role ID.
    this.concernRoleID = 0L;
  }

  private static final long serialVersionUID = 999795048L;

  /**
   * The participant role ID.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "CONCERN_ROLE_ID", mandatory = false, base = "INTERNAL_ID")
  public long concernRoleID;

}
