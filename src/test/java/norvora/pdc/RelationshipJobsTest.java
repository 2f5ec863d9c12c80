/*
 * Exercises inserting, modifying and cancelling a relationship between two registered people
 * through PDCRelationshipsFactory, then reads the stored rows back through
 * ConcernRoleRelationshipFactory. The first test makes no pdc call and checks the relationship
 * evidence on each person's participant data case. The other two tests call pdc(false) and check
 * the rows directly. Each insert is expected to create two linked rows: one from the first person
 * and a reciprocal one back, joined through concernRoleRecipRelationID. Refusals are matched by
 * the error entry name in the exception message, through assertRefused.
 */
package norvora.pdc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.MARITALSTATUS;
import norvora.codetable.RECORDSTATUS;
import norvora.codetable.RELATIONSHIPTYPECODE;
import norvora.core.fact.ConcernRoleRelationshipFactory;
import norvora.core.fact.PersonFactory;
import norvora.core.intf.ConcernRoleRelationship;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtls;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.struct.CancelRelationshipDetailsKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRoleRelationshipDtls;
import norvora.core.struct.ConcernRoleRelationshipKey;
import norvora.core.struct.PersonKey;
import norvora.core.struct.RelationshipByConcernRoleIDStatusKey;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.pdc.fact.PDCRelationshipsFactory;
import norvora.pdc.fact.PDCUtilFactory;
import norvora.pdc.impl.PDCConst;
import norvora.pdc.struct.ParticipantRelationshipDetails;
import norvora.util.exception.RecordNotFoundException;
import norvora.util.type.Date;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** Relationships between two registered people, PDC on and off. */
class RelationshipJobsTest extends PDCTestBase {

  /**
   * Start date that relationship() gives every relationship built here; the validation test sets
   * an end date of 2001-01-01 against it to get a to-date before the from-date.
   */
  private static final Date kStart = Date.fromISO8601("2010-06-01");

  /**
   * Inserts Anna as PARENT of Tom and checks both rows and both evidence records, then modifies
   * and cancels through Anna's row only.
   */
  @Test
  void pdcOnRelationshipIsEvidenceOnBothCasesAndReplicatedBothWays() throws Exception {
    long anna = registerPerson("Anna", "Berg");
    long tom = registerPerson("Tom", "Berg");

    ParticipantRelationshipDetails dtls = relationship(anna, tom, RELATIONSHIPTYPECODE.PARENT);
    // Only Anna's row id comes back from insert; Tom's reciprocal row id is read off Anna's row
    // below.
    long id = PDCRelationshipsFactory.newInstance().insert(dtls).concernRoleRelationshipID;

    List<ConcernRoleRelationshipDtls> annas = normalRelationships(anna);
    assertEquals(1, annas.size());
    ConcernRoleRelationshipDtls row = annas.get(0);
    assertEquals(id, row.concernRoleRelationshipID);
    assertEquals(tom, row.relConcernRoleID);
    assertEquals(RELATIONSHIPTYPECODE.PARENT, row.relationshipType);
    assertEquals(kStart, row.startDate);
    List<ConcernRoleRelationshipDtls> toms = normalRelationships(tom);
    assertEquals(1, toms.size());
    assertEquals(anna, toms.get(0).relConcernRoleID);
    // Tom's row carries CHILD, the reciprocal of the PARENT type that was inserted, not a copy of
    // it.
    assertEquals(RELATIONSHIPTYPECODE.CHILD, toms.get(0).relationshipType);
    // The two rows point at each other: Anna's concernRoleRecipRelationID is the id of Tom's row.
    assertEquals(row.concernRoleRecipRelationID, toms.get(0).concernRoleRelationshipID);

    // Anna's evidence is taken as the first entry without a size check; only Tom's list is checked
    // to hold exactly one record.
    DynamicEvidenceDataDetails annaEvidence = relationshipEvidence(anna).get(0);
    assertEquals(RELATIONSHIPTYPECODE.PARENT,
      annaEvidence.getAttribute("relationshipType").getValue());
    List<DynamicEvidenceDataDetails> tomEvidence = relationshipEvidence(tom);
    assertEquals(1, tomEvidence.size());
    assertEquals(RELATIONSHIPTYPECODE.CHILD,
      tomEvidence.get(0).getAttribute("relationshipType").getValue());

    // modify: an end date reaches the rows; cancel: the row is cancelled
    dtls.concernRoleRelationshipID = id;
    // Putting the id into the insert details turns them into modify input; the end date and
    // comments are then expected on Tom's reciprocal row and evidence as well, although the call
    // only names Anna's row.
    dtls.endDate = Date.fromISO8601("2020-01-01");
    dtls.comments = "moved out";
    PDCRelationshipsFactory.newInstance().modify(dtls);
    assertEquals("moved out", read(id).comments);
    assertEquals(Date.fromISO8601("2020-01-01"), read(id).endDate);
    // Taken from the row read before the modify, so this check also shows that the modify keeps
    // the reciprocal row's id.
    long recipID = row.concernRoleRecipRelationID;
    assertEquals(Date.fromISO8601("2020-01-01"), read(recipID).endDate);
    assertEquals("moved out", relationshipEvidence(tom).get(0).getAttribute("comments").getValue());

    CancelRelationshipDetailsKey cancel = new CancelRelationshipDetailsKey();
    cancel.concernRoleRelationshipID = id;
    PDCRelationshipsFactory.newInstance().cancel(cancel);
    assertEquals(RECORDSTATUS.CANCELLED, read(id).statusCode);
    assertEquals(RECORDSTATUS.CANCELLED, read(recipID).statusCode);
    // After cancelling, each person's list of active relationship evidence is expected to be
    // empty, not just the row status changed.
    assertTrue(relationshipEvidence(anna).isEmpty());
    assertTrue(relationshipEvidence(tom).isEmpty());
  }

