/*
 * Exercises the participant evidence lists of the PDC person facade, its current-case and
 * pending-application lists, and the issue and incoming-object reads of the PDC evidence facade.
 * Each test runs against a store that PDCTestBase empties first. Small helpers insert email and
 * phone evidence through the PDC entity factories, build the by-types key, reduce result lists to
 * their evidence types and look up a participant's PDC case ID, so each assertion can compare a
 * whole ordered list. Each test also registers a second person, so the assertions check that the
 * other person's records stay out of the results.
 */
package norvora.pdc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import norvora.aes.facade.struct.IncomingBusinessObjectDetails;
import norvora.aes.facade.struct.IncomingBusinessObjectDetailsList;
import norvora.codetable.CASETYPECODE;
import norvora.codetable.EMAILTYPE;
import norvora.codetable.GENDER;
import norvora.codetable.PHONETYPE;
import norvora.core.facade.infrastructure.struct.EvidenceIssueDetails;
import norvora.core.facade.infrastructure.struct.EvidenceIssuesDetailsList;
import norvora.core.facade.infrastructure.struct.PersonAndEvidenceTypeList;
import norvora.core.facade.infrastructure.struct.SearchParticipantEvidenceByRangeKey;
import norvora.core.facade.struct.CreateICAndRegisterPerson;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.PersonKey;
import norvora.pdc.facade.fact.PDCEvidenceFactory;
import norvora.pdc.facade.fact.PDCIntegratedCaseFactory;
import norvora.pdc.facade.fact.PDCPersonFactory;
import norvora.pdc.facade.intf.PDCPerson;
import norvora.pdc.facade.struct.PDCCaseDetails;
import norvora.pdc.facade.struct.PDCCaseDetailsList;
import norvora.pdc.facade.struct.PDCEvidenceDetails;
import norvora.pdc.facade.struct.PDCEvidenceDetailsList;
import norvora.pdc.facade.struct.PDCEvidenceTypeDetails;
import norvora.pdc.facade.struct.PDCParticipantKey;
import norvora.pdc.fact.PDCEmailAddressFactory;
import norvora.pdc.fact.PDCPhoneNumberFactory;
import norvora.pdc.fact.PDCUtilFactory;
import norvora.pdc.impl.PDCConst;
import norvora.pdc.struct.ParticipantEmailAddressDetails;
import norvora.pdc.struct.ParticipantPhoneDetails;
import norvora.pdc.struct.PDCCaseIDCaseParticipantRoleID;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;
import org.junit.jupiter.api.Test;

/** Participant evidence lists, current cases and pending applications, the PDC evidence facade. */
class EvidenceListJobsTest extends PDCTestBase {

  /**
   * Short aliases for the two type codes the list assertions repeat; expected lists are built from
   * them, so order and duplicates are compared exactly.
   */
  private static final String EMAIL = PDCConst.PDCEMAILADDRESS;

  private static final String PHONE = PDCConst.PDCPHONENUMBER;

  /**
   * Inserts one personal email for the concern role with the given start and end; an end of
   * Date.kZeroDate leaves the record open, and the current-only assertion relies on that to tell
   * the open email from the ended one.
   */
  private static void email(long concernRoleID, String address, Date start, Date end)
    throws Exception {
    ParticipantEmailAddressDetails email = new ParticipantEmailAddressDetails();
    email.concernRoleID = concernRoleID;
    email.emailAddress = address;
    email.typeCode = EMAILTYPE.PERSONAL;
    email.startDate = start;
    email.endDate = end;
    // The insert goes through the PDC email factory, so with PDC on the record shows up as email
    // evidence in the person's lists below.
    PDCEmailAddressFactory.newInstance().insert(email);
  }

