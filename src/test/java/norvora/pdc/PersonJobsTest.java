/*
 * Covers person registration through the PDC person facade with PDC on and off, conversion of a
 * prospect, registration error messages, the home page and its preferred office, modification,
 * demographics outside the PDC, and creating a PDC on demand for an existing person. Helpers
 * register a person with every detail that yields evidence, read the person's records back through
 * the core entity factories, and group a PDC case's active evidence by type through the evidence
 * controller. Tests that loop over PDC on and off run both passes in one store, so each pass
 * registers with its own alternate ID and never hits the duplicate-ID error that another test
 * provokes on purpose.
 */
package norvora.pdc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import norvora.codetable.CONCERNROLEADDRESSTYPE;
import norvora.codetable.CONCERNROLEALTERNATEID;
import norvora.codetable.CONCERNROLESTATUS;
import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.GENDER;
import norvora.codetable.PHONETYPE;
import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.AddressFactory;
import norvora.core.fact.AlternateNameFactory;
import norvora.core.fact.ConcernRoleAlternateIDFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.PersonFactory;
import norvora.core.fact.PhoneNumberFactory;
import norvora.core.impl.EnvVars;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtls;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.struct.AddressKey;
import norvora.core.struct.AlternateIDTypeCodeKey;
import norvora.core.struct.AlternateNameKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.LocationDtls;
import norvora.core.struct.PersonDtls;
import norvora.core.struct.PersonKey;
import norvora.core.struct.PhoneNumberKey;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.pdc.facade.fact.PDCPersonFactory;
import norvora.pdc.facade.fact.PDCProspectPersonFactory;
import norvora.pdc.facade.intf.PDCPerson;
import norvora.pdc.facade.struct.PersonDemographicPageDetails;
import norvora.pdc.facade.struct.PersonHomePageDetails;
import norvora.pdc.facade.struct.PersonRegistrationDetails;
import norvora.pdc.facade.struct.ProspectPersonRegistrationDetails;
import norvora.pdc.facade.struct.ReadPersonDemographicDetails;
import norvora.pdc.facade.struct.ReadPersonKey;
import norvora.pdc.fact.ParticipantDataCaseFactory;
import norvora.pdc.impl.PDCConst;
import norvora.pdc.struct.PDCPersonDetails;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;
import org.junit.jupiter.api.Test;

/** Registering a person, the home page, demographics, the PDC itself. */
class PersonJobsTest extends PDCTestBase {

  /**
   * Address data as newline-separated key=value pairs, compared exactly against the stored primary
   * address.
   */
  private static final String ADDRESS =
    "LAYOUT=US\nADD1=9 Elm Road\nCITY=Springfield\nZIP=12345\nSTATE=IL\nCOUNTRY=US";

  /** The seven kinds of evidence a registration makes. */
  private static final Set<String> PERSON_EVIDENCE = Set.of(PDCConst.PDCPHONENUMBER,
    PDCConst.PDCIDENTIFICATION, PDCConst.PDCNAME, PDCConst.PDCADDRESS, PDCConst.PDCGENDER,
    PDCConst.PDCCONTACTPREFERENCES, PDCConst.PDCBIRTHANDDEATH);

  /** Registers Ann Lee through the person facade, with every kind of detail that makes evidence. */
  private static long registerAnn(String altID) throws Exception {
    // Fills the core registration struct nested in the facade details; altID is stored as a
    // passport number, so callers must pass a value not yet registered or the registration fails
    // with the overlap error.
    PersonRegistrationDetails details = new PersonRegistrationDetails();
    norvora.core.struct.PersonRegistrationDetails p = details.dtls.personRegistrationDetails;
    p.firstForename = "Ann";
    p.surname = "Lee";
    p.sex = GENDER.FEMALE;
    p.dateOfBirth = Date.fromISO8601("1980-04-02");
    p.registrationDate = Date.getCurrentDate();
    // The address and phone details produce address and phone evidence, and language and
    // communication method produce contact preferences.
    p.addressType = CONCERNROLEADDRESSTYPE.PRIVATE;
    p.addressData = ADDRESS;
    p.phoneType = PHONETYPE.PERSONAL;
    p.phoneAreaCode = "555";
    p.phoneNumber = "1234567";
    p.socialSecurityNumber = altID;
    p.alternateIDTypeCodeOpt = CONCERNROLEALTERNATEID.PASSPORTNUMBER;
    p.preferredLanguage = "LNG1";
    p.prefCommMethod = "CMM1";
    p.nationality = "NAT1";
    return PDCPersonFactory.newInstance().registerPerson(details).dtls.registrationIDDetails
      .concernRoleID;
  }

