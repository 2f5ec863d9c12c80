package norvora.pdc.facade.struct;

/**
 * Starts false and is not derived from dtlsList, so an empty list reads as non-empty until set.
 */
public final class PDCCaseDetailsList
  extends norvora.util.type.struct.Struct<PDCCaseDetailsList> {

  /**
   * List of PDCCaseDetails.
   *
   */
  public PDCCaseDetailsList() {
    this.emptyListInd = false;
  }

  private static final long serialVersionUID = -1462567489L;

  /**
   * This indicates if the list is empty.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "NORVORA_INDICATOR", mandatory = false, base = "NORVORA_INDICATOR")
  public boolean emptyListInd;

  /**
   * The list of case details.
   */
  public final norvora.util.type.ValueList<PDCCaseDetails> dtlsList =
    new norvora.util.type.ValueList<PDCCaseDetails>(PDCCaseDetails.class);

}