  /**
   * Inserts a personal phone starting today; the listed description joins area code and number
   * with a space, which the first test checks as "555 1234567".
   */
  private static void phone(long concernRoleID, String number) throws Exception {
    ParticipantPhoneDetails phone = new ParticipantPhoneDetails();
    phone.concernRoleID = concernRoleID;
    phone.typeCode = PHONETYPE.PERSONAL;
    phone.phoneAreaCode = "555";
    phone.phoneNumber = number;
    phone.startDate = Date.getCurrentDate();
    PDCPhoneNumberFactory.newInstance().insert(phone);
  }

  /**
   * Builds the key for the by-types calls: types is a pipe-separated list of type codes, and limit
   * caps the records returned per type, with zero returning all of them, as the first by-types
   * assertion shows.
   */
  private static PersonAndEvidenceTypeList types(long concernRoleID, String types, int limit) {
    PersonAndEvidenceTypeList key = new PersonAndEvidenceTypeList();
    key.concernRoleID = concernRoleID;
    key.evidenceTypeList = types;
    key.typeLimit = limit;
    return key;
  }

  /**
   * Reduces a result list to its type codes in result order, so one assertEquals checks which
   * types came back, in what order and how many records of each.
   */
  private static List<String> typesOf(PDCEvidenceDetailsList list) {
    List<String> types = new ArrayList<String>();
    for (PDCEvidenceDetails d : list.list) {
      types.add(d.evidenceType);
    }
    return types;
  }

  /**
   * Resolves the concern role's PDC case ID through the process-layer utility; the tests compare
   * each listed record's caseID and the PDC home page URL with it.
   */
  private static long pdcCaseOf(long concernRoleID) throws Exception {
    ConcernRoleKey key = new ConcernRoleKey();
    key.concernRoleID = concernRoleID;
    PDCCaseIDCaseParticipantRoleID ids =
      norvora.pdc.fact.PDCUtilFactory.newInstance().getPDCCaseIDCaseParticipantRoleID(key);
    return ids.caseID;
  }

