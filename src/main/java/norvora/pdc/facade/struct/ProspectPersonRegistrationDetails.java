package norvora.pdc.facade.struct;

public final class ProspectPersonRegistrationDetails
  extends norvora.util.type.struct.Struct<ProspectPersonRegistrationDetails> {

  /**
   * Contains the details of a prospect person registration.
   *
   */
  public ProspectPersonRegistrationDetails() {
    // Created here, so dtls is non-null on a new instance. Callers may still reassign it.
    this.dtls =
      new norvora.core.sl.struct.ProspectPersonRegistrationDtls();
  }

  private static final long serialVersionUID = -382721033L;

  /**
   * The registration details.
   */
  public norvora.core.sl.struct.ProspectPersonRegistrationDtls dtls;

}
