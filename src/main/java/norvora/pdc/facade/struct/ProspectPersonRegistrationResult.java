/*
 * Wraps the core facade's prospect person registration result in one public field. The constructor
 * fills that field with a new instance instead of leaving it null.
 */
package norvora.pdc.facade.struct;

public final class ProspectPersonRegistrationResult
  extends norvora.util.type.struct.Struct<ProspectPersonRegistrationResult> {

  /**
   * Contains the resulting details of the save.
   *
   */
  public ProspectPersonRegistrationResult() {
    this.dtls =
      new norvora.core.facade.struct.ProspectPersonRegistrationResult();
  }

  private static final long serialVersionUID = -460762847L;

  /**
   * Registration result.
   */
  public norvora.core.facade.struct.ProspectPersonRegistrationResult dtls;

}