  /** The five list calls, on a person with several kinds of evidence beside another person. */
  @Test
  void participantEvidenceListsSelectByPersonTypeAndDate() throws Exception {
    Date today = Date.getCurrentDate();
    long ann = registerPerson("Ann", "Lee");
    long bob = registerPerson("Bob", "Kerr");
    // The first email started 30 days ago and is open; the second ran from 60 to 10 days ago and
    // has ended, so only the first counts as current.
    email(ann, "ann@example.org", today.addDays(-30), Date.kZeroDate);
    email(ann, "ann.old@example.org", today.addDays(-60), today.addDays(-10));
    phone(ann, "1234567");
    email(bob, "bob@example.org", today, Date.kZeroDate);
    PDCPerson facade = PDCPersonFactory.newInstance();
    PersonKey annKey = new PersonKey();
    annKey.concernRoleID = ann;

    // Everything of Ann's, on her PDC, sorted by the type's name; nothing of Bob's.
    PDCEvidenceDetailsList all = facade.listEvidenceForParticipant(annKey);
    // Only the two emails and the phone are added by the test; address, birth and death, gender,
    // identification and name come from registration itself, and the name sort puts the two emails
    // next to each other.
    assertEquals(List.of(PDCConst.PDCADDRESS, PDCConst.PDCBIRTHANDDEATH, EMAIL, EMAIL,
      PDCConst.PDCGENDER, PDCConst.PDCIDENTIFICATION, PDCConst.PDCNAME, PHONE), typesOf(all));
    // Descriptions are joined with a separator so that one assertion can check content across all
    // eight records.
    String descriptions = "";
    for (PDCEvidenceDetails d : all.list) {
      // Every record must sit on the person's own PDC and carry the person-source message key in
      // its source text.
      assertEquals(pdcCaseOf(ann), d.caseID);
      assertTrue(d.source.contains("INF_PDC_EV_SOURCE_PERSON"), d.source);
      descriptions += d.description + "|";
    }
    assertTrue(descriptions.contains("ann@example.org") && descriptions.contains("555 1234567")
      && !descriptions.contains("bob"), descriptions);

    // The types a person can record, by name; birth and death is not offered for a person.
    List<String> offered = new ArrayList<String>();
    // Each description comes back as a message key, a space and the readable name; removing that
    // prefix leaves the names, which are compared in alphabetical order.
    for (PDCEvidenceTypeDetails t : facade.listPDCEvidenceTypeDetails(annKey).list) {
      offered.add(t.evidenceTypeDescription.replace("PDCEVIDENCEDESCRIPTION.PDC_GEN_DESC ", ""));
    }
    // Nine names. Bank account, contact preferences and relationships are offered though the
    // person holds none of them, while birth and death is left out even though registration
    // recorded it.
    assertEquals(List.of("Address", "Bank Account", "Contact Preferences", "Email Address",
      "Gender", "Identification", "Name", "Phone Number", "Relationships"), offered);

    // By types: both emails and the phone; a limit of one per type cuts the second email.
    assertEquals(List.of(EMAIL, EMAIL, PHONE),
      typesOf(facade.listParticipantEvidenceByTypes(types(ann, EMAIL + "|" + PHONE, 0))));
    // A limit of one keeps one record per type, so one email is dropped and moreRecordsAvailable
    // reports that the result was cut.
    PDCEvidenceDetailsList limited =
      facade.listParticipantEvidenceByTypes(types(ann, EMAIL + "|" + PHONE, 1));
    assertEquals(List.of(EMAIL, PHONE), typesOf(limited));
    assertTrue(limited.moreRecordsAvailable);

    // Current only: the ended email is left out.
    PDCEvidenceDetailsList current =
      facade.listCurrentParticipantEvidenceByTypes(types(ann, EMAIL, 0));
    assertEquals(1, current.list.size());
    assertTrue(current.list.get(0).description.startsWith("ann@example.org"));

    // By date range: received from today on finds both emails, from tomorrow none.
    SearchParticipantEvidenceByRangeKey range = new SearchParticipantEvidenceByRangeKey();
    range.concernRoleID = ann;
    range.evidenceTypeCode = EMAIL;
    // Both emails have start dates in the past but were inserted today, and both match from today
    // on, so the bound applies to when the record was received, not to its start date.
    range.dateRange = today;
    assertEquals(List.of(EMAIL, EMAIL),
      typesOf(facade.searchParticipantEvidenceByDateRange(range)));
    // From tomorrow on, nothing received today qualifies.
    range.dateRange = today.addDays(1);
    assertTrue(facade.searchParticipantEvidenceByDateRange(range).list.isEmpty());
  }

  /** The cases the person is the client of, each with its own page; no applications. */
  @Test
  void currentCasesListEachCaseAndPendingApplicationsAreEmpty() throws Exception {
    // A single call creates an integrated case and registers its client, so the person ends up
    // with both a PDC and an integrated case.
    CreateICAndRegisterPerson ic = new CreateICAndRegisterPerson();
    norvora.core.struct.PersonRegistrationDetails person =
      ic.personRegistrationDetails.personRegistrationDetails;
    person.firstForename = "Cy";
    person.surname = "Ode";
    person.sex = GENDER.MALE;
    person.dateOfBirth = Date.fromISO8601("1970-05-06");
    person.registrationDate = Date.getCurrentDate();
    norvora.core.facade.struct.CreateIntegratedCaseResultAndMessages created =
      PDCIntegratedCaseFactory.newInstance().createIntegratedCaseAndRegisterPersonForPDC(ic);
    // The registered person's concern role is read from the creation result.
    long cy = created.registrationIDDetails.concernRoleID;
    // A second person with their own PDC, whose case must not appear in the client's list.
    registerPerson("Dee", "Other");
    ConcernRoleKey key = new ConcernRoleKey();
    key.concernRoleID = cy;

    // Expects exactly two cases, the PDC first and the integrated case second.
    PDCCaseDetailsList cases = PDCPersonFactory.newInstance().listCurrentCases(key);
    assertFalse(cases.emptyListInd);
    assertEquals(2, cases.dtlsList.size());
    PDCCaseDetails pdc = cases.dtlsList.get(0);
    PDCCaseDetails integrated = cases.dtlsList.get(1);
    // A case URL is built as CaseHome_ plus the case type code plus Page.do?caseID= plus the case
    // ID.
    assertEquals("CaseHome_" + CASETYPECODE.PARTICIPANTDATACASE + "Page.do?caseID="
      + pdcCaseOf(cy), pdc.caseURL);
    // The integrated case carries the reference from its creation result, its type description and
    // a start date of today.
    assertEquals(created.caseReference, integrated.reference);
    assertEquals("Integratedcase", integrated.typeDescription);
    assertEquals(Date.getCurrentDate(), integrated.startDate);
    assertEquals("CaseHome_" + CASETYPECODE.INTEGRATEDCASE + "Page.do?caseID=" + created.caseID,
      integrated.caseURL);

    norvora.pdc.facade.struct.PDCApplicationDetailsList applications =
      PDCPersonFactory.newInstance().listPendingApplications(key);
    // With no applications, both the empty flag and the list itself must say so.
    assertTrue(applications.emptyListInd);
    assertTrue(applications.dtlsList.isEmpty());
  }