  private static ConcernRoleKey roleKey(long id) {
    ConcernRoleKey key = new ConcernRoleKey();
    key.concernRoleID = id;
    return key;
  }

  private static PersonDtls person(long id) throws Exception {
    PersonKey key = new PersonKey();
    key.concernRoleID = id;
    return PersonFactory.newInstance().read(key);
  }

  /**
   * Fails with the missing-case message when the person has no PDC; the PDC-off tests rely on
   * that.
   */
  private static long pdcCase(long id) throws Exception {
    return ParticipantDataCaseFactory.newInstance().getParticipantDataCase(roleKey(id)).caseID;
  }

  /** The active evidence on the case by type, read through the evidence controller. */
  private static Map<String, List<DynamicEvidenceDataDetails>> active(long caseID)
    throws Exception {
    EvidenceControllerInterface controller =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    CaseKey caseKey = new CaseKey();
    caseKey.caseID = caseID;
    // A TreeMap keeps the types sorted; its keySet still equals the Set.of constant, since set
    // equality ignores the implementation.
    Map<String, List<DynamicEvidenceDataDetails>> active =
      new TreeMap<String, List<DynamicEvidenceDataDetails>>();
    for (ECActiveEvidenceDtls dtls : controller.listActive(caseKey).dtls) {
      EIEvidenceKey key = new EIEvidenceKey();
      key.evidenceID = dtls.evidenceID;
      key.evidenceType = dtls.evidenceType;
      // Groups the records by type; each one is read in full and cast to dynamic evidence so
      // attributes can be read by name.
      active.computeIfAbsent(dtls.evidenceType, t -> new ArrayList<DynamicEvidenceDataDetails>())
        .add((DynamicEvidenceDataDetails) controller.readEvidence(key).evidenceObject);
    }
    return active;
  }

  /** The attribute of the one active evidence of the type on the case. */
  private static String activeValue(long caseID, String type, String attribute) throws Exception {
    // Fails if the type has no active record or more than one, so every value check also checks
    // the count.
    List<DynamicEvidenceDataDetails> ofType = active(caseID).get(type);
    assertEquals(1, ofType.size(), type);
    return ofType.get(0).getAttribute(attribute).getValue();
  }

  /** The participant's own records, as the replicators (PDC on) or the insert (PDC off) wrote them. */
  private static void assertAnnsRecords(long id) throws Exception {
    // The same checks hold with PDC on and off, so both registration paths must leave identical
    // core records.
    ConcernRoleDtls role = ConcernRoleFactory.newInstance().read(roleKey(id));
    assertEquals("Ann Lee", role.concernRoleName);
    assertEquals(CONCERNROLETYPE.PERSON, role.concernRoleType);
    assertEquals(CONCERNROLESTATUS.CURRENT, role.statusCode);
    assertEquals("LNG1", role.preferredLanguage);
    assertEquals("CMM1", role.prefCommMethod);
    PersonDtls person = person(id);
    assertEquals(GENDER.FEMALE, person.gender);
    assertEquals(Date.fromISO8601("1980-04-02"), person.dateOfBirth);
    assertEquals("NAT1", person.nationalityCode);
    AlternateNameKey nameKey = new AlternateNameKey();
    nameKey.alternateNameID = person.primaryAlternateNameID;
    assertEquals("Lee", AlternateNameFactory.newInstance().read(nameKey).surname);
    AddressKey addressKey = new AddressKey();
    addressKey.addressID = role.primaryAddressID;
    assertEquals(ADDRESS, AddressFactory.newInstance().read(addressKey).addressData);
    PhoneNumberKey phoneKey = new PhoneNumberKey();
    phoneKey.phoneNumberID = role.primaryPhoneNumberID;
    assertEquals("1234567", PhoneNumberFactory.newInstance().read(phoneKey).phoneNumber);
    // The lookup by alternate ID also needs the type and a normal record status, so it only
    // matches the registration's passport entry.
    AlternateIDTypeCodeKey altKey = new AlternateIDTypeCodeKey();
    altKey.alternateID = role.primaryAlternateID;
    altKey.typeCode = CONCERNROLEALTERNATEID.PASSPORTNUMBER;
    altKey.statusCode = RECORDSTATUS.NORMAL;
    assertEquals(id,
      ConcernRoleAlternateIDFactory.newInstance().readByAltIDTypeCode(altKey).concernRoleID);
  }

