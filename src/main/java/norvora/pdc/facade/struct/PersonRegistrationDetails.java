package norvora.pdc.facade.struct;

public final class PersonRegistrationDetails
  extends norvora.util.type.struct.Struct<PersonRegistrationDetails> {

  /**
   * Contains the details of a person registration.
   *
   */
  public PersonRegistrationDetails() {
    // Fully qualified because the wrapped class has the same simple name as this one.
    this.dtls =
      new norvora.core.facade.struct.PersonRegistrationDetails();
  }

  private static final long serialVersionUID = -1576011637L;

  /**
   * The registration details.
   */
  public norvora.core.facade.struct.PersonRegistrationDetails dtls;

}
