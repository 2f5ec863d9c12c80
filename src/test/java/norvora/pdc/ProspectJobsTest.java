/*
 * Tests for the prospect person services. They register a prospect, read and modify its home page,
 * demographics and details, check validation messages, turn a prospect into a person, and open
 * integrated cases together with a registration. Several tests run the same steps twice, once
 * after pdc(true) and once after pdc(false), and fail with a "PDC true" or "PDC false" message so
 * the failing pass is clear. Small static helpers build one fixed registration record and read
 * rows back by concern role ID, through the entity factories or TableStore.find.
 */
package norvora.pdc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import norvora.codetable.CASEPARTICIPANTROLETYPE;
import norvora.codetable.CASETYPECODE;
import norvora.codetable.CONCERNROLEADDRESSTYPE;
import norvora.codetable.CONCERNROLESTATUS;
import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.GENDER;
import norvora.codetable.MARITALSTATUS;
import norvora.codetable.PHONETYPE;
import norvora.codetable.RECORDSTATUS;
import norvora.core.facade.struct.CreateICAndRegisterPerson;
import norvora.core.facade.struct.CreateICAndRegisterProspectPerson;
import norvora.core.facade.struct.CreateIntegratedCaseResultAndMessages;
import norvora.core.facade.struct.ReadProspectPersonHomeDetails;
import norvora.core.fact.AddressFactory;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.PersonFactory;
import norvora.core.sl.struct.ProspectPersonRegistrationDtls;
import norvora.core.struct.AddressKey;
import norvora.core.struct.CaseHeaderDtls;
import norvora.core.struct.CaseHeaderKey;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.struct.ConcernRoleAddressDtls;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRolePhoneNumberDtls;
import norvora.core.struct.LocationDtls;
import norvora.core.struct.PersonDtls;
import norvora.core.struct.PersonKey;
import norvora.core.struct.ProspectPersonDtls;
import norvora.core.struct.ProspectPersonKey;
import norvora.pdc.facade.fact.PDCIntegratedCaseFactory;
import norvora.pdc.facade.fact.PDCProspectPersonFactory;
import norvora.pdc.facade.intf.PDCProspectPerson;
import norvora.pdc.facade.struct.PersonDemographicPageDetails;
import norvora.pdc.facade.struct.ProspectPersonHomePageDetails;
import norvora.pdc.facade.struct.ProspectPersonRegistrationDetails;
import norvora.pdc.facade.struct.ReadPersonDemographicDetails;
import norvora.pdc.facade.struct.ReadProspectPersonKey;
import norvora.pdc.struct.PDCProspectPersonDetails;
import norvora.util.dataaccess.TableStore;
import norvora.util.type.Date;
import org.junit.jupiter.api.Test;

/** The prospect person, the prospect who becomes a person, the integrated case with registration. */
class ProspectJobsTest extends PDCTestBase {

  /**
   * The fixed birth date of every prospect built here, so a birth date read back can be compared
   * against it directly.
   */
  private static final Date BORN = Date.fromISO8601("1990-01-15");

  /**
   * Address data as newline-separated key=value lines; the first test expects the stored address
   * to read back exactly equal to this string.
   */
  private static final String ADDRESS =
    "LAYOUT=US\nADD1=1 Oak Lane\nCITY=Dayton\nZIP=45402\nSTATE=OH\nCOUNTRY=US";

  /**
   * Each call builds a new, complete registration: male, born on BORN, registered today, with a
   * personal phone and a private address. Tests blank or change fields on their own copy without
   * affecting other calls.
   */
  private static ProspectPersonRegistrationDtls prospect(String first, String last) {
    ProspectPersonRegistrationDtls dtls = new ProspectPersonRegistrationDtls();
    dtls.firstForename = first;
    dtls.surname = last;
    dtls.gender = GENDER.MALE;
    dtls.dateOfBirth = BORN;
    dtls.registrationDate = Date.getCurrentDate();
    dtls.phoneType = PHONETYPE.PERSONAL;
    dtls.phoneAreaCode = "555";
    dtls.phoneNumber = "7654321";
    dtls.addressType = CONCERNROLEADDRESSTYPE.PRIVATE;
    dtls.addressData = ADDRESS;
    return dtls;
  }

