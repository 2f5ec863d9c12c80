/*
 * Wraps a final list of evidence type detail records, built with the element class. Callers fill
 * the list in place because the field cannot be reassigned.
 */
package norvora.pdc.facade.struct;

public final class PDCEvidenceTypeDetailsList
  extends norvora.util.type.struct.Struct<PDCEvidenceTypeDetailsList> {

  /**
   * List of PDCEvidenceTypeDetails.
   *
   */
  public PDCEvidenceTypeDetailsList() {
  }

  private static final long serialVersionUID = 301244848L;

  /**
   * The evidence type details list.
   */
  public final norvora.util.type.ValueList<PDCEvidenceTypeDetails> list =
    new norvora.util.type.ValueList<PDCEvidenceTypeDetails>(
      PDCEvidenceTypeDetails.class);

}
