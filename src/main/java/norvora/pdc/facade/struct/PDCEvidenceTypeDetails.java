package norvora.pdc.facade.struct;

/**
 * One row of PDCEvidenceTypeDetailsList. caseID and caseParticipantRoleID stay 0 until a caller
 * sets them.
 */
public final class PDCEvidenceTypeDetails
  extends norvora.util.type.struct.Struct<PDCEvidenceTypeDetails> {

  /*
   * Information about an evidence type that is awaiting evidence from the
   * person.
   */
  public PDCEvidenceTypeDetails() {
    this.caseID = 0L;
    this.caseParticipantRoleID = 0L;
    // evidenceType holds the code-table code and evidenceTypeDescription its localized text.
    // Nothing here keeps the two matched.
    this.evidenceType = "";
    this.evidenceTypeDescription = "";
    this.contextDescription = "";
  }

  private static final long serialVersionUID = -1284439769L;

  /**
   * ID of the case.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "CASE_ID", mandatory = false, base = "INTERNAL_ID")
  public long caseID;

  /**
   * ID of the case participant role.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "CASE_PARTICIPANT_ROLE_ID", mandatory = false,
    base = "INTERNAL_ID")
  public long caseParticipantRoleID;

  /**
   * Code for the evidence type that is required.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "EVIDENCE_TYPE_CODE", mandatory = false,
    base = "CODETABLE_CODE")
  public String evidenceType;

  /**
   * Description of the evidence type that is required.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "LOCALIZED_MESSAGE", mandatory = false,
    base = "LOCALIZED_MESSAGE")
  public String evidenceTypeDescription;

  /**
   *  Description of the context in which the evidence is required.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "CONTEXT_DESCRIPTION", mandatory = false,
    base = "CONTEXT_DESCRIPTION")
  public String contextDescription;

}