  /**
   * Wraps the registration in the facade's details struct, registers it, and returns the new
   * concern role ID, which every later read and modify in these tests is keyed by.
   */
  private static long registerProspect(ProspectPersonRegistrationDtls dtls) throws Exception {
    ProspectPersonRegistrationDetails details = new ProspectPersonRegistrationDetails();
    details.dtls = dtls;
    return PDCProspectPersonFactory.newInstance().registerProspectPerson(details).dtls
      .registrationIDDetails.concernRoleID;
  }

  private static ReadProspectPersonKey key(long concernRoleID) {
    ReadProspectPersonKey key = new ReadProspectPersonKey();
    key.dtls.concernRoleID = concernRoleID;
    return key;
  }

  /**
   * Reads the concern role row directly, bypassing the facade, to check type, name, sensitivity
   * and status.
   */
  private static ConcernRoleDtls concernRole(long concernRoleID) throws Exception {
    ConcernRoleKey key = new ConcernRoleKey();
    key.concernRoleID = concernRoleID;
    return ConcernRoleFactory.newInstance().read(key);
  }

  /**
   * Returns the rows of the named table whose concern role ID matches; used to count how many
   * address and phone links a client has.
   */
  private static <T> List<T> rows(String table, long concernRoleID, Class<T> rowClass) {
    ConcernRoleKey key = new ConcernRoleKey();
    key.concernRoleID = concernRoleID;
    return TableStore.find(table, key, rowClass);
  }

  /**
   * Reads the home page in its modifiable form, then overwrites the two estimated-age fields as
   * text, where an empty string stands for a field left blank.
   */
  private static ProspectPersonHomePageDetails homePage(long id, String from, String to)
    throws Exception {
    ProspectPersonHomePageDetails home =
      PDCProspectPersonFactory.newInstance().readHomePageDetailsForModify(key(id));
    home.dtls.estimatedFromAgeOpt = from;
    home.dtls.estimatedToAgeOpt = to;
    return home;
  }

  /**
   * Expects the home page modify to throw and returns the exception message, so callers can check
   * which validation key was reported.
   */
  private static String failure(ProspectPersonHomePageDetails home) {
    return assertThrows(Exception.class,
      () -> PDCProspectPersonFactory.newInstance().modifyProspectPersonHomePageDetails(home))
        .getMessage();
  }

