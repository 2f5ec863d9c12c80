/*
 * Checks the PDC settings and the evidence-type queries of both the PDC utility facade and the
 * process-layer PDCUtil. PDC is switched through the system property that PDCTestBase sets and
 * clears. Persons come from the base class's registration, an employer from a direct concern-role
 * insert and a prospect from the prospect facade, and each test compares what a query answers for
 * these roles with PDC on and off.
 */
package norvora.pdc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.GENDER;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceTypeKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.pdc.facade.fact.PDCProspectPersonFactory;
import norvora.pdc.facade.struct.PDCEvidenceTypeDetails;
import norvora.pdc.facade.struct.ProspectPersonRegistrationDetails;
import norvora.pdc.fact.PDCUtilFactory;
import norvora.pdc.fact.ParticipantDataCaseFactory;
import norvora.pdc.impl.PDCConst;
import norvora.pdc.intf.PDCUtil;
import norvora.pdc.struct.PDCCaseIDEvidenceType;
import norvora.util.type.Date;
import norvora.verification.sl.infrastructure.struct.ParticipantIDAndEvidenceTypeKey;
import org.junit.jupiter.api.Test;

/** The PDC settings and evidence-type checks, facade and process. */
class PDCSettingsJobsTest extends PDCTestBase {

  private static ConcernRoleKey roleKey(long id) {
    ConcernRoleKey key = new ConcernRoleKey();
    key.concernRoleID = id;
    return key;
  }

  /**
   * Inserts a bare employer concern role and returns the ID the insert filled in; the tests only
   * need a role that is not a person.
   */
  private static long employer() throws Exception {
    ConcernRoleDtls employer = new ConcernRoleDtls();
    employer.concernRoleType = CONCERNROLETYPE.EMPLOYER;
    ConcernRoleFactory.newInstance().pdcInsert(employer);
    return employer.concernRoleID;
  }

  @Test
  void pdcEnabledFollowsTheSettingForPersonsOnly() throws Exception {
    long person = registerPerson("Ann", "Lee");
    long employer = employer();
    PDCUtil util = PDCUtilFactory.newInstance();

    // With the property cleared, the shipped setting has PDC on, and the facade flag and the
    // process flag must agree.
    assertTrue(norvora.pdc.facade.fact.PDCUtilFactory.newInstance().readPDCEnabledInd().enabled);
    assertTrue(util.getPDCEnabledFlag().enabled);
    assertTrue(util.isPDCEnabled(roleKey(person)).enabled);
    // Even with PDC on, an employer reports PDC as disabled, since only persons get it.
    assertFalse(util.isPDCEnabled(roleKey(employer)).enabled);

    // With PDC off, both flags and the person's own answer turn false.
    pdc(false);
    assertFalse(norvora.pdc.facade.fact.PDCUtilFactory.newInstance().readPDCEnabledInd().enabled);
    assertFalse(util.getPDCEnabledFlag().enabled);
    assertFalse(util.isPDCEnabled(roleKey(person)).enabled);
  }

  @Test
  void evidenceTypeChecksAnswerFromTheTypesAndTheCase() throws Exception {
    long person = registerPerson("Ann", "Lee");
    PDCUtil util = PDCUtilFactory.newInstance();
    long caseID = ParticipantDataCaseFactory.newInstance().getParticipantDataCase(roleKey(person))
      .caseID;

    EvidenceTypeKey type = new EvidenceTypeKey();
    type.evidenceType = PDCConst.PDCGENDER;
    // A known PDC type answers true; an arbitrary code answers false.
    assertTrue(util.isPDCEvidence(type).flag);
    type.evidenceType = "NOT_PDC";
    assertFalse(util.isPDCEvidence(type).flag);

    PDCCaseIDEvidenceType onCase = new PDCCaseIDEvidenceType();
    onCase.caseID = caseID;
    onCase.evidenceType = PDCConst.PDCGENDER;
    // Gender, recorded at registration, answers true on the person's PDC; bank account, never
    // recorded for this person, answers false.
    assertTrue(util.checkEvidenceTypeForPDCCase(onCase).flag);
    onCase.evidenceType = PDCConst.PDCBANKACCOUNT;
    assertFalse(util.checkEvidenceTypeForPDCCase(onCase).flag);

    ParticipantIDAndEvidenceTypeKey held = new ParticipantIDAndEvidenceTypeKey();
    held.participantID = person;
    held.evidenceType = PDCConst.PDCBIRTHANDDEATH;
    // Registration records birth and death for the person; no email was ever added, so that check
    // is false.
    assertTrue(util.checkParticipantEvidenceExists(held));
    held.evidenceType = PDCConst.PDCEMAILADDRESS;
    assertFalse(util.checkParticipantEvidenceExists(held));
  }

  @Test
  void birthAndDeathTypeIsHiddenForPersonsAndProspectsHoldingIt() throws Exception {
    long person = registerPerson("Ann", "Lee");
    ProspectPersonRegistrationDetails details = new ProspectPersonRegistrationDetails();
    details.dtls.firstForename = "Pat";
    details.dtls.surname = "Doe";
    details.dtls.gender = GENDER.MALE;
    details.dtls.dateOfBirth = Date.fromISO8601("1990-01-01");
    details.dtls.registrationDate = Date.getCurrentDate();
    long prospect = PDCProspectPersonFactory.newInstance().registerProspectPerson(details).dtls
      .registrationIDDetails.concernRoleID;
    norvora.pdc.facade.intf.PDCUtil facade = norvora.pdc.facade.fact.PDCUtilFactory.newInstance();
    PDCEvidenceTypeDetails type = new PDCEvidenceTypeDetails();

    type.evidenceType = PDCConst.PDCBIRTHANDDEATH;
    // The birth-and-death type is hidden for a person but shown for an employer.
    assertFalse(facade.displayBirthAndDeathEvidenceType(roleKey(person), type).flag);
    assertTrue(facade.displayBirthAndDeathEvidenceType(roleKey(employer()), type).flag);
    // For the prospect, the check is given the prospect's own PDC case; in the person and employer
    // checks, caseID keeps its default.
    type.caseID = ParticipantDataCaseFactory.newInstance().getParticipantDataCase(
      roleKey(prospect)).caseID;
    assertFalse(facade.displayBirthAndDeathEvidenceType(roleKey(prospect), type).flag);
    type.evidenceType = PDCConst.PDCGENDER;
    // Types other than birth and death are shown.
    assertTrue(facade.displayBirthAndDeathEvidenceType(roleKey(person), type).flag);
  }
}
