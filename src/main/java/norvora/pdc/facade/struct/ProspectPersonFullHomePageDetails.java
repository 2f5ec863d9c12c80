/*
 * Wraps the core facade's prospect person home details in one public field. The constructor
 * creates that nested struct, so callers can set its fields without building it first.
 */
package norvora.pdc.facade.struct;

public final class ProspectPersonFullHomePageDetails
  extends norvora.util.type.struct.Struct<ProspectPersonFullHomePageDetails> {

  /**
   * Contains the prospect person home page details.
   *
   */
  public ProspectPersonFullHomePageDetails() {
    this.readProspectPersonHomeDetails =
      new norvora.core.facade.struct.ReadProspectPersonHomeDetails();
  }

  private static final long serialVersionUID = -136689516L;

  /**
   * The mainHomePage details.
   */
  public norvora.core.facade.struct.ReadProspectPersonHomeDetails readProspectPersonHomeDetails;

}
