/*
 * Tests insert, modify and cancel of a participant's phone numbers, email addresses and bank
 * accounts through the PDC factories, several of them with PDC both on and off. Each record is a
 * link row tied to the concern role plus a separate row holding the value. Helpers read both rows
 * from the link ID that insert returns. Assertions check the value row and its status, and which
 * record the concern role names as primary. With PDC on they also check the active evidence of the
 * matching type on the participant data case. Further tests check which catalogue entry each rule
 * violation reports, and use reflection to check how the phone-number multi-evidence filter groups
 * records by phone type.
 */
package norvora.pdc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import norvora.codetable.*;
import norvora.core.fact.*;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.impl.MultiEvidenceFilters;
import norvora.core.sl.infrastructure.impl.MultiEvidenceFiltersImpl;
import norvora.core.sl.struct.MultiEvidenceDtls;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtls;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.struct.*;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.pdc.fact.*;
import norvora.pdc.impl.PDCConst;
import norvora.pdc.struct.*;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.type.Date;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Bank account, email address and phone number insert / modify / cancel. */
class ContactJobsTest extends PDCTestBase {

  /**
   * This date is used as each phone number's start date, while email addresses and bank accounts
   * start on the current date.
   */
  private static final Date kLastYear = Date.getCurrentDate().addDays(-365);

  @ParameterizedTest(name = "PDC on: {0}")
  @ValueSource(booleans = {true, false})
  void phoneNumber(boolean on) throws Exception {
    pdc(on);
    long ann = registerPerson("Ann", "Lee");
    // Each insert returns the link row ID, and two numbers give two distinct IDs.
    long business = insertPhone(ann, PHONETYPE.BUSINESS, "555-1000");
    long personal = insertPhone(ann, PHONETYPE.PERSONAL, "555-2000");
    assertNotEquals(0L, business);
    assertNotEquals(business, personal);
    // The link row points back to the concern role named on insert.
    assertEquals(ann, phoneLink(personal).concernRoleID);
    // PDC on: the handler ranks the personal number first; PDC off: the first number stays
    assertEquals(phoneOf(on ? personal : business).phoneNumberID,
      concernRole(ann).primaryPhoneNumberID);

    ParticipantPhoneDetails change = phoneDetails(ann, PHONETYPE.MOBILE, "555-1999");
    // Modify finds the record by its link ID. The rest of the details carry the new values, here
    // including a new type.
    change.concernRolePhoneNumberID = business;
    PDCPhoneNumberFactory.newInstance().modify(change);
    assertEquals("555-1999", phoneOf(business).phoneNumber);
    assertEquals(PHONETYPE.MOBILE, phoneLink(business).typeCode);

    CancelConcernRolePhoneKey cancel = new CancelConcernRolePhoneKey();
    cancel.concernRolePhoneNumberID = personal;
    PDCPhoneNumberFactory.newInstance().cancel(cancel);
    // Cancel marks the value row as cancelled rather than deleting it, and the remaining business
    // number holds primary in both modes.
    assertEquals(RECORDSTATUS.CANCELLED, phoneOf(personal).statusCode);
    assertEquals(RECORDSTATUS.NORMAL, phoneOf(business).statusCode);
    assertEquals(phoneOf(business).phoneNumberID, concernRole(ann).primaryPhoneNumberID);
    if (on) {
      // Only one phone evidence stays active: the cancelled number's is gone, and the modified
      // number's carries the new value.
      List<DynamicEvidenceDataDetails> phones = activeEvidence(ann, PDCConst.PDCPHONENUMBER);
      assertEquals(1, phones.size());
      assertEquals("555-1999", phones.get(0).getAttribute("phoneNumber").getValue());
    }
  }