  /** Register, read, modify the home page, demographics and details, PDC on and off. */
  @Test
  void prospectPersonIsRegisteredReadAndModified() throws Exception {
    // Each pass registers a new prospect, so the PDC-on and PDC-off passes never share an ID.
    for (boolean on : new boolean[] {true, false}) {
      pdc(on);
      long id = registerProspect(prospect("Pat", "Moss"));
      PDCProspectPerson facade = PDCProspectPersonFactory.newInstance();
      ReadProspectPersonHomeDetails home =
        facade.readHomePageDetails(key(id)).readProspectPersonHomeDetails;
      assertEquals("Pat Moss", home.concernRoleDtls.concernRoleName);
      assertEquals(CONCERNROLETYPE.PROSPECTPERSON, home.concernRoleDtls.concernRoleType);
      assertEquals(BORN, home.prospectPersonDtls.dateOfBirth);
      assertEquals(GENDER.MALE, home.prospectPersonDtls.gender);
      // A nonzero primary phone ID shows that registration also created the phone record from the
      // phone fields.
      assertTrue(home.concernRoleDtls.primaryPhoneNumberID != 0);
      AddressKey addressKey = new AddressKey();
      addressKey.addressID = home.concernRoleDtls.primaryAddressID;
      assertEquals(ADDRESS, AddressFactory.newInstance().read(addressKey).addressData, "PDC " + on);
      List<ConcernRoleAddressDtls> addresses =
        rows("ConcernRoleAddress", id, ConcernRoleAddressDtls.class);
      // Registration must link exactly one address, with the private type it was given.
      assertEquals(1, addresses.size(), "PDC " + on);
      assertEquals(CONCERNROLEADDRESSTYPE.PRIVATE, addresses.get(0).typeCode, "PDC " + on);

      // Ages 30 and 40 form a valid range; the registration date reads back as today because
      // prospect() set it that way.
      ProspectPersonHomePageDetails page = homePage(id, "30", "40");
      assertEquals(id, page.dtls.concernRoleID);
      assertEquals(Date.getCurrentDate(), page.dtls.registrationDate);
      page.dtls.comments = "met at the office";
      facade.modifyProspectPersonHomePageDetails(page);
      ProspectPersonHomePageDetails saved = facade.readHomePageDetailsForModify(key(id));
      assertEquals("30", saved.dtls.estimatedFromAgeOpt);
      assertEquals("40", saved.dtls.estimatedToAgeOpt);
      assertEquals("met at the office", saved.dtls.comments);

      // Marital status and place of birth go through the non-PDC demographic path and are read
      // back through a ProspectPersonKey holding the same ID.
      PersonDemographicPageDetails demographics = new PersonDemographicPageDetails();
      demographics.concernRoleID = id;
      demographics.maritalStatusCode = MARITALSTATUS.MARRIED;
      demographics.placeOfBirth = "Cork";
      facade.modifyNonPDCDemographicData(demographics);
      ProspectPersonKey prospectKey = new ProspectPersonKey();
      prospectKey.concernRoleID = id;
      ReadPersonDemographicDetails read = facade.readNonPDCDemographicData(prospectKey);
      assertEquals(MARITALSTATUS.MARRIED, read.maritalStatusCode);
      assertEquals("Cork", read.placeOfBirth);
      assertEquals(id, read.concernRoleID);

      // Copies a fresh registration with the forename changed to Patrick, then moves the birth
      // date and keeps the role's current sensitivity. The fully qualified factory is the
      // norvora.pdc.fact one, not the facade factory of the same simple name that is imported.
      PDCProspectPersonDetails details = new PDCProspectPersonDetails();
      details.assign(prospect("Patrick", "Moss"));
      details.concernRoleID = id;
      details.dateOfBirth = Date.fromISO8601("1991-02-16");
      details.sensitivity = home.concernRoleDtls.sensitivity;
      details.preferredLanguage = "EN";
      norvora.pdc.fact.PDCProspectPersonFactory.newInstance().modify(details);
      // Rereading shows the name rebuilt from the new forename, "Patrick Moss", along with the new
      // birth date and preferred language.
      home = facade.readHomePageDetails(key(id)).readProspectPersonHomeDetails;
      assertEquals("Patrick Moss", home.concernRoleDtls.concernRoleName, "PDC " + on);
      assertEquals(details.dateOfBirth, home.prospectPersonDtls.dateOfBirth, "PDC " + on);
      assertEquals("EN", home.concernRoleDtls.preferredLanguage, "PDC " + on);
    }
  }

  /** PDC on: a prospect registered with no gender or birth date gets both when modified. */
  @Test
  void prospectWithoutGenderOrBirthEvidenceIsModified() throws Exception {
    // The prospect is registered with an empty gender and the zero date, then modified with the
    // full values from prospect(). The home page must then show BORN and MALE.
    ProspectPersonRegistrationDtls dtls = prospect("Pat", "Moss");
    dtls.gender = "";
    dtls.dateOfBirth = Date.kZeroDate;
    long id = registerProspect(dtls);
    PDCProspectPersonDetails details = new PDCProspectPersonDetails();
    details.assign(prospect("Pat", "Moss"));
    details.concernRoleID = id;
    details.sensitivity = concernRole(id).sensitivity;
    norvora.pdc.fact.PDCProspectPersonFactory.newInstance().modify(details);
    ReadProspectPersonHomeDetails home =
      PDCProspectPersonFactory.newInstance().readHomePageDetails(key(id))
        .readProspectPersonHomeDetails;
    assertEquals(BORN, home.prospectPersonDtls.dateOfBirth);
    assertEquals(GENDER.MALE, home.prospectPersonDtls.gender);
  }

