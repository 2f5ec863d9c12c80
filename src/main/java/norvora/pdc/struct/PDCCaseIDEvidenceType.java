/*
 * Carries a case ID with an evidence type code; the ID defaults to 0 and the code to an empty
 * string, and both are optional.
 */
package norvora.pdc.struct;

import norvora.util.cdsl.DomainDefinitionAnnotation;
import norvora.util.type.struct.Struct;

public final class PDCCaseIDEvidenceType extends
Struct<PDCCaseIDEvidenceType> {

  /**
   * case ID
   */
  @DomainDefinitionAnnotation(
   main="CASE_ID",
   mandatory=false,
   base="INTERNAL_ID"
  )
  public long caseID = 0L;

  /**
   * Evidence Type
   */
  
  @DomainDefinitionAnnotation(
   main="EVIDENCE_TYPE_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )
  public String evidenceType = "";

  private static final long serialVersionUID = 137040931L;

}