  @Test
  void registerPersonWithPdcOnMakesActiveEvidenceAndReplicatesIt() throws Exception {
    long id = registerAnn("P-100");

    assertAnnsRecords(id);
    long caseID = pdcCase(id);
    // The evidence attributes mirror the registration: gender, surname, the passport value and the
    // preferred language.
    assertEquals(GENDER.FEMALE, activeValue(caseID, PDCConst.PDCGENDER, "gender"));
    assertEquals("Lee", activeValue(caseID, PDCConst.PDCNAME, "lastName"));
    assertEquals("P-100", activeValue(caseID, PDCConst.PDCIDENTIFICATION, "alternateID"));
    assertEquals("LNG1",
      activeValue(caseID, PDCConst.PDCCONTACTPREFERENCES, "preferredLanguage"));
    // Exactly the seven expected types, with no extras.
    assertEquals(PERSON_EVIDENCE, active(caseID).keySet());
  }

  @Test
  void registerPersonWithPdcOffWritesTheRecordsAndNoCase() throws Exception {
    pdc(false);
    long id = registerAnn("P-200");

    assertAnnsRecords(id);
    // With PDC off, the records exist but no case does, and the lookup fails with the missing-case
    // message.
    Exception noCase = assertThrows(Exception.class, () -> pdcCase(id));
    assertTrue(noCase.getMessage().contains("ERR_PDC_CASE_DOES_NOT_EXIST"), noCase.getMessage());
  }

  @Test
  void registerPersonFromProspectKeepsTheProspectsRole() throws Exception {
    // Both passes run in the same store; each one registers a new prospect.
    for (boolean on : new boolean[] {true, false}) {
      pdc(on);
      ProspectPersonRegistrationDetails prospect = new ProspectPersonRegistrationDetails();
      prospect.dtls.firstForename = "Pat";
      prospect.dtls.surname = "Doe";
      prospect.dtls.gender = GENDER.FEMALE;
      prospect.dtls.registrationDate = Date.getCurrentDate();
      long prospectID = PDCProspectPersonFactory.newInstance().registerProspectPerson(prospect)
        .dtls.registrationIDDetails.concernRoleID;

      PDCPersonDetails details = new PDCPersonDetails();
      details.concernRoleID = prospectID;
      // prospectPersonInd makes the insert reuse the prospect's concern role instead of creating a
      // new one, so the returned ID equals the prospect's.
      details.prospectPersonInd = true;
      details.firstForename = "Pat";
      details.surname = "Doe";
      details.gender = GENDER.MALE;
      details.dateOfBirth = Date.fromISO8601("1990-01-01");
      details.registrationDate = Date.getCurrentDate();
      long id = norvora.pdc.fact.PDCPersonFactory.newInstance().insert(details).concernRoleID;

      assertEquals(prospectID, id);
      // The role type becomes person, and the gender and date of birth are replaced by the new
      // details.
      assertEquals(CONCERNROLETYPE.PERSON,
        ConcernRoleFactory.newInstance().read(roleKey(id)).concernRoleType);
      assertEquals(GENDER.MALE, person(id).gender);
      assertEquals(Date.fromISO8601("1990-01-01"), person(id).dateOfBirth);
      // Only with PDC on does the new gender also appear as active evidence; with PDC off there is
      // no case at all.
      if (on) {
        assertEquals(GENDER.MALE, activeValue(pdcCase(id), PDCConst.PDCGENDER, "gender"));
      } else {
        assertThrows(Exception.class, () -> pdcCase(id));
      }
    }
  }

