/*
 * Wraps the registration result struct from the core facade package in a single public field. The
 * constructor creates that struct, so the field is not null at first.
 */
package norvora.pdc.facade.struct;

public final class PersonRegistrationResult
  extends norvora.util.type.struct.Struct<PersonRegistrationResult> {

  /**
   * Contains the resulting details of the save.
   *
   */
  public PersonRegistrationResult() {
    this.dtls =
      new norvora.core.facade.struct.PersonRegistrationResult();
  }

  private static final long serialVersionUID = 1519335414L;

  /**
   * Registration result.
   */
  public norvora.core.facade.struct.PersonRegistrationResult dtls;

}