  @Test
  void pdcOffRelationshipIsWrittenDirectlyBothWays() throws Exception {
    // With PDC off, no evidence is checked; the test reads only the relationship rows and the
    // people's marital status.
    pdc(false);
    long anna = registerPerson("Anna", "Berg");
    long tom = registerPerson("Tom", "Berg");

    ParticipantRelationshipDetails dtls = relationship(anna, tom, RELATIONSHIPTYPECODE.SPOUSE);
    dtls.concernRoleType = CONCERNROLETYPE.PERSON;
    long id = PDCRelationshipsFactory.newInstance().insert(dtls).concernRoleRelationshipID;
    ConcernRoleRelationshipDtls row = read(id);
    assertEquals(tom, row.relConcernRoleID);
    assertEquals(RECORDSTATUS.NORMAL, row.statusCode);
    ConcernRoleRelationshipDtls recip = read(row.concernRoleRecipRelationID);
    assertEquals(anna, recip.relConcernRoleID);
    assertEquals(RELATIONSHIPTYPECODE.SPOUSE, recip.relationshipType);
    // Inserting a SPOUSE relationship with PDC off is expected to set both people's marital status
    // to MARRIED.
    assertEquals(MARITALSTATUS.MARRIED, maritalStatus(anna));
    assertEquals(MARITALSTATUS.MARRIED, maritalStatus(tom));

    // Unlike the PDC-on modify, this one also sets the related role type and a NORMAL status on
    // the details before the call.
    dtls.concernRoleRelationshipID = id;
    dtls.relConcernRoleType = CONCERNROLETYPE.PERSON;
    dtls.statusCode = RECORDSTATUS.NORMAL;
    dtls.endDate = Date.fromISO8601("2015-03-01");
    PDCRelationshipsFactory.newInstance().modify(dtls);
    assertEquals(Date.fromISO8601("2015-03-01"), read(id).endDate);
    assertEquals(Date.fromISO8601("2015-03-01"), read(row.concernRoleRecipRelationID).endDate);

    CancelRelationshipDetailsKey cancel = new CancelRelationshipDetailsKey();
    cancel.concernRoleRelationshipID = id;
    PDCRelationshipsFactory.newInstance().cancel(cancel);
    assertEquals(RECORDSTATUS.CANCELLED, read(id).statusCode);
    assertEquals(RECORDSTATUS.CANCELLED, read(row.concernRoleRecipRelationID).statusCode);
    // A second cancel of a row that is already cancelled is refused, so cancel cannot be repeated.
    assertRefused("ERR_GENERAL_FV_RECORD_ALREADY_CANCELLED",
      () -> PDCRelationshipsFactory.newInstance().cancel(cancel));
  }

