package norvora.pdc.facade.struct;

/**
 * emptyListInd is a separate flag. Nothing here keeps it in step with dtlsList, so whoever fills
 * the list must set it.
 */
public final class PDCApplicationDetailsList
  extends norvora.util.type.struct.Struct<PDCApplicationDetailsList> {

  /**
   * List of PDCApplicationDetails.
   *
   */
  public PDCApplicationDetailsList() {
    this.emptyListInd = false;
  }

  private static final long serialVersionUID = 1982871148L;

  /**
   * This indicates if the list is empty.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "NORVORA_INDICATOR", mandatory = false, base = "NORVORA_INDICATOR")
  public boolean emptyListInd;

  /**
   * The list with PDC application details in it.
   */
  public final norvora.util.type.ValueList<PDCApplicationDetails> dtlsList =
    new norvora.util.type.ValueList<PDCApplicationDetails>(
      PDCApplicationDetails.class);

}