  @ParameterizedTest(name = "PDC on: {0}")
  @ValueSource(booleans = {true, false})
  void emailAddress(boolean on) throws Exception {
    pdc(on);
    long ann = registerPerson("Ann", "Lee");
    // Only the second email is flagged primary, and the concern role takes it as primary in both
    // modes.
    long work = insertEmail(ann, EMAILTYPE.BUSINESS, "ann@work.example", false);
    long home = insertEmail(ann, EMAILTYPE.PERSONAL, "ann@home.example", true);
    assertEquals(ann, emailLink(home).concernRoleID);
    assertEquals(emailOf(home).emailAddressID, concernRole(ann).primaryEmailAddressID);

    ParticipantEmailAddressDetails change =
      emailDetails(ann, EMAILTYPE.BUSINESS, "ann@job.example", false);
    change.concernRoleEmailAddressID = work;
    PDCEmailAddressFactory.newInstance().modify(change);
    assertEquals("ann@job.example", emailOf(work).emailAddress);

    CancelConcernRoleEmailKey cancel = new CancelConcernRoleEmailKey();
    cancel.concernRoleEmailAddressID = work;
    // The key carries the current version numbers of both the link row and the value row, read
    // just before the cancel.
    cancel.concernRoleEmailAddressVersionNo = emailLink(work).versionNo;
    cancel.emailAddressVersionNo = emailOf(work).versionNo;
    PDCEmailAddressFactory.newInstance().cancel(cancel);
    assertEquals(RECORDSTATUS.CANCELLED, emailOf(work).statusCode);
    assertEquals(emailOf(home).emailAddressID, concernRole(ann).primaryEmailAddressID);
    if (on) {
      List<DynamicEvidenceDataDetails> emails = activeEvidence(ann, PDCConst.PDCEMAILADDRESS);
      assertEquals(1, emails.size());
      assertEquals("ann@home.example", emails.get(0).getAttribute("emailAddress").getValue());
    }
  }

  @ParameterizedTest(name = "PDC on: {0}")
  @ValueSource(booleans = {true, false})
  void bankAccount(boolean on) throws Exception {
    pdc(on);
    long ann = registerPerson("Ann", "Lee");
    // The second account is flagged primary. A newly inserted account comes back with open status.
    long savings = insertBank(ann, BANKACCOUNTTYPE.PERSONALDEPOSIT, "11111111", false);
    long current = insertBank(ann, BANKACCOUNTTYPE.PERSONALCURRENT, "22222222", true);
    assertEquals(BANKACCOUNTSTATUS.OPEN, bankOf(current).bankAccountStatus);
    assertEquals(bankOf(current).bankAccountID, concernRole(ann).primaryBankAccountID);

    ParticipantBankAccountDetails change =
      bankDetails(ann, BANKACCOUNTTYPE.PERSONALDEPOSIT, "11111111", false);
    change.name = "Ann Lee savings";
    change.concernRoleBankAccountID = savings;
    PDCBankAccountFactory.newInstance().modify(change);
    assertEquals("Ann Lee savings", bankOf(savings).name);

    CancelConcernRoleBankAccountKey cancel = new CancelConcernRoleBankAccountKey();
    cancel.concernRoleBankAccountID = savings;
    // The bank cancel key takes the value row's current version number.
    cancel.versionNo = bankOf(savings).versionNo;
    PDCBankAccountFactory.newInstance().cancel(cancel);
    assertEquals(RECORDSTATUS.CANCELLED, bankOf(savings).statusCode);
    assertEquals(bankOf(current).bankAccountID, concernRole(ann).primaryBankAccountID);
    if (on) {
      List<DynamicEvidenceDataDetails> accounts = activeEvidence(ann, PDCConst.PDCBANKACCOUNT);
      assertEquals(1, accounts.size());
      assertEquals("22222222", accounts.get(0).getAttribute("accountNumber").getValue());
    }
  }

  @Test
  void removingThePreferredRecordHandsPrimaryToALiveOne() throws Exception {
    // PDC is left at the base class setting. The evidence check below finds phone evidence, which
    // shows the setting is on.
    long ann = registerPerson("Ann", "Lee");
    long business = insertPhone(ann, PHONETYPE.BUSINESS, "555-1000");
    long mobile = insertPhone(ann, PHONETYPE.MOBILE, "555-2000");
    // modifying the primary number marks its evidence preferred
    ParticipantPhoneDetails change = phoneDetails(ann, PHONETYPE.MOBILE, "555-2999");
    change.concernRolePhoneNumberID = mobile;
    PDCPhoneNumberFactory.newInstance().modify(change);
    // preferredInd is held as text on the dynamic evidence, so the check compares it with the
    // string "true".
    assertTrue(activeEvidence(ann, PDCConst.PDCPHONENUMBER).stream().anyMatch(
      e -> "true".equals(e.getAttribute("preferredInd").getValue())));
    CancelConcernRolePhoneKey cancelPhone = new CancelConcernRolePhoneKey();
    cancelPhone.concernRolePhoneNumberID = mobile;
    PDCPhoneNumberFactory.newInstance().cancel(cancelPhone);
    // Cancelling the preferred mobile number moves primary to the remaining business number.
    assertEquals(phoneOf(business).phoneNumberID, concernRole(ann).primaryPhoneNumberID);

    long work = insertEmail(ann, EMAILTYPE.BUSINESS, "ann@work.example", false);
    long home = insertEmail(ann, EMAILTYPE.PERSONAL, "ann@home.example", true);
    CancelConcernRoleEmailKey cancelEmail = new CancelConcernRoleEmailKey();
    cancelEmail.concernRoleEmailAddressID = home;
    // The key has no version numbers set, and the cancel still succeeds. Primary then passes from
    // the flagged home email to the work email.
    PDCEmailAddressFactory.newInstance().cancel(cancelEmail);
    assertEquals(emailOf(work).emailAddressID, concernRole(ann).primaryEmailAddressID);

    long savings = insertBank(ann, BANKACCOUNTTYPE.PERSONALDEPOSIT, "11111111", false);
    long current = insertBank(ann, BANKACCOUNTTYPE.PERSONALCURRENT, "22222222", true);
    CancelConcernRoleBankAccountKey cancelBank = new CancelConcernRoleBankAccountKey();
    cancelBank.concernRoleBankAccountID = current;
    // Cancelling the flagged primary account hands primary to the savings account.
    PDCBankAccountFactory.newInstance().cancel(cancelBank);
    assertEquals(bankOf(savings).bankAccountID, concernRole(ann).primaryBankAccountID);
  }

