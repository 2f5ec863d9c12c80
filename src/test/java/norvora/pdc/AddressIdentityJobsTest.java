/*
 * Exercises the participant data case address, alternate ID and alternate name operations end to
 * end, running most scenarios once with PDC switched on and once off through the base class's pdc
 * switch. Each test creates people with registerPerson, drives the PDC factories' insert, modify
 * and cancel calls, then reads the stored rows back through the core entity factories and, in PDC
 * mode, the active evidence through the evidence controller. Expected failures are matched by
 * message text in fails, and the private helpers build minimal detail structs.
 */
package norvora.pdc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import norvora.codetable.ALTERNATENAMETYPE;
import norvora.codetable.CONCERNROLEADDRESSTYPE;
import norvora.codetable.CONCERNROLEALTERNATEID;
import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.AddressFactory;
import norvora.core.fact.AlternateNameFactory;
import norvora.core.fact.ConcernRoleAddressFactory;
import norvora.core.fact.ConcernRoleAlternateIDFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.PersonFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtls;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.struct.AddressKey;
import norvora.core.struct.AlternateNameDtls;
import norvora.core.struct.AlternateNameKey;
import norvora.core.struct.CancelConcernRoleAltIDKey;
import norvora.core.struct.CancelPersonNameKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.ConcernRoleAddressDtls;
import norvora.core.struct.ConcernRoleAddressKey;
import norvora.core.struct.ConcernRoleAlternateIDDtls;
import norvora.core.struct.ConcernRoleAlternateIDKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.PersonDtls;
import norvora.core.struct.PersonKey;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.pdc.fact.PDCAddressFactory;
import norvora.pdc.fact.PDCAlternateIDFactory;
import norvora.pdc.fact.PDCAlternateNameFactory;
import norvora.pdc.fact.PDCUtilFactory;
import norvora.pdc.impl.PDCConst;
import norvora.pdc.struct.CancelParticipantAddressDetails;
import norvora.pdc.struct.ParticipantAddressDetails;
import norvora.pdc.struct.ParticipantAlternateIDDetails;
import norvora.pdc.struct.ParticipantAlternateNameDetails;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.Date;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** Address, alternate ID and alternate name insert / modify / cancel. */
class AddressIdentityJobsTest extends PDCTestBase {

  @Test
  void addressJobPdcOnAndOff() throws Exception {
    // Looping over true then false runs the same scenario in both modes; each pass registers its
    // own person, so the passes share no address rows.
    for (boolean on : new boolean[] {true, false}) {
      pdc(on);
      long person = registerPerson("Ann", "Lee");
      // first is the concern role address row of the address that is primary right after
      // registration, found by scanning for the matching addressID.
      long first = roleAddressOf(person, role(person).primaryAddressID);
      // PDC on: inserted as preferred, so it becomes primary; PDC off: not primary
      long second = PDCAddressFactory.newInstance()
        .insert(address(person, CONCERNROLEADDRESSTYPE.MAILING, "1 Oak St", on)).concernRoleAddressID;
      ConcernRoleAddressDtls row = roleAddress(second);
      assertEquals(person, row.concernRoleID);
      assertEquals(CONCERNROLEADDRESSTYPE.MAILING, row.typeCode);
      assertEquals(RECORDSTATUS.NORMAL, row.statusCode);
      assertTrue(addressData(row.addressID).contains("1 Oak St"));
      // The new row is primary exactly when it was inserted with primaryAddressInd set, so only in
      // the PDC on pass.
      assertEquals(on, row.addressID == role(person).primaryAddressID);
      if (on) {
        // In PDC on mode the registered private address evidence loses its preferred flag when the
        // new mailing one gains it, leaving one preferred address.
        assertEquals(Map.of(CONCERNROLEADDRESSTYPE.PRIVATE, "false", CONCERNROLEADDRESSTYPE.MAILING,
          "true"), preferredAddresses(person));
      }

      // The modify asks for primary in both passes, so afterwards the mailing address is primary
      // whatever the mode; in the off pass that is what lets the later cancel of first succeed,
      // since cancelling the primary address is refused there (see addressErrors).
      ParticipantAddressDetails modify = address(person, CONCERNROLEADDRESSTYPE.MAILING, "2 Elm St", true);
      modify.concernRoleAddressID = second;
      modify.concernRoleAddressVersionNo = row.versionNo;
      PDCAddressFactory.newInstance().modify(modify);
      row = roleAddress(second);
      assertTrue(addressData(row.addressID).contains("2 Elm St"));
      assertEquals(row.addressID, role(person).primaryAddressID);

      CancelParticipantAddressDetails cancel = new CancelParticipantAddressDetails();
      cancel.concernRoleAddressID = first;
      PDCAddressFactory.newInstance().cancel(cancel);
      assertEquals(RECORDSTATUS.CANCELLED, roleAddress(first).statusCode);
      if (on) {
        // Cancelling the private address drops its evidence from the active list, leaving only the
        // mailing one, still preferred.
        assertEquals(Map.of(CONCERNROLEADDRESSTYPE.MAILING, "true"), preferredAddresses(person));
      }
    }
  }