  /** The message of the registration that the change makes fail; nothing is registered. */
  private static String registrationFails(
    java.util.function.Consumer<norvora.core.struct.PersonRegistrationDetails> change) {
    // Counts the concern roles before the attempt, so the assertion after the failure proves
    // nothing was registered, not even partly.
    int roles = TableStore.all("ConcernRole", ConcernRoleDtls.class).size();
    PersonRegistrationDetails details = new PersonRegistrationDetails();
    norvora.core.struct.PersonRegistrationDetails p = details.dtls.personRegistrationDetails;
    p.firstForename = "Bob";
    p.surname = "Kerr";
    p.sex = GENDER.MALE;
    p.dateOfBirth = Date.fromISO8601("1975-11-30");
    p.registrationDate = Date.getCurrentDate();
    // The lambda changes one field of an otherwise valid registration, so the failure can be
    // blamed on that one change.
    change.accept(p);
    Exception e = assertThrows(Exception.class,
      () -> PDCPersonFactory.newInstance().registerPerson(details));
    assertEquals(roles, TableStore.all("ConcernRole", ConcernRoleDtls.class).size());
    return e.getMessage();
  }

  @Test
  void registrationMistakesAreReportedByTheirMessage() throws Exception {
    // Registers a first person so that the passport number reused below already exists.
    registerAnn("P-300");
    // A registration date after today and an empty registration date each fail with their own
    // message.
    assertEquals("GENERALCONCERN.ERR_PERSON_XFV_REG_DATE_LARGE",
      registrationFails(p -> p.registrationDate = Date.getCurrentDate().addDays(1)));
    assertEquals("GENERALCONCERN.ERR_PERSON_XFV_REGISTRATIONDATE_EMPTY",
      registrationFails(p -> p.registrationDate = Date.kZeroDate));
    // Reusing the passport number fails with the alternate ID overlap message, which is checked
    // only as a prefix.
    assertTrue(registrationFails(p -> {
      p.socialSecurityNumber = "P-300";
      p.alternateIDTypeCodeOpt = CONCERNROLEALTERNATEID.PASSPORTNUMBER;
    }).startsWith("BPOMAINTAINCONCERNROLEALTID.ERR_CONCERNROLEALTID_XRV_ID_TYPE_CONCERNTYPE_OVERLAP"));

    // With PDC off, a date of death before the date of birth fails the from/to date check.
    pdc(false);
    assertEquals("GENERAL.ERR_GENERAL_XFV_FROM_DATE_TO_DATE",
      registrationFails(p -> p.dateOfDeath = Date.fromISO8601("1970-01-01")));
    // A phone number without a phone type fails the phone check.
    assertEquals("BPOMAINTAINCONCERNROLEPHONE.ERR_CONCERNROLEPHONE_XFV_PHONETYPE_PHONENUMBER",
      registrationFails(p -> p.phoneNumber = "7654321"));

    pdc(true);
    // Back on PDC, an empty surname fails the name check.
    assertEquals("BPOMAINTAINPERSONNAMESASSISTANT.ERR_PERSON_XFV_FORENAME_OR_SURNAME_EMPTY",
      registrationFails(p -> p.surname = ""));
  }