  // Rules and error paths ----------------------------------------------------------------------

  @Test
  void mistakesAreReportedByTheirMessage() throws Exception {
    // Every rule below is checked with PDC off.
    pdc(false);
    long bob = registerPerson("Bob", "Kerr");
    // an email may not start before the person does
    ParticipantEmailAddressDetails early =
      emailDetails(bob, EMAILTYPE.PERSONAL, "bob@home.example", false);
    early.startDate = Date.fromISO8601("1970-01-01");
    // The check passes when the exception message names this catalogue entry.
    assertFails("ERR_CONCERNROLE_XRV_PERSON_START_DATE",
      () -> PDCEmailAddressFactory.newInstance().insert(early));

    // the primary email cannot be cancelled while another one is live
    long home = insertEmail(bob, EMAILTYPE.PERSONAL, "bob@home.example", false);
    // The first email became primary although it was not flagged, and that is why the cancel below
    // fails while this second email is live.
    insertEmail(bob, EMAILTYPE.BUSINESS, "bob@work.example", false);
    CancelConcernRoleEmailKey cancelEmail = new CancelConcernRoleEmailKey();
    cancelEmail.concernRoleEmailAddressID = home;
    assertFails("ERR_PRIMARYEMAIL_CANCEL_FAILURE",
      () -> PDCEmailAddressFactory.newInstance().cancel(cancelEmail));

    // the same bank account cannot be added twice
    insertBank(bob, BANKACCOUNTTYPE.PERSONALCURRENT, "55555555", false);
    // The type and account number are the same as those of the account just inserted.
    assertFails("ERR_BANKACCOUNT_XRV_ACCEXISTS_ALREADY",
      () -> insertBank(bob, BANKACCOUNTTYPE.PERSONALCURRENT, "55555555", false));

    // a cancelled phone number can be neither cancelled again nor modified
    long phone = insertPhone(bob, PHONETYPE.MOBILE, "555-5000");
    CancelConcernRolePhoneKey cancelPhone = new CancelConcernRolePhoneKey();
    cancelPhone.concernRolePhoneNumberID = phone;
    // The first cancel succeeds. Reusing the same key afterwards fails, and so does a modify.
    PDCPhoneNumberFactory.newInstance().cancel(cancelPhone);
    assertFails("ERR_GENERAL_FV_RECORD_ALREADY_CANCELLED",
      () -> PDCPhoneNumberFactory.newInstance().cancel(cancelPhone));
    ParticipantPhoneDetails change = phoneDetails(bob, PHONETYPE.MOBILE, "555-5111");
    change.concernRolePhoneNumberID = phone;
    assertFails("ERR_GENERAL_FV_NO_MODIFY_RECORD_CANCELLED",
      () -> PDCPhoneNumberFactory.newInstance().modify(change));
  }

