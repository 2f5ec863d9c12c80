/*
 * Carries one evidence record for a participant: the owning case and case participant role IDs,
 * the evidence, descriptor and succession IDs, a type code, several localized text fields and a
 * read-only flag. All fields are public and are read and written directly. The constructor sets
 * each one to zero, an empty string or false, so a new instance has no null field. Every field's
 * domain is marked not mandatory, so none of them has to be filled.
 */
package norvora.pdc.facade.struct;

public final class PDCEvidenceDetails
  extends norvora.util.type.struct.Struct<PDCEvidenceDetails> {

  /**
   * Details of all current evidence for the participant.
   *
   */
  public PDCEvidenceDetails() {
    // ID fields start at zero here and below, and callers must assign the real keys themselves.
    this.caseID = 0L;
    this.caseParticipantRoleID = 0L;
    this.evidenceType = "";
    // The period, latestActivity, description and source fields all hold text in the
    // LOCALIZED_MESSAGE domain, not codes.
    this.period = "";
    this.latestActivity = "";
    this.description = "";
    this.evidenceID = 0L;
    this.evidenceDescriptorID = 0L;
    this.contextDescription = "";
    this.source = "";
    this.successionID = 0L;
    // Defaults to false, so a new record is not flagged read-only until a caller sets the flag.
    this.readOnlyInd = false;
  }

  /**
   * Java serialization compares this value to check that a stored instance matches the class.
   */
  private static final long serialVersionUID = 689384303L;

  /**
   * The ID of the case.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "CASE_ID", mandatory = false, base = "INTERNAL_ID")
  public long caseID;

  /**
   * The case participant role ID.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "CASE_PARTICIPANT_ROLE_ID", mandatory = false,
    base = "INTERNAL_ID")
  public long caseParticipantRoleID;

  /**
   * The evidence type.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "EVIDENCE_TYPE_CODE", mandatory = false,
    base = "CODETABLE_CODE")
  public String evidenceType;

  /**
   * The period.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "LOCALIZED_MESSAGE", mandatory = false,
    base = "LOCALIZED_MESSAGE")
  public String period;

  /**
   * The latest activity.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "LOCALIZED_MESSAGE", mandatory = false,
    base = "LOCALIZED_MESSAGE")
  public String latestActivity;

  /**
   * The description.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "LOCALIZED_MESSAGE", mandatory = false,
    base = "LOCALIZED_MESSAGE")
  public String description;

  /**
   * The evidence ID.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "INTERNAL_ID", mandatory = false, base = "INTERNAL_ID")
  public long evidenceID;

  /**
   * The evidence descriptor ID.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "EVIDENCE_DESCRIPTOR_ID", mandatory = false, base = "INTERNAL_ID")
  public long evidenceDescriptorID;

  /**
   * The context description.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "CONTEXT_DESCRIPTION", mandatory = false,
    base = "CONTEXT_DESCRIPTION")
  public String contextDescription;

  /**
   * The source.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "LOCALIZED_MESSAGE", mandatory = false,
    base = "LOCALIZED_MESSAGE")
  public String source;

  /**
   * The succession ID.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "INTERNAL_ID", mandatory = false, base = "INTERNAL_ID")
  public long successionID;

  /**
   * The readOnly indicator.
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "NORVORA_INDICATOR", mandatory = false, base = "NORVORA_INDICATOR")
  public boolean readOnlyInd;

}
