/*
 * Wraps the prospect person home page struct of the same name from the norvora.pdc.struct package.
 * Each use spells out the full package name to keep the two classes apart.
 */
package norvora.pdc.facade.struct;

public final class ProspectPersonHomePageDetails
  extends norvora.util.type.struct.Struct<ProspectPersonHomePageDetails> {

  /**
   * Contains the prospect person home page details.
   *
   */
  public ProspectPersonHomePageDetails() {
    this.dtls =
      new norvora.pdc.struct.ProspectPersonHomePageDetails();
  }

  private static final long serialVersionUID = -1101709216L;

  /**
   * Prospect Details.
   */
  public norvora.pdc.struct.ProspectPersonHomePageDetails dtls;

}