  @Test
  void homePageReadsAndModifiesThePreferredOffice() throws Exception {
    long id = registerAnn("P-400");
    PDCPerson facade = PDCPersonFactory.newInstance();
    ReadPersonKey key = new ReadPersonKey();
    key.dtls.concernRoleID = id;

    norvora.core.facade.struct.ReadPersonHomeDetailsShowTasks shown =
      facade.readHomePageDetailsShowTasks(key).dtls;
    assertEquals("Ann Lee", shown.concernRoleDtls.concernRoleName);
    assertEquals(GENDER.FEMALE, shown.personDtls.gender);

    LocationDtls office = new LocationDtls();
    office.name = "North Office";
    // The insert fills office.locationID, which the page is then pointed at.
    TableStore.insert("Location", office, "locationID");
    PersonHomePageDetails page = facade.readHomePageDetailsForModify(key);
    assertEquals(id, page.dtls.concernRoleID);
    // Registration sets no preferred office, so the ID starts at zero.
    assertEquals(0L, page.dtls.prefPublicOfficeID);
    page.dtls.prefPublicOfficeID = office.locationID;
    facade.modifyPersonHomePageDetails(page);

    // After the modify, the facade resolves the office name and the concern role stores its ID.
    assertEquals("North Office", facade.readHomePageDetailsForModify(key).dtls.prefPublicOfficeName);
    assertEquals(office.locationID,
      ConcernRoleFactory.newInstance().read(roleKey(id)).prefPublicOfficeID);

    // An office with closed status is refused, with its own message.
    LocationDtls closed = new LocationDtls();
    closed.locationStatus = norvora.codetable.LOCATIONSTATUS.CLOSED;
    TableStore.insert("Location", closed, "locationID");
    page.dtls.prefPublicOfficeID = closed.locationID;
    AppException e = assertThrows(AppException.class,
      () -> facade.modifyPersonHomePageDetails(page));
    assertEquals("BPOMAINTAINPERSON.ERR_PUBLIC_OFFICE_CLOSED", e.getMessage());

    // PDC off, a cancelled office record is refused too.
    pdc(false);
    LocationDtls cancelled = new LocationDtls();
    cancelled.statusCode = RECORDSTATUS.CANCELLED;
    TableStore.insert("Location", cancelled, "locationID");
    PDCPersonDetails details = new PDCPersonDetails();
    // The role and person records are copied into the details so that only the preferred office
    // differs from what is stored.
    details.assign(ConcernRoleFactory.newInstance().read(roleKey(id)));
    details.assign(person(id));
    details.prefPublicOfficeID = cancelled.locationID;
    e = assertThrows(AppException.class,
      () -> norvora.pdc.fact.PDCPersonFactory.newInstance().modify(details));
    assertEquals("BPOMAINTAINPERSON.ERR_PUBLIC_OFFICE_CANCELED", e.getMessage());
  }

  @Test
  void modifyPersonChangesEvidenceWithPdcOnAndRecordsWithPdcOff() throws Exception {
    for (boolean on : new boolean[] {true, false}) {
      pdc(on);
      // Concatenating the boolean gives a different passport value for each pass, which keeps the
      // two registrations from overlapping.
      long id = registerAnn("P-5" + on);
      PDCPersonDetails details = new PDCPersonDetails();
      details.assign(ConcernRoleFactory.newInstance().read(roleKey(id)));
      details.assign(person(id));
      details.firstForename = "Ann";
      details.surname = "Leeson";
      details.gender = GENDER.MALE;
      details.preferredLanguage = "LNG2";
      // The process-layer modify updates the role name, language and gender on either path; with
      // PDC on, the gender and name evidence change as well.
      norvora.pdc.fact.PDCPersonFactory.newInstance().modify(details);

      ConcernRoleDtls role = ConcernRoleFactory.newInstance().read(roleKey(id));
      assertEquals("Ann Leeson", role.concernRoleName);
      assertEquals("LNG2", role.preferredLanguage);
      assertEquals(CONCERNROLESTATUS.CURRENT, role.statusCode);
      assertEquals(GENDER.MALE, person(id).gender);
      if (on) {
        long caseID = pdcCase(id);
        assertEquals(GENDER.MALE, activeValue(caseID, PDCConst.PDCGENDER, "gender"));
        assertEquals("Leeson", activeValue(caseID, PDCConst.PDCNAME, "lastName"));
      }

      // Reloads the stored role so the second modify starts from what the first one wrote.
      details.assign(ConcernRoleFactory.newInstance().read(roleKey(id)));
      // A verified date of death of today closes the role and sets its end date to today.
      details.dateOfDeath = Date.getCurrentDate();
      details.dateOfDeathVerInd = true;
      norvora.pdc.fact.PDCPersonFactory.newInstance().modify(details);
      role = ConcernRoleFactory.newInstance().read(roleKey(id));
      assertEquals(CONCERNROLESTATUS.CLOSED, role.statusCode);
      assertEquals(Date.getCurrentDate(), role.endDate);
    }
  }

