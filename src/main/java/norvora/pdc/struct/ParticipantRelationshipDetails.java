/*
 * Mutable data holder for one relationship between two participants: the concern role and the
 * related concern role with their types, the relationship and reciprocal relationship row IDs, the
 * case ID, relationship type, date range, end reason, status, comments and version number.
 */
package norvora.pdc.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

/**
 * A relationship between two participants, as stored as relationship evidence or as concern role
 * relationship.
 */
public final class ParticipantRelationshipDetails extends Struct<ParticipantRelationshipDetails> {

  public long concernRoleID = 0L;

  public String concernRoleType = "";

  public long concernRoleRelationshipID = 0L;

  public long concernRoleRecipRelationID = 0L;

  public long caseID = 0L;

  public long relConcernRoleID = 0L;

  public String relConcernRoleType = "";

  public String relationshipType = "";

  public Date startDate = Date.kZeroDate;

  public Date endDate = Date.kZeroDate;

  public String relEndReasonCode = "";

  public String statusCode = "";

  public String comments = "";

  public int versionNo = 0;

  private static final long serialVersionUID = 1L;
}