  /** A preferred address becomes primary; when it goes, private outranks a later mailing one. */
  @Test
  void addressPrimaryChoicePdcOn() throws Exception {
    // No pdc call here, so this runs in whatever mode PDCTestBase sets up for each test.
    long person = registerPerson("Cleo", "Hart");
    long privateAddress = role(person).primaryAddressID;
    ParticipantAddressDetails later = address(person, CONCERNROLEADDRESSTYPE.MAILING, "1 Oak St", false);
    // Starting tomorrow and not preferred, this mailing address does not take over as primary.
    later.startDate = Date.getCurrentDate().addDays(1);
    PDCAddressFactory.newInstance().insert(later);
    assertEquals(privateAddress, role(person).primaryAddressID);
    long business = PDCAddressFactory.newInstance()
      .insert(address(person, CONCERNROLEADDRESSTYPE.BUSINESS, "3 Mill Rd", true)).concernRoleAddressID;
    // The preferred business address becomes primary and the private evidence's preferredInd turns
    // to "false".
    assertEquals(roleAddress(business).addressID, role(person).primaryAddressID);
    assertEquals("false", preferredAddresses(person).get(CONCERNROLEADDRESSTYPE.PRIVATE));

    CancelParticipantAddressDetails cancel = new CancelParticipantAddressDetails();
    cancel.concernRoleAddressID = business;
    PDCAddressFactory.newInstance().cancel(cancel);
    // With the business address cancelled, primary returns to the private address rather than to
    // the mailing one that starts tomorrow.
    assertEquals(privateAddress, role(person).primaryAddressID);
  }

  @Test
  void addressErrors() throws Exception {
    // In PDC on mode the registered address is the person's only one, so cancelling it fails as
    // the final record.
    long pdcPerson = registerPerson("Dora", "Finch");
    CancelParticipantAddressDetails cancel = new CancelParticipantAddressDetails();
    cancel.concernRoleAddressID = roleAddressOf(pdcPerson, role(pdcPerson).primaryAddressID);
    fails("ERR_ADDRESS_RV_FINAL_RECORD_DELETE", () -> PDCAddressFactory.newInstance().cancel(cancel));

    // From here PDC is off. The same cancel struct is reused; this works because fails runs each
    // lambda at once, so it reads the field value set just before.
    pdc(false);
    long person = registerPerson("Edda", "Wynn");
    ParticipantAddressDetails noType = address(person, "", "1 Oak St", false);
    fails("ERR_ADDRESS_FV_TYPE_EMPTY", () -> PDCAddressFactory.newInstance().insert(noType));
    cancel.concernRoleAddressID = roleAddressOf(person, role(person).primaryAddressID);
    // With PDC off, cancelling the current primary address is refused outright.
    fails("ERR_ADDRESS_XRV_CANCEL_PRIMARY_ADDRESS", () -> PDCAddressFactory.newInstance().cancel(cancel));
    ParticipantAddressDetails unprimary = address(person, CONCERNROLEADDRESSTYPE.PRIVATE, "4 Bay Rd", false);
    unprimary.concernRoleAddressID = cancel.concernRoleAddressID;
    // Modifying the primary address row with primaryAddressInd false is refused, so the primary
    // cannot be dropped this way.
    fails("ERR_ADDRESS_FV_MODIFY_PRIMARY_ADDRESS_ID", () -> PDCAddressFactory.newInstance().modify(unprimary));
  }