  @Test
  void demographicsOutsideThePdcReadAndModify() throws Exception {
    long id = registerAnn("P-600");
    PDCPerson facade = PDCPersonFactory.newInstance();
    PersonKey key = new PersonKey();
    key.concernRoleID = id;
    // Reads the demographics that are kept outside the PDC, keyed by concern role.
    ReadPersonDemographicDetails read = facade.readNonPDCDemographicData(key);
    assertEquals(id, read.concernRoleID);
    assertEquals("NAT1", read.nationalityCode);

    PersonDemographicPageDetails page = new PersonDemographicPageDetails();
    // Starts from what was read, so the modify changes only marital status and place of birth.
    page.assign(read);
    page.maritalStatusCode = "MS2";
    page.placeOfBirth = "Cork";
    facade.modifyNonPDCDemographicData(page);

    read = facade.readNonPDCDemographicData(key);
    assertEquals("MS2", read.maritalStatusCode);
    assertEquals("Cork", read.placeOfBirth);
    // Nationality and gender keep their registered values.
    assertEquals("NAT1", read.nationalityCode);
    assertEquals(GENDER.FEMALE, person(id).gender);
  }

  @Test
  void participantDataCaseMadeOnDemandConvertsTheExistingRecords() throws Exception {
    // Registers with PDC off so the person has records but no case, then turns PDC on.
    pdc(false);
    long id = registerAnn("P-700");
    pdc(true);
    // The create-on-demand property is set only inside try, and cleared in finally because
    // PDCTestBase clears only the PDC-enabled property.
    System.setProperty(EnvVars.ENV_PARTICIPANT_CREATEPDC, "true");
    try {
      // With both properties on, the lookup creates the case and converts the existing records
      // into the same seven evidence types a registration with PDC on would make.
      long caseID = pdcCase(id);
      assertEquals(PERSON_EVIDENCE, active(caseID).keySet());
      assertEquals(GENDER.FEMALE, activeValue(caseID, PDCConst.PDCGENDER, "gender"));
      assertEquals("P-700", activeValue(caseID, PDCConst.PDCIDENTIFICATION, "alternateID"));
      // A second lookup returns the same case rather than creating another.
      assertEquals(caseID, pdcCase(id));
      // An explicit create for a person who already has a PDC fails with the case-exists message.
      InformationalException twice = assertThrows(InformationalException.class,
        () -> ParticipantDataCaseFactory.newInstance().createParticipantDataCase(roleKey(id)));
      assertTrue(twice.getMessage().contains("ERR_PDC_XRV_CASE_EXIST"), twice.getMessage());
    } finally {
      System.clearProperty(EnvVars.ENV_PARTICIPANT_CREATEPDC);
    }
    ConcernRoleDtls employer = new ConcernRoleDtls();
    employer.concernRoleType = CONCERNROLETYPE.EMPLOYER;
    ConcernRoleFactory.newInstance().pdcInsert(employer);
    // A create for an employer fails with the invalid-role-type message, which names the role
    // type.
    InformationalException notPerson = assertThrows(InformationalException.class,
      () -> ParticipantDataCaseFactory.newInstance().createParticipantDataCase(
        roleKey(employer.concernRoleID)));
    assertTrue(notPerson.getMessage().contains("ERR_PDC_FV_CREATE_CONCERN_ROLE_TYPE_INVALID Employer"),
      notPerson.getMessage());
  }
}