  @Test
  void phoneNumberMultiEvidenceFilterKeepsToThePhoneType() throws Exception {
    long ann = registerPerson("Ann", "Lee");
    insertPhone(ann, PHONETYPE.BUSINESS, "555-1000");
    insertPhone(ann, PHONETYPE.BUSINESS, "555-1001");
    insertPhone(ann, PHONETYPE.MOBILE, "555-2000");
    // listActive is expected to follow insertion order: index 0 and 1 are the business numbers and
    // index 2 is the mobile, which the expected list below depends on.
    List<ECActiveEvidenceDtls> phones = active(ann, PDCConst.PDCPHONENUMBER);
    // The filters are bound in Guice as a map keyed by evidence type. The anonymous TypeLiteral is
    // what lets the generic map type be named.
    Map<String, MultiEvidenceFilters> filters = GuiceWrapper.getInjector().getInstance(
      Key.get(new TypeLiteral<Map<String, MultiEvidenceFilters>>() { }));
    MultiEvidenceFilters filter = filters.get(PDCConst.PDCPHONENUMBER);
    // the host works from its own package on the record in context
    Field current = MultiEvidenceFiltersImpl.class.getDeclaredField("currentEvidence");
    current.setAccessible(true);
    // The first business number becomes the record the filter compares against.
    current.set(filter, evidence(phones.get(0)));
    // Both the modify step and the discard step must give the same answer.
    for (String step : new String[] {"excludeEvidenceFromMultiModify",
      "excludeEvidenceFromMultiDiscard"}) {
      Method exclude = MultiEvidenceFiltersImpl.class.getDeclaredMethod(step,
        MultiEvidenceDtls.class);
      exclude.setAccessible(true);
      List<Boolean> excluded = new ArrayList<Boolean>();
      for (ECActiveEvidenceDtls phone : phones) {
        MultiEvidenceDtls record = new MultiEvidenceDtls();
        // Only the descriptor ID is filled in, and that is enough for the filter to decide by
        // phone type.
        record.evidenceDescriptorID = phone.evidenceDescriptorID;
        excluded.add((Boolean) exclude.invoke(filter, record));
      }
      // Numbers of the same type as the current record are kept, and the mobile number is
      // excluded.
      assertEquals(List.of(false, false, true), excluded, step);
    }
  }

  // Helpers ------------------------------------------------------------------------------------

  private static ParticipantPhoneDetails phoneDetails(long concernRoleID, String type,
    String number) {
    // The area code is fixed. The caller sets concernRolePhoneNumberID before passing these
    // details to modify.
    ParticipantPhoneDetails details = new ParticipantPhoneDetails();
    details.concernRoleID = concernRoleID;
    details.typeCode = type;
    details.phoneAreaCode = "01";
    details.phoneNumber = number;
    details.startDate = kLastYear;
    return details;
  }

  private static long insertPhone(long concernRoleID, String type, String number)
    throws Exception {
    // Returns the link row ID, not the phone number ID, which is the form phoneOf and phoneLink
    // expect.
    return PDCPhoneNumberFactory.newInstance().insert(phoneDetails(concernRoleID, type, number))
      .concernRolePhoneNumberID;
  }

  /** The phone number row behind a link row. */
  private static PhoneNumberDtls phoneOf(long concernRolePhoneNumberID) throws Exception {
    PhoneNumberKey phoneKey = new PhoneNumberKey();
    // Two reads are needed: the link row supplies phoneNumberID, then the phone number row itself
    // is read.
    phoneKey.phoneNumberID = phoneLink(concernRolePhoneNumberID).phoneNumberID;
    return PhoneNumberFactory.newInstance().read(phoneKey);
  }

  private static ConcernRolePhoneNumberDtls phoneLink(long concernRolePhoneNumberID)
    throws Exception {
    ConcernRolePhoneNumberKey key = new ConcernRolePhoneNumberKey();
    key.concernRolePhoneNumberID = concernRolePhoneNumberID;
    return ConcernRolePhoneNumberFactory.newInstance().read(key);
  }

  private static ParticipantEmailAddressDetails emailDetails(long concernRoleID, String type,
    String address, boolean primary) {
    ParticipantEmailAddressDetails details = new ParticipantEmailAddressDetails();
    details.concernRoleID = concernRoleID;
    details.typeCode = type;
    details.emailAddress = address;
    details.primaryEmailInd = primary;
    // The start date is today. The person start-date test replaces it with an earlier date to
    // trigger a failure.
    details.startDate = Date.getCurrentDate();
    return details;
  }

  private static long insertEmail(long concernRoleID, String type, String address,
    boolean primary) throws Exception {
    // Returns the link row ID, which emailLink and emailOf expect.
    return PDCEmailAddressFactory.newInstance().insert(
      emailDetails(concernRoleID, type, address, primary)).concernRoleEmailAddressID;
  }

