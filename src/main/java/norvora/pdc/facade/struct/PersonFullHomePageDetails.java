package norvora.pdc.facade.struct;

public final class PersonFullHomePageDetails
  extends norvora.util.type.struct.Struct<PersonFullHomePageDetails> {

  /**
   * Contains all the information about the person home page fragment.
   *
   */
  public PersonFullHomePageDetails() {
    // Built eagerly, so dtls is non-null after construction. The field is not final and can be
    // replaced.
    this.dtls = new norvora.core.facade.struct.ReadPersonHomeDetailsShowTasks();
  }

  private static final long serialVersionUID = 76926286L;

  /**
   * The mainHomePage details.
   */
  public norvora.core.facade.struct.ReadPersonHomeDetailsShowTasks dtls;

}