  @Test
  void invalidRelationshipsAreRefusedByTheirMessages() throws Exception {
    // Each invalid insert runs with PDC off; pdc(true) is switched back on only for the cancel of
    // an unknown id at the end.
    pdc(false);
    long anna = registerPerson("Anna", "Berg");
    long tom = registerPerson("Tom", "Berg");
    ParticipantRelationshipDetails self = relationship(anna, anna, RELATIONSHIPTYPECODE.PARENT);
    assertRefused("ERR_CONCERNROLEREL_XFV_PERSON_RELATSELF",
      () -> PDCRelationshipsFactory.newInstance().insert(self));
    // A related concernRoleID of 0 counts as no related person.
    ParticipantRelationshipDetails none = relationship(anna, 0L, RELATIONSHIPTYPECODE.PARENT);
    none.concernRoleType = CONCERNROLETYPE.PERSON;
    assertRefused("ERR_CONCERNROLE_RELATEDPERSON_EMPTY",
      () -> PDCRelationshipsFactory.newInstance().insert(none));
    ParticipantRelationshipDetails backwards = relationship(tom, anna, RELATIONSHIPTYPECODE.PARENT);
    backwards.endDate = Date.fromISO8601("2001-01-01");
    assertRefused("ERR_GENERAL_XFV_FROM_DATE_TO_DATE",
      () -> PDCRelationshipsFactory.newInstance().insert(backwards));

    // A valid Anna-to-Tom PARENT row now exists, so the next two inserts clash with it.
    PDCRelationshipsFactory.newInstance().insert(relationship(anna, tom, RELATIONSHIPTYPECODE.PARENT));
    // The same pair, direction and type again is refused with one message, and the reverse
    // direction Tom-to-Anna is refused with another.
    assertRefused("ERR_ENT_CONCERNROLERELATIONSHIP_DRE_NOID", () -> PDCRelationshipsFactory
      .newInstance().insert(relationship(anna, tom, RELATIONSHIPTYPECODE.PARENT)));
    assertRefused("ERR_CONCERNROLEREL_ALREADY_EXISTS", () -> PDCRelationshipsFactory
      .newInstance().insert(relationship(tom, anna, RELATIONSHIPTYPECODE.PARENT)));

    pdc(true);
    CancelRelationshipDetailsKey unknown = new CancelRelationshipDetailsKey();
    // Expects that no relationship row exists with this id, so cancel fails with
    // RecordNotFoundException instead of an error entry in a message.
    unknown.concernRoleRelationshipID = 999999L;
    assertThrows(RecordNotFoundException.class,
      () -> PDCRelationshipsFactory.newInstance().cancel(unknown));
  }

  /**
   * Accepts any Exception type, and passes only when its message contains the error entry name;
   * the full message is the failure text.
   */
  private static void assertRefused(String entry, Executable call) {
    Exception e = assertThrows(Exception.class, call);
    assertTrue(e.getMessage().contains(entry), e.getMessage());
  }

  /**
   * Reads the Person row for the role id and returns its marital status code.
   */
  private static String maritalStatus(long concernRoleID) throws Exception {
    PersonKey key = new PersonKey();
    key.concernRoleID = concernRoleID;
    return PersonFactory.newInstance().read(key).maritalStatusCode;
  }

  /**
   * Leaves the end date, role types and status at their defaults; callers set these where a test
   * needs them.
   */
  private static ParticipantRelationshipDetails relationship(long from, long to, String type) {
    ParticipantRelationshipDetails dtls = new ParticipantRelationshipDetails();
    dtls.concernRoleID = from;
    dtls.relConcernRoleID = to;
    dtls.relationshipType = type;
    dtls.startDate = kStart;
    return dtls;
  }

  /**
   * Reads by id whatever the status, so cancelled rows can still be read back and checked.
   */
  private static ConcernRoleRelationshipDtls read(long id) throws Exception {
    ConcernRoleRelationshipKey key = new ConcernRoleRelationshipKey();
    key.concernRoleRelationshipID = id;
    return ConcernRoleRelationshipFactory.newInstance().read(key);
  }

  /**
   * Returns only rows with NORMAL status for the role, copied into a new list.
   */
  private static List<ConcernRoleRelationshipDtls> normalRelationships(long concernRoleID)
    throws Exception {
    RelationshipByConcernRoleIDStatusKey key = new RelationshipByConcernRoleIDStatusKey();
    key.concernRoleID = concernRoleID;
    key.statusCode = RECORDSTATUS.NORMAL;
    return new ArrayList<>(
      ConcernRoleRelationshipFactory.newInstance().searchByConcernRoleIDAndStatus(key).dtls);
  }

  /** The active relationship evidence on the person's participant data case. */
  private static List<DynamicEvidenceDataDetails> relationshipEvidence(long concernRoleID)
    throws Exception {
    ConcernRoleKey person = new ConcernRoleKey();
    person.concernRoleID = concernRoleID;
    CaseKey caseKey = new CaseKey();
    // Finds the person's participant data case through PDCUtil; the active evidence is then listed
    // on that case.
    caseKey.caseID = PDCUtilFactory.newInstance().getPDCCaseIDCaseParticipantRoleID(person).caseID;
    EvidenceControllerInterface controller =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    List<DynamicEvidenceDataDetails> result = new ArrayList<>();
    // Keeps only active evidence of the PDC relationships type; the result is empty when the
    // person has none.
    for (ECActiveEvidenceDtls active : controller.listActive(caseKey).dtls) {
      if (PDCConst.PDCRELATIONSHIPS.equals(active.evidenceType)) {
        EIEvidenceKey key = new EIEvidenceKey();
        key.evidenceID = active.evidenceID;
        key.evidenceType = active.evidenceType;
        // The evidence object is cast to DynamicEvidenceDataDetails so that attributes such as
        // relationshipType and comments can be read by name.
        result.add((DynamicEvidenceDataDetails) controller.readEvidence(key).evidenceObject);
      }
    }
    return result;
  }
}