  /** Activation validates unless broker and suppress flags are both set; lists keep one type. */
  @Test
  void addressValidationHandlerAndMultiEvidenceFilter() throws Exception {
    long person = registerPerson("Fay", "Gill");
    ParticipantAddressDetails ended = address(person, CONCERNROLEADDRESSTYPE.MAILING, "1 Oak St", false);
    // An end date of yesterday falls before the start date of today, so the from/to date check
    // applies.
    ended.endDate = Date.getCurrentDate().addDays(-1);
    TransactionInfo.setFacadeScopeObject("norvora.evidencebroker.sl.impl.EvidenceBrokerDP", true);
    // Setting only the evidence broker flag is not enough: the insert still fails on the date
    // check.
    fails("ERR_GENERAL_XFV_FROM_DATE_TO_DATE", () -> PDCAddressFactory.newInstance().insert(ended));
    // the flags live for one transaction: the evidence broker's call sets both
    long key = TransactionInfo.run(false, () -> {
      TransactionInfo.setFacadeScopeObject("norvora.evidencebroker.sl.impl.EvidenceBrokerDP", true);
      TransactionInfo.setFacadeScopeObject("ShouldSuppressEvidenceActivationValidations", true);
      // With both flags set inside one transaction the reversed date range is accepted and the row
      // is stored with NORMAL status.
      return PDCAddressFactory.newInstance().insert(ended).concernRoleAddressID;
    });
    assertEquals(RECORDSTATUS.NORMAL, roleAddress(key).statusCode);

    // a mailing address is offered for modifying with the other mailing one, not the private one
    PDCAddressFactory.newInstance().insert(address(person, CONCERNROLEADDRESSTYPE.MAILING, "2 Elm St", false));
    EvidenceDescriptorKey mailing = new EvidenceDescriptorKey();
    // activeAddresses keeps one evidence per address type, so with two mailing addresses this is
    // whichever mailing one listActive returned last.
    mailing.evidenceDescriptorID =
      activeAddresses(person).get(CONCERNROLEADDRESSTYPE.MAILING).evidenceDescriptorID;
    List<String> fellows = new ArrayList<>();
    for (ECActiveEvidenceDtls e : ((EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance()).listMultiModify(mailing).dtls) {
      fellows.add(evidence(e).getAttribute("addressType").getValue());
    }
    // listMultiModify returns exactly one evidence and it is a mailing address; the private
    // address is left out.
    assertEquals(List.of(CONCERNROLEADDRESSTYPE.MAILING), fellows);
  }

  @Test
  void alternateIDJobPdcOnAndOff() throws Exception {
    // IDs carry the mode as a suffix, e.g. "P1true" and "P1false", so the two passes never insert
    // the same passport number.
    for (boolean on : new boolean[] {true, false}) {
      pdc(on);
      long person = registerPerson("Gina", "Holt");
      // reference is the primary alternate ID given at registration, which the PDC on pass expects
      // back after the cancel.
      String reference = role(person).primaryAlternateID;
      long passport = PDCAlternateIDFactory.newInstance()
        .insert(alternateID(person, "P1" + on, true)).concernRoleAlternateID;
      ConcernRoleAlternateIDDtls row = alternateIDRow(passport);
      assertEquals(person, row.concernRoleID);
      assertEquals(CONCERNROLEALTERNATEID.PASSPORTNUMBER, row.typeCode);
      assertEquals(RECORDSTATUS.NORMAL, row.statusCode);
      // Inserting the passport as primary replaces the concern role's primary alternate ID in both
      // modes.
      assertEquals("P1" + on, role(person).primaryAlternateID);

      ParticipantAlternateIDDetails modify = alternateID(person, "P2" + on, true);
      modify.concernRoleAlternateID = passport;
      modify.statusCode = row.statusCode;
      PDCAlternateIDFactory.newInstance().modify(modify);
      assertEquals("P2" + on, alternateIDRow(passport).alternateID);
      assertEquals("P2" + on, role(person).primaryAlternateID);
      // The modify keeps the concern role row and the person row in step: both now show the new
      // ID.
      assertEquals("P2" + on, personRow(person).primaryAlternateID);

      CancelConcernRoleAltIDKey cancel = new CancelConcernRoleAltIDKey();
      cancel.concernRoleAlternateID = passport;
      // The version number is read just before the cancel, after the modify has changed the row.
      cancel.versionNo = alternateIDRow(passport).versionNo;
      if (on) {
        // the primary goes: the remaining reference number takes its place
        PDCAlternateIDFactory.newInstance().cancel(cancel);
        assertEquals(RECORDSTATUS.CANCELLED, alternateIDRow(passport).statusCode);
        assertEquals(reference, role(person).primaryAlternateID);
      } else {
        // With PDC off the primary alternate ID cannot be cancelled, so the passport stays NORMAL
        // and still holds "P2false".
        fails("ERR_CONCERNROLEALTID_XRV_PRIMARYALTID_ACTIVE",
          () -> PDCAlternateIDFactory.newInstance().cancel(cancel));
        assertEquals(RECORDSTATUS.NORMAL, alternateIDRow(passport).statusCode);
      }
    }
    // PDC off: the passport the PDC on person holds cannot be given to another person
    long other = registerPerson("Hana", "Iles");
    // After the loop PDC is off, and "P2false" is still active on the person from the second pass
    // because its cancel was refused, so giving the same passport number to another person fails.
    fails("ERR_CONCERNROLEALTID_XRV_ID_TYPE_CONCERNTYPE_OVERLAP",
      () -> PDCAlternateIDFactory.newInstance().insert(alternateID(other, "P2false", false)));
    ParticipantAlternateIDDetails ended = alternateID(other, "P9", true);
    ended.startDate = Date.getCurrentDate().addDays(-30);
    ended.endDate = Date.getCurrentDate().addDays(-1);
    // Starting 30 days ago and ending yesterday, the whole range lies in the past, so the insert
    // is refused.
    fails("ERR_CONCERNROLEALTID_FV_DATE_PASSED",
      () -> PDCAlternateIDFactory.newInstance().insert(ended));
  }

  @Test
  void alternateNameJobPdcOnAndOff() throws Exception {
    for (boolean on : new boolean[] {true, false}) {
      pdc(on);
      long person = registerPerson("Ida", "Ray");
      // registered is the person's primary name ID right after registration.
      long registered = primaryName(person);
      long alias = PDCAlternateNameFactory.newInstance()
        .insert(name(person, ALTERNATENAMETYPE.ALIAS, "Dee", "Ray")).alternateNameID;
      AlternateNameDtls row = nameRow(alias);
      assertEquals(person, row.concernRoleID);
      // fullName joins forename and surname with one space: "Dee" and "Ray" give "Dee Ray".
      assertEquals("Dee Ray", row.fullName);
      assertEquals(RECORDSTATUS.NORMAL, row.nameStatus);
      long preferred = PDCAlternateNameFactory.newInstance()
        .insert(name(person, ALTERNATENAMETYPE.PREFERRED, "Ida", "Rae")).alternateNameID;
      // Adding a preferred name changes the concern role name in both modes, even in PDC on mode
      // where it does not become the primary name.
      assertEquals("Ida Rae", role(person).concernRoleName);
      // PDC on: the handler ranks registered first; PDC off: a new preferred name is primary
      assertEquals(on ? registered : preferred, primaryName(person));

      ParticipantAlternateNameDetails modify = name(person, ALTERNATENAMETYPE.ALIAS, "Dee", "Roy");
      modify.alternateNameID = alias;
      modify.nameStatus = RECORDSTATUS.NORMAL;
      // The modify carries the status and the stored version number of the row read after the
      // insert.
      modify.versionNo = row.versionNo;
      PDCAlternateNameFactory.newInstance().modify(modify);
      assertEquals("Dee Roy", nameRow(alias).fullName);

      CancelPersonNameKey cancel = new CancelPersonNameKey();
      cancel.alternateNameID = alias;
      cancel.versionNo = nameRow(alias).versionNo;
      PDCAlternateNameFactory.newInstance().cancel(cancel);
      assertEquals(RECORDSTATUS.CANCELLED, nameRow(alias).nameStatus);
      if (on) {
        // the refused cancel of the registered name changes nothing: it stays modifiable
        cancel.alternateNameID = registered;
        cancel.versionNo = nameRow(registered).versionNo;
        fails("ERR_NAME_FV_REG_NAME_DELETE", () -> PDCAlternateNameFactory.newInstance().cancel(cancel));
        ParticipantAlternateNameDetails rename = name(person, ALTERNATENAMETYPE.REGISTERED, "Ida", "Reay");
        rename.alternateNameID = registered;
        rename.nameStatus = RECORDSTATUS.NORMAL;
        rename.versionNo = nameRow(registered).versionNo;
        PDCAlternateNameFactory.newInstance().modify(rename);
        assertEquals("Ida Reay", nameRow(registered).fullName);
        // a person's only name, made an alias, can be cancelled; the primary stays as it was
        long only = registerPerson("Ida", "Ray");
        // rename is reused: it still carries "Ida" and "Reay", now pointed at the new person's
        // primary name and retyped as an alias.
        rename.concernRoleID = only;
        rename.alternateNameID = primaryName(only);
        rename.nameType = ALTERNATENAMETYPE.ALIAS;
        rename.versionNo = nameRow(rename.alternateNameID).versionNo;
        PDCAlternateNameFactory.newInstance().modify(rename);
        cancel.alternateNameID = primaryName(only);
        cancel.versionNo = nameRow(cancel.alternateNameID).versionNo;
        PDCAlternateNameFactory.newInstance().cancel(cancel);
        assertEquals(RECORDSTATUS.CANCELLED, nameRow(cancel.alternateNameID).nameStatus);
        // The person's primaryAlternateNameID still points at the cancelled row.
        assertEquals(cancel.alternateNameID, primaryName(only));
      }
    }
    long person = registerPerson("Jo", "Kay");
    // An alias with an empty surname is rejected; this runs in the mode the loop left, PDC off.
    fails("ERR_PERSON_XFV_FORENAME_OR_SURNAME_EMPTY", () -> PDCAlternateNameFactory.newInstance()
      .insert(name(person, ALTERNATENAMETYPE.ALIAS, "Jo", "")));
  }

  /**
   * Passes if call throws any Exception whose message contains entry; String.valueOf turns a null
   * message into "null" so the check fails rather than throwing, and e.toString() is shown on
   * failure.
   */
  private static void fails(String entry, Executable call) {
    Exception e = assertThrows(Exception.class, call);
    assertTrue(String.valueOf(e.getMessage()).contains(entry), e.toString());
  }

  /**
   * Builds an address starting today as newline separated KEY=value lines; street "1 Oak St" gives
   * "LAYOUT=US\nADD1=1 Oak St\nCITY=Springfield\nZIP=12345\nCOUNTRY=US", which is why the tests
   * check stored data with contains(street).
   */
  private static ParticipantAddressDetails address(long person, String type, String street,
    boolean primary) {
    ParticipantAddressDetails d = new ParticipantAddressDetails();
    d.concernRoleID = person;
    d.typeCode = type;
    d.addressData = "LAYOUT=US\nADD1=" + street + "\nCITY=Springfield\nZIP=12345\nCOUNTRY=US";
    d.startDate = Date.getCurrentDate();
    d.primaryAddressInd = primary;
    return d;
  }

  /**
   * Every alternate ID built here is a passport number starting today; only the person, ID text
   * and primary flag vary.
   */
  private static ParticipantAlternateIDDetails alternateID(long person, String id, boolean primary) {
    ParticipantAlternateIDDetails d = new ParticipantAlternateIDDetails();
    d.concernRoleID = person;
    d.typeCode = CONCERNROLEALTERNATEID.PASSPORTNUMBER;
    d.alternateID = id;
    d.startDate = Date.getCurrentDate();
    d.primaryAlternateInd = primary;
    return d;
  }

  /**
   * Sets only the type, forename and surname; the other name fields keep their empty defaults.
   */
  private static ParticipantAlternateNameDetails name(long person, String type, String first,
    String last) {
    ParticipantAlternateNameDetails d = new ParticipantAlternateNameDetails();
    d.concernRoleID = person;
    d.nameType = type;
    d.firstForename = first;
    d.surname = last;
    return d;
  }

  /** The active PDC address evidence of the person, by address type. */
  private static Map<String, ECActiveEvidenceDtls> activeAddresses(long person) throws Exception {
    // Finds the person's PDC case from the concern role, then keeps only active evidence of the
    // PDC address type, keyed by its addressType attribute; the TreeMap sorts by type, and a later
    // evidence of the same type replaces an earlier one.
    ConcernRoleKey key = new ConcernRoleKey();
    key.concernRoleID = person;
    CaseKey caseKey = new CaseKey();
    caseKey.caseID = PDCUtilFactory.newInstance().getPDCCaseIDCaseParticipantRoleID(key).caseID;
    Map<String, ECActiveEvidenceDtls> map = new TreeMap<>();
    for (ECActiveEvidenceDtls a : ((EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance()).listActive(caseKey).dtls) {
      if (a.evidenceType.equals(PDCConst.PDCADDRESS)) {
        map.put(evidence(a).getAttribute("addressType").getValue(), a);
      }
    }
    return map;
  }

  /**
   * Reads the full evidence object by ID and type and casts it, so it assumes dynamic evidence.
   */
  private static DynamicEvidenceDataDetails evidence(ECActiveEvidenceDtls active) throws Exception {
    EIEvidenceKey key = new EIEvidenceKey();
    key.evidenceID = active.evidenceID;
    key.evidenceType = active.evidenceType;
    return (DynamicEvidenceDataDetails) ((EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance()).readEvidence(key).evidenceObject;
  }

  /** The preferredInd of each active PDC address evidence, by address type. */
  private static Map<String, String> preferredAddresses(long person) throws Exception {
    // Values are the attribute text, so tests compare against "true" and "false"; Map.equals lets
    // these TreeMaps match Map.of in the assertions.
    Map<String, String> map = new TreeMap<>();
    for (Map.Entry<String, ECActiveEvidenceDtls> e : activeAddresses(person).entrySet()) {
      map.put(e.getKey(), evidence(e.getValue()).getAttribute("preferredInd").getValue());
    }
    return map;
  }

  private static long roleAddressOf(long person, long addressID) {
    // Scans every stored ConcernRoleAddress row and returns the first that links person to
    // addressID; no match fails the test with AssertionError.
    for (ConcernRoleAddressDtls r : norvora.util.dataaccess.TableStore.all("ConcernRoleAddress",
      ConcernRoleAddressDtls.class)) {
      if (r.concernRoleID == person && r.addressID == addressID) {
        return r.concernRoleAddressID;
      }
    }
    throw new AssertionError("no concern role address for address " + addressID);
  }

  /**
   * personRow, role, roleAddress, addressData, alternateIDRow and nameRow each read one row by its
   * key through the matching core entity factory.
   */
  private static PersonDtls personRow(long id) throws Exception {
    PersonKey k = new PersonKey();
    k.concernRoleID = id;
    return PersonFactory.newInstance().read(k);
  }

  private static ConcernRoleDtls role(long id) throws Exception {
    ConcernRoleKey k = new ConcernRoleKey();
    k.concernRoleID = id;
    return ConcernRoleFactory.newInstance().read(k);
  }

  private static ConcernRoleAddressDtls roleAddress(long id) throws Exception {
    ConcernRoleAddressKey k = new ConcernRoleAddressKey();
    k.concernRoleAddressID = id;
    return ConcernRoleAddressFactory.newInstance().read(k);
  }

  private static String addressData(long id) throws Exception {
    AddressKey k = new AddressKey();
    k.addressID = id;
    return AddressFactory.newInstance().read(k).addressData;
  }

  private static ConcernRoleAlternateIDDtls alternateIDRow(long id) throws Exception {
    ConcernRoleAlternateIDKey k = new ConcernRoleAlternateIDKey();
    k.concernRoleAlternateID = id;
    return ConcernRoleAlternateIDFactory.newInstance().read(k);
  }

  private static AlternateNameDtls nameRow(long id) throws Exception {
    AlternateNameKey k = new AlternateNameKey();
    k.alternateNameID = id;
    return AlternateNameFactory.newInstance().read(k);
  }

  /**
   * The person's primaryAlternateNameID, the name row the tests treat as primary.
   */
  private static long primaryName(long person) throws Exception {
    PersonKey k = new PersonKey();
    k.concernRoleID = person;
    return PersonFactory.newInstance().read(k).primaryAlternateNameID;
  }
}
