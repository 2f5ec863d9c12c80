package norvora.pdc.facade.struct;

public final class ReadProspectPersonKey
  extends norvora.util.type.struct.Struct<ReadProspectPersonKey> {

  /*
   * Key for the concern role ID of a prospect person.
   */
  public ReadProspectPersonKey() {
    // Same key type as ReadPersonKey. dtls is non-null after construction.
    this.dtls = new norvora.core.struct.MaintainConcernRoleKey();
  }

  private static final long serialVersionUID = -570120104L;

  /**
   * Holds concern role ID of the person.
   */
  public norvora.core.struct.MaintainConcernRoleKey dtls;

}