  /** Issues and incoming evidence of the person's PDC; a person without one is refused. */
  @Test
  void evidenceFacadeReadsThePersonsParticipantDataCase() throws Exception {
    long ann = registerPerson("Ann", "Lee");
    long cy = registerPerson("Cy", "Ode");
    // Each person gets one issue and one incoming business object on their own PDC, both written
    // straight to the store.
    for (long person : new long[] {ann, cy}) {
      ConcernRoleKey personKey = new ConcernRoleKey();
      personKey.concernRoleID = person;
      EvidenceIssueDetails issue = new EvidenceIssueDetails();
      issue.caseID = PDCUtilFactory.newInstance().getPDCCaseIDCaseParticipantRoleID(personKey)
        .caseID;
      // The issue text and the business object name include the concern role ID, so the assertions
      // can tell whose record came back.
      issue.issue = "unverified " + person;
      TableStore.insert("EvidenceIssue", issue, "");
      IncomingBusinessObjectDetails incoming = new IncomingBusinessObjectDetails();
      incoming.caseID = issue.caseID;
      incoming.businessObject = "payslip " + person;
      TableStore.insert("IncomingBusinessObject", incoming, "");
    }
    PDCParticipantKey key = new PDCParticipantKey();
    key.concernRoleID = ann;
    // Keyed by concern role, the facade resolves the person's PDC and returns only that case's
    // issue, not the second person's.
    EvidenceIssuesDetailsList issues = PDCEvidenceFactory.newInstance().listIssuesForPDC(key);
    assertEquals(1, issues.dtls.size());
    assertEquals("unverified " + ann, issues.dtls.item(0).issue);
    IncomingBusinessObjectDetailsList incoming =
      PDCEvidenceFactory.newInstance().getIncomingBusinessObjectDetailsList(key);
    assertEquals(1, incoming.dtls.size());
    assertEquals("payslip " + ann, incoming.dtls.item(0).businessObject);

    // With PDC off, a person registered now gets no PDC.
    pdc(false);
    key.concernRoleID = registerPerson("Bob", "Kerr");
    // Both reads fail with an InformationalException; the first message is checked for the
    // missing-case key.
    InformationalException noCase = assertThrows(InformationalException.class,
      () -> PDCEvidenceFactory.newInstance().listIssuesForPDC(key));
    assertTrue(noCase.getMessage().contains("ERR_PDC_CASE_DOES_NOT_EXIST"), noCase.getMessage());
    assertThrows(InformationalException.class,
      () -> PDCEvidenceFactory.newInstance().getIncomingBusinessObjectDetailsList(key));
  }
}
