package norvora.pdc.facade.struct;

public final class PersonHomePageDetails
  extends norvora.util.type.struct.Struct<PersonHomePageDetails> {

  /**
   * Contains all the information about the person home page fragment.
   *
   */
  public PersonHomePageDetails() {
    // Created here, so dtls is never null on a new instance. Callers may still reassign it.
    this.dtls = new norvora.pdc.struct.ReadPersonHomePageDetails();
  }

  private static final long serialVersionUID = 189302443L;

  /**
   * The mainHomePage details.
   */
  public norvora.pdc.struct.ReadPersonHomePageDetails dtls;

}
