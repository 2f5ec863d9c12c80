package norvora.pdc.facade.struct;

public final class ReadPersonKey
  extends norvora.util.type.struct.Struct<ReadPersonKey> {

  /*
   * Key for the concern role ID of a person.
   */
  public ReadPersonKey() {
    // Built eagerly, so dtls is non-null after construction.
    this.dtls = new norvora.core.struct.MaintainConcernRoleKey();
  }

  private static final long serialVersionUID = -570120104L;

  /**
   * Holds concern role ID of the person.
   */
  public norvora.core.struct.MaintainConcernRoleKey dtls;

}