  /** A cancelled public office is refused for a prospect, and as a person with PDC off. */
  @Test
  void cancelledPublicOfficeIsRefused() throws Exception {
    // The cancelled office is inserted with its key field named, and office.locationID is then
    // read as its ID.
    LocationDtls office = new LocationDtls();
    office.statusCode = RECORDSTATUS.CANCELLED;
    TableStore.insert("Location", office, "locationID");
    ProspectPersonRegistrationDtls dtls = prospect("Pat", "Moss");
    dtls.preferredPublicOfficeContact = office.locationID;
    // Registering a prospect whose preferred public office is cancelled must fail with the
    // cancelled-office message.
    Exception e = assertThrows(Exception.class, () -> registerProspect(dtls));
    assertTrue(e.getMessage().contains("ERR_PUBLIC_OFFICE_CANCELED"), e.getMessage());

    // With PDC off, the prospect is registered with no office (0L) so registration succeeds.
    // asPerson.dtls is the same object as dtls, so setting the office on it also sets it on dtls
    // before the conversion is tried.
    pdc(false);
    dtls.preferredPublicOfficeContact = 0L;
    long id = registerProspect(dtls);
    ProspectPersonRegistrationDetails asPerson = new ProspectPersonRegistrationDetails();
    asPerson.dtls = dtls;
    asPerson.dtls.preferredPublicOfficeContact = office.locationID;
    e = assertThrows(Exception.class, () -> PDCProspectPersonFactory.newInstance()
      .registerProspectPersonAsPerson(key(id), asPerson));
    assertTrue(e.getMessage().contains("ERR_PUBLIC_OFFICE_CANCELED"), e.getMessage());
  }

  /** Registration date (PDC on) and estimated age rules, each reported by its message. */
  @Test
  void prospectDetailsAreValidated() throws Exception {
    // A registration date one day after today must be refused.
    ProspectPersonRegistrationDtls late = prospect("Al", "Late");
    late.registrationDate = Date.getCurrentDate().addDays(1);
    Exception e = assertThrows(Exception.class, () -> registerProspect(late));
    assertTrue(e.getMessage().contains("ERR_PERSON_XFV_REG_DATE_LARGE"), e.getMessage());
    long id = registerProspect(prospect("Pat", "Moss"));
    // Four refused cases in turn: "3x" is not a whole number, a from age without a to age, a to
    // age without a from age, and from 30 above to 25.
    assertTrue(failure(homePage(id, "3x", "")).contains("FROM_AGE_MUST_BE_A_WHOLE_NUMBER"));
    assertTrue(failure(homePage(id, "7", "")).contains("TO_AGE_MUST_BE_ENTERED_IF"));
    assertTrue(failure(homePage(id, "", "7")).contains("FROM_AGE_MUST_BE_ENTERED_IF"));
    assertTrue(failure(homePage(id, "30", "25")).contains("ERR_AGE_RANGE_INCORRECT"));
    // An entered 0 is kept apart from an empty field and reads back as 0.
    PDCProspectPersonFactory.newInstance().modifyProspectPersonHomePageDetails(
      homePage(id, "0", "4"));
    ProspectPersonHomePageDetails saved =
      PDCProspectPersonFactory.newInstance().readHomePageDetailsForModify(key(id));
    // The numeric fromAge reads -1 while the text field keeps the entered "0". The text field, not
    // fromAge, is what shows that a zero was entered.
    assertEquals(-1, saved.dtls.fromAge);
    assertEquals("0", saved.dtls.estimatedFromAgeOpt);
    assertEquals("4", saved.dtls.estimatedToAgeOpt);
  }