  private static ConcernRoleEmailAddressDtls emailLink(long concernRoleEmailAddressID)
    throws Exception {
    ConcernRoleEmailAddressKey key = new ConcernRoleEmailAddressKey();
    key.concernRoleEmailAddressID = concernRoleEmailAddressID;
    return ConcernRoleEmailAddressFactory.newInstance().read(key);
  }

  private static EmailAddressDtls emailOf(long concernRoleEmailAddressID) throws Exception {
    EmailAddressKey emailKey = new EmailAddressKey();
    // The link row supplies emailAddressID, and the value row is read with it.
    emailKey.emailAddressID = emailLink(concernRoleEmailAddressID).emailAddressID;
    return EmailAddressFactory.newInstance().read(emailKey);
  }

  private static ParticipantBankAccountDetails bankDetails(long concernRoleID, String type,
    String number, boolean primary) {
    ParticipantBankAccountDetails details = new ParticipantBankAccountDetails();
    details.concernRoleID = concernRoleID;
    details.typeCode = type;
    // The name is built from the number, so "11111111" gives "Account 11111111". The bank modify
    // test overwrites it.
    details.name = "Account " + number;
    details.accountNumber = number;
    details.bankSortCode = "90-00-01";
    details.primaryBankInd = primary;
    details.startDate = Date.getCurrentDate();
    return details;
  }

  private static long insertBank(long concernRoleID, String type, String number,
    boolean primary) throws Exception {
    return PDCBankAccountFactory.newInstance().insert(
      bankDetails(concernRoleID, type, number, primary)).concernRoleBankAccountID;
  }

  private static BankAccountDtls bankOf(long concernRoleBankAccountID) throws Exception {
    ConcernRoleBankAccountKey key = new ConcernRoleBankAccountKey();
    key.concernRoleBankAccountID = concernRoleBankAccountID;
    BankAccountKey bankKey = new BankAccountKey();
    // The link row read supplies bankAccountID, and the bank account row is then read with it.
    bankKey.bankAccountID = ConcernRoleBankAccountFactory.newInstance().read(key).bankAccountID;
    return BankAccountFactory.newInstance().read(bankKey);
  }

  private static ConcernRoleDtls concernRole(long concernRoleID) throws Exception {
    ConcernRoleKey key = new ConcernRoleKey();
    key.concernRoleID = concernRoleID;
    // The concern role row holds the primary phone, email and bank account IDs that the tests
    // compare against.
    return ConcernRoleFactory.newInstance().read(key);
  }

  /** The active evidence records of the type on the participant's data case. */
  private static List<ECActiveEvidenceDtls> active(long concernRoleID, String type)
    throws Exception {
    ConcernRoleKey key = new ConcernRoleKey();
    key.concernRoleID = concernRoleID;
    CaseKey caseKey = new CaseKey();
    // The case comes from the PDC utility lookup for the concern role. The loop then keeps only
    // records of the requested type, in listActive order.
    caseKey.caseID = PDCUtilFactory.newInstance().getPDCCaseIDCaseParticipantRoleID(key).caseID;
    List<ECActiveEvidenceDtls> result = new ArrayList<ECActiveEvidenceDtls>();
    for (ECActiveEvidenceDtls active : ((EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance()).listActive(caseKey).dtls) {
      if (active.evidenceType.equals(type)) {
        result.add(active);
      }
    }
    return result;
  }

  private static DynamicEvidenceDataDetails evidence(ECActiveEvidenceDtls active)
    throws Exception {
    EIEvidenceKey evidenceKey = new EIEvidenceKey();
    evidenceKey.evidenceID = active.evidenceID;
    evidenceKey.evidenceType = active.evidenceType;
    // Reads the full record, and its evidence object is cast to dynamic evidence so attributes can
    // be read.
    return (DynamicEvidenceDataDetails) ((EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance()).readEvidence(evidenceKey).evidenceObject;
  }

  private static List<DynamicEvidenceDataDetails> activeEvidence(long concernRoleID,
    String type) throws Exception {
    List<DynamicEvidenceDataDetails> result = new ArrayList<DynamicEvidenceDataDetails>();
    // Makes one readEvidence call for each active record of the type.
    for (ECActiveEvidenceDtls active : active(concernRoleID, type)) {
      result.add(evidence(active));
    }
    return result;
  }

  /** The call fails, reporting the named catalogue entry. */
  private static void assertFails(String entry, Executable call) {
    // Any exception type passes, and only its message must contain the entry name. String.valueOf
    // turns a null message into text instead of throwing.
    Exception e = assertThrows(Exception.class, call);
    assertTrue(String.valueOf(e.getMessage()).contains(entry), e.toString());
  }
}
