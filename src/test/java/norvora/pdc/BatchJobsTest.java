/*
 * Tests the two batch processes for participant data cases: the conversion batch, which turns a
 * participant's existing records into evidence on a participant data case, and the reset batch,
 * which removes that evidence and cancels the case. Each test sets the PDC switch through the
 * inherited pdc method, builds participants, runs a batch's process method, and then checks two
 * things. The first is the case's active evidence types, read through the evidence controller. The
 * second is the text of the newest batch report in the NorvoraBatch table. Records are made with
 * PDC off so the conversion has work to do, and PDC is switched on before the batch runs.
 */
package norvora.pdc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import norvora.codetable.BANKACCOUNTSTATUS;
import norvora.codetable.BANKACCOUNTTYPE;
import norvora.codetable.CASESTATUS;
import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.EMAILTYPE;
import norvora.codetable.PHONETYPE;
import norvora.codetable.RELATIONSHIPTYPECODE;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.impl.EnvVars;
import norvora.core.impl.NorvoraBatch;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtls;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.struct.BatchProcessStreamKey;
import norvora.core.struct.CaseHeaderKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.message.BPOPDCCONVERSION;
import norvora.pdc.facade.fact.PDCPersonFactory;
import norvora.pdc.facade.struct.PersonRegistrationDetails;
import norvora.pdc.fact.PDCBankAccountFactory;
import norvora.pdc.fact.PDCConversionFactory;
import norvora.pdc.fact.PDCEmailAddressFactory;
import norvora.pdc.fact.PDCRelationshipsFactory;
import norvora.pdc.fact.ParticipantDataCaseFactory;
import norvora.pdc.fact.ResetPDCConversionOnModifyFactory;
import norvora.pdc.impl.PDCConst;
import norvora.pdc.struct.PDCConversionResult;
import norvora.pdc.struct.ParticipantBankAccountDetails;
import norvora.pdc.struct.ParticipantEmailAddressDetails;
import norvora.pdc.struct.ParticipantRelationshipDetails;
import norvora.pdc.struct.ResetPDCConversionOnModifyKey;
import norvora.pdc.struct.ResetPDCConversionOnModifyResult;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.AppException;
import norvora.util.type.Date;
import norvora.util.type.DateTime;
import org.junit.jupiter.api.Test;

/** The PDC conversion batch and the reset PDC conversion on modify batch. */
class BatchJobsTest extends PDCTestBase {

  /** A person registered with PDC off, with a record for every one of the ten PDC types. */
  private static long registerWithAllRecords(long relatedID) throws Exception {
    // The registration call itself carries name, gender, birth date, address, phone,
    // identification and contact preferences. The three inserts below add email, bank account and
    // relationship records to the same concern role.
    PersonRegistrationDetails details = new PersonRegistrationDetails();
    // The facade details wrap the core registration struct, so every field is set on the inner
    // struct.
    norvora.core.struct.PersonRegistrationDetails p = details.dtls.personRegistrationDetails;
    p.firstForename = "Ann";
    p.surname = "Lee";
    p.sex = norvora.codetable.GENDER.FEMALE;
    p.dateOfBirth = Date.fromISO8601("1980-04-02");
    p.registrationDate = Date.getCurrentDate();
    p.addressData = "LAYOUT=US\nADD1=9 Elm Road\nCITY=Springfield\nZIP=12345\nSTATE=IL\nCOUNTRY=US";
    p.phoneType = PHONETYPE.PERSONAL;
    p.phoneAreaCode = "555";
    p.phoneNumber = "1234567";
    p.socialSecurityNumber = "SSN-1001";
    p.preferredLanguage = "EN";
    p.prefCommMethod = "EM";
    // The new concern role ID is read from the registration result and keys each of the inserts
    // that follow.
    long id = PDCPersonFactory.newInstance().registerPerson(details).dtls.registrationIDDetails
      .concernRoleID;
    ParticipantEmailAddressDetails email = new ParticipantEmailAddressDetails();
    email.concernRoleID = id;
    email.emailAddress = "ann@example.org";
    email.typeCode = EMAILTYPE.PERSONAL;
    email.startDate = Date.getCurrentDate();
    PDCEmailAddressFactory.newInstance().insert(email);
    ParticipantBankAccountDetails bank = new ParticipantBankAccountDetails();
    bank.concernRoleID = id;
    bank.name = "Ann Lee";
    bank.accountNumber = "12345678";
    bank.bankSortCode = "9001";
    bank.typeCode = BANKACCOUNTTYPE.CORPORATECURRENT;
    bank.bankAccountStatus = BANKACCOUNTSTATUS.OPEN;
    bank.startDate = Date.getCurrentDate();
    PDCBankAccountFactory.newInstance().insert(bank);
    ParticipantRelationshipDetails rel = new ParticipantRelationshipDetails();
    rel.concernRoleID = id;
    // relatedID must already be a registered concern role. The conversion test expects that person
    // to gain the reciprocal relationship evidence.
    rel.relConcernRoleID = relatedID;
    rel.relationshipType = RELATIONSHIPTYPECODE.AUNT;
    rel.startDate = Date.fromISO8601("2000-01-01");
    PDCRelationshipsFactory.newInstance().insert(rel);
    return id;
  }