  /** The prospect's ID becomes the person's, with the prospect's details, PDC on and off. */
  @Test
  void prospectIsRegisteredAsPerson() throws Exception {
    for (boolean on : new boolean[] {true, false}) {
      pdc(on);
      ProspectPersonRegistrationDtls dtls = prospect("Pat", "Moss");
      long id = registerProspect(dtls);
      ProspectPersonRegistrationDetails asPerson = new ProspectPersonRegistrationDetails();
      asPerson.dtls = dtls;
      // The conversion returns the person's concern role ID from the same result shape as
      // registration.
      long person = PDCProspectPersonFactory.newInstance()
        .registerProspectPersonAsPerson(key(id), asPerson).dtls.registrationIDDetails.concernRoleID;

      // The person takes over the prospect's concern role ID rather than getting a new one.
      assertEquals(id, person);
      ConcernRoleDtls role = concernRole(person);
      assertEquals(CONCERNROLETYPE.PERSON, role.concernRoleType, "PDC " + on);
      assertEquals("Pat Moss", role.concernRoleName, "PDC " + on);
      PersonKey personKey = new PersonKey();
      personKey.concernRoleID = person;
      PersonDtls personDtls = PersonFactory.newInstance().read(personKey);
      assertEquals(BORN, personDtls.dateOfBirth, "PDC " + on);
      assertEquals(GENDER.MALE, personDtls.gender, "PDC " + on);
      // The person keeps the prospect's address and phone, not a second of each.
      List<ConcernRoleAddressDtls> addresses =
        rows("ConcernRoleAddress", person, ConcernRoleAddressDtls.class);
      assertEquals(1, addresses.size(), "PDC " + on);
      // The single address link must be the role's primary address, which shows the prospect's
      // address was reused.
      assertEquals(role.primaryAddressID, addresses.get(0).addressID, "PDC " + on);
      assertEquals(1, rows("ConcernRolePhoneNumber", person, ConcernRolePhoneNumberDtls.class).size(),
        "PDC " + on);
      // The prospect record moves to a new, transferred concern role that points at the person.
      ProspectPersonKey byPerson = new ProspectPersonKey();
      // The lookup uses a null key and then keeps only the rows pointing at this pass's person.
      // The filter is needed because the PDC-on pass leaves its own moved row in the table.
      List<ProspectPersonDtls> moved =
        TableStore.find("ProspectPerson", null, ProspectPersonDtls.class);
      moved.removeIf(row -> row.personConcernRoleID != person);
      assertEquals(1, moved.size());
      assertEquals(BORN, moved.get(0).dateOfBirth);
      // The moved row sits under a different concern role, whose status must be transferred.
      assertEquals(CONCERNROLESTATUS.TRANSFERRED, concernRole(moved.get(0).concernRoleID).statusCode);
      byPerson.concernRoleID = person;
      assertTrue(TableStore.find("ProspectPerson", byPerson, ProspectPersonDtls.class).isEmpty());
    }
  }

  /** Both calls register the client and open an integrated case with them as primary. */
  @Test
  void integratedCaseIsCreatedWithTheRegisteredClient() throws Exception {
    // The minimal person registration: name, sex, birth date and registration date.
    CreateICAndRegisterPerson person = new CreateICAndRegisterPerson();
    norvora.core.struct.PersonRegistrationDetails p =
      person.personRegistrationDetails.personRegistrationDetails;
    p.firstForename = "Cy";
    p.surname = "Ode";
    p.sex = GENDER.MALE;
    p.dateOfBirth = BORN;
    p.registrationDate = Date.getCurrentDate();
    CreateICAndRegisterProspectPerson prospect = new CreateICAndRegisterProspectPerson();
    prospect.prospectPersonRegistrationDetails.prospectPersonRegistrationDtls
      .assign(prospect("Pat", "Moss"));

    // Both cases are created before any check. results, types and names are parallel arrays, so
    // index 0 is the person and index 1 is the prospect.
    CreateIntegratedCaseResultAndMessages[] results = {
      PDCIntegratedCaseFactory.newInstance().createIntegratedCaseAndRegisterPersonForPDC(person),
      PDCIntegratedCaseFactory.newInstance()
        .createIntegratedCaseAndRegisterProspectPersonForPDC(prospect)};
    String[] types = {CONCERNROLETYPE.PERSON, CONCERNROLETYPE.PROSPECTPERSON};
    String[] names = {"Cy Ode", "Pat Moss"};
    // The bound 2 matches the length of the three parallel arrays.
    for (int i = 0; i < 2; i++) {
      long client = results[i].registrationIDDetails.concernRoleID;
      assertEquals(types[i], concernRole(client).concernRoleType);
      assertEquals(names[i], concernRole(client).concernRoleName);
      CaseHeaderKey caseKey = new CaseHeaderKey();
      caseKey.caseID = results[i].caseID;
      // The case header must be an integrated case owned by the registered client, with the
      // reference the call returned.
      CaseHeaderDtls header = CaseHeaderFactory.newInstance().read(caseKey);
      assertEquals(CASETYPECODE.INTEGRATEDCASE, header.caseTypeCode);
      assertEquals(client, header.concernRoleID);
      assertEquals(results[i].caseReference, header.caseReference);
      // The case must have exactly one participant role, and it must be the client as primary.
      List<CaseParticipantRoleDtls> roles =
        TableStore.find("CaseParticipantRole", caseKey, CaseParticipantRoleDtls.class);
      assertEquals(1, roles.size());
      assertEquals(client, roles.get(0).participantRoleID);
      assertEquals(CASEPARTICIPANTROLETYPE.PRIMARY, roles.get(0).typeCode);
    }
  }
}