  /**
   * Looks up the concern role's participant data case and returns its case ID. The tests treat 0
   * as meaning there is no case.
   */
  private static long pdcCase(long concernRoleID) throws Exception {
    ConcernRoleKey key = new ConcernRoleKey();
    key.concernRoleID = concernRoleID;
    return ParticipantDataCaseFactory.newInstance().getParticipantDataCase(key).caseID;
  }

  private static EvidenceControllerInterface controller() {
    // The factory result is cast to the interface so that listActive and readEvidence can be
    // called on it.
    return (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
  }

  /** The types of the case's active evidence, read through the evidence controller. */
  private static Set<String> activeTypes(long caseID) throws Exception {
    CaseKey caseKey = new CaseKey();
    caseKey.caseID = caseID;
    // A TreeSet keeps each type once, however many records share it. Comparing it with Set.of
    // through equals ignores order.
    Set<String> types = new TreeSet<>();
    for (ECActiveEvidenceDtls e : controller().listActive(caseKey).dtls) {
      types.add(e.evidenceType);
    }
    return types;
  }

  /** The text of the last batch report sent. */
  private static String lastReport() {
    // The last row in table order is taken as the newest report. An empty table makes get throw,
    // so call this only after a batch has written a report.
    List<NorvoraBatch> reports = TableStore.all("NorvoraBatch", NorvoraBatch.class);
    return reports.get(reports.size() - 1).emailMessage;
  }

  @Test
  void conversionBatchTurnsExistingRecordsIntoPDCEvidence() throws Exception {
    // With PDC off, registration and inserts create no case evidence. Turning PDC on afterwards
    // leaves these records for the batch to convert.
    pdc(false);
    long bob = registerPerson("Bob", "Ray");
    long ann = registerWithAllRecords(bob);
    pdc(true);

    // One run with a default stream key converts both participants, which gives the count of 2
    // checked below.
    PDCConversionFactory.newInstance().process(new BatchProcessStreamKey());

    long annCase = pdcCase(ann);
    assertEquals(Set.of(PDCConst.PDCPHONENUMBER, PDCConst.PDCEMAILADDRESS, PDCConst.PDCBANKACCOUNT,
      PDCConst.PDCGENDER, PDCConst.PDCBIRTHANDDEATH, PDCConst.PDCCONTACTPREFERENCES,
      PDCConst.PDCIDENTIFICATION, PDCConst.PDCNAME, PDCConst.PDCADDRESS, PDCConst.PDCRELATIONSHIPS),
      activeTypes(annCase));
    // Bob has no phone, email, bank account or contact preferences; he gets the reciprocal
    // relationship.
    assertEquals(Set.of(PDCConst.PDCGENDER, PDCConst.PDCBIRTHANDDEATH, PDCConst.PDCIDENTIFICATION,
      PDCConst.PDCNAME, PDCConst.PDCADDRESS, PDCConst.PDCRELATIONSHIPS), activeTypes(pdcCase(bob)));
    // The converted record carries the participant's value.
    CaseKey caseKey = new CaseKey();
    caseKey.caseID = annCase;
    // Only the email evidence is read back. Its emailAddress attribute must equal the address
    // inserted by registerWithAllRecords.
    for (ECActiveEvidenceDtls e : controller().listActive(caseKey).dtls) {
      if (e.evidenceType.equals(PDCConst.PDCEMAILADDRESS)) {
        EIEvidenceKey key = new EIEvidenceKey();
        key.evidenceID = e.evidenceID;
        key.evidenceType = e.evidenceType;
        DynamicEvidenceDataDetails email =
          (DynamicEvidenceDataDetails) controller().readEvidence(key).evidenceObject;
        assertEquals("ann@example.org", email.getAttributeValue("emailAddress"));
      }
    }
    String report = lastReport();
    // Two participants were converted. When nothing failed, the report carries no skipped line at
    // all.
    assertTrue(report.contains("INF_RECORDS_CONVERTED 2"), report);
    assertFalse(report.contains("INF_RECORDS_SKIPPED"), report);
  }

  @Test
  void recordThatCannotBeConvertedIsSkippedAndReported() throws Exception {
    pdc(false);
    long ann = registerPerson("Ann", "Lee");
    // A person concern role whose person record is missing: its gender cannot be converted.
    ConcernRoleDtls broken = new ConcernRoleDtls();
    broken.concernRoleType = CONCERNROLETYPE.PERSON;
    broken.concernRoleName = "No Body";
    broken.registrationDate = Date.getCurrentDate();
    // Inserting straight into the table store skips registration, so this concern role has no
    // person row behind it, and concernRoleID is the named key field.
    TableStore.insert("ConcernRole", broken, "concernRoleID");
    pdc(true);

    PDCConversionFactory.newInstance().process(new BatchProcessStreamKey());

    // The valid participant still gets a case, so one record that fails conversion does not stop
    // the run.
    assertNotEquals(0, pdcCase(ann));
    String report = lastReport();
    assertTrue(report.contains("INF_RECORDS_CONVERTED 1"), report);
    assertTrue(report.contains("INF_RECORDS_SKIPPED 1"), report);
  }

  @Test
  void conversionRefusedWhenPDCOffOrCreatedOnDemand() throws Exception {
    pdc(false);
    // With PDC off the batch refuses to run. assertSame checks that the very catalogue entry
    // object is the one reported.
    AppException off = assertThrows(AppException.class,
      () -> PDCConversionFactory.newInstance().process(new BatchProcessStreamKey()));
    assertSame(BPOPDCCONVERSION.ERR_PDC_NOT_ENABLED_INVOCATION_NOT_ALLOWED, off.getCatEntry());

    pdc(true);
    // The on-demand property makes the batch refuse even with PDC on. It is a JVM-wide system
    // property, so the finally block clears it to keep later tests unaffected.
    System.setProperty(EnvVars.ENV_PARTICIPANT_CREATEPDC, "true");
    try {
      AppException onDemand = assertThrows(AppException.class,
        () -> PDCConversionFactory.newInstance().process(new BatchProcessStreamKey()));
      assertSame(BPOPDCCONVERSION.ERR_PDC_ON_DEMAND_ENABLED_INVOCATION_NOT_ALLOWED,
        onDemand.getCatEntry());
    } finally {
      System.clearProperty(EnvVars.ENV_PARTICIPANT_CREATEPDC);
    }
    // Neither refused run writes a batch report.
    assertTrue(TableStore.all("NorvoraBatch", NorvoraBatch.class).isEmpty());
  }

  @Test
  void chunkResultsDecodeToTheirCounts() throws Exception {
    // The chunk result is a tab-separated string: "5\t2\t9" gives 5 converted and 2 skipped. The
    // third field is not checked here.
    PDCConversionResult converted =
      PDCConversionFactory.newInstance().decodeProcessChunkResult("5\t2\t9");
    assertEquals(5, converted.recordsConvertedCount);
    assertEquals(2, converted.recordsSkippedCount);
    ResetPDCConversionOnModifyResult reset =
      ResetPDCConversionOnModifyFactory.newInstance().decodeProcessChunkResult("148\t3");
    assertEquals(148, reset.recordsResetCount);
    assertEquals(3, reset.recordsSkippedCount);
    // An empty string decodes to a zero reset count rather than throwing.
    assertEquals(0, ResetPDCConversionOnModifyFactory.newInstance()
      .decodeProcessChunkResult("").recordsResetCount);
  }

  @Test
  void resetBatchRemovesPDCEvidenceCancelsCaseAndAllowsReconversion() throws Exception {
    // PDC is left at the base class setting. Evidence on the case right after registration shows
    // that the setting is on.
    long ann = registerPerson("Ann", "Lee");
    long annCase = pdcCase(ann);
    assertFalse(activeTypes(annCase).isEmpty());
    ResetPDCConversionOnModifyKey past = new ResetPDCConversionOnModifyKey();
    // With this past time set, the run resets nothing. The default key below resets the case, so
    // this time limits which cases qualify.
    past.lastWrittenDateTime = new DateTime(Date.fromISO8601("2000-01-01"));
    ResetPDCConversionOnModifyFactory.newInstance().process(past);
    assertTrue(lastReport().contains("INF_RECORDS_RESET 0"), lastReport());
    assertFalse(activeTypes(annCase).isEmpty());

    ResetPDCConversionOnModifyFactory.newInstance().process(new ResetPDCConversionOnModifyKey());

    // After the reset the case has no active evidence of any type.
    assertTrue(activeTypes(annCase).isEmpty());
    CaseHeaderKey caseHeaderKey = new CaseHeaderKey();
    caseHeaderKey.caseID = annCase;
    // The reset cancels the case header rather than deleting it, so the old case ID can still be
    // read.
    assertEquals(CASESTATUS.CANCELED, CaseHeaderFactory.newInstance().read(caseHeaderKey).statusCode);
    String report = lastReport();
    assertTrue(report.contains("INF_RECORDS_RESET 1"), report);

    // The participant's own records stay (PDC events were off), so the conversion runs again.
    PDCConversionFactory.newInstance().process(new BatchProcessStreamKey());
    // Reconversion creates a new case instead of reviving the canceled one.
    long newCase = pdcCase(ann);
    assertNotEquals(annCase, newCase);
    // Only types that every registered person has are required here. The message prints the actual
    // set if the check fails.
    assertTrue(activeTypes(newCase).containsAll(Set.of(PDCConst.PDCGENDER, PDCConst.PDCNAME,
      PDCConst.PDCBIRTHANDDEATH, PDCConst.PDCIDENTIFICATION)), activeTypes(newCase).toString());
  }
}
