/*
 * Runs against the person facade to register two people, gives the second one an address through
 * address maintenance, then reads both home pages back. For each person it prints the name, ID,
 * birth date, gender description and primary address. register fills one registration struct and
 * returns the new concern role ID, which main then passes to the address insert and the home page
 * reads.
 */
import norvora.codetable.CONCERNROLEADDRESSTYPE;
import norvora.codetable.GENDER;
import norvora.core.fact.AddressFactory;
import norvora.core.struct.AddressKey;
import norvora.pdc.facade.fact.PDCPersonFactory;
import norvora.pdc.facade.intf.PDCPerson;
import norvora.pdc.facade.struct.PersonFullHomePageDetails;
import norvora.pdc.facade.struct.PersonRegistrationDetails;
import norvora.pdc.facade.struct.ReadPersonKey;
import norvora.pdc.fact.PDCAddressFactory;
import norvora.pdc.struct.ParticipantAddressDetails;
import norvora.util.type.CodeTable;
import norvora.util.type.Date;

/** Does the host's part: registers two people (PDC on), adds an address to one, reads both back. */
public class Example {

  public static void main(String[] args) throws Exception {
    PDCPerson facade = PDCPersonFactory.newInstance();
    long ann = register(facade, "Ann", "Lee", GENDER.FEMALE, "1980-04-02",
      "LAYOUT=US\nADD1=1 Oak Lane\nCITY=Dayton\nZIP=45402\nSTATE=OH\nCOUNTRY=US");
    // The second person is registered with an empty address string, and his address is added
    // separately below.
    long bob = register(facade, "Bob", "Kerr", GENDER.MALE, "1975-11-30", "");

    ParticipantAddressDetails address = new ParticipantAddressDetails();
    address.concernRoleID = bob;
    address.typeCode = CONCERNROLEADDRESSTYPE.PRIVATE;
    address.addressData = "LAYOUT=US\nADD1=9 Elm Road\nCITY=Springfield\nZIP=12345\nSTATE=IL\nCOUNTRY=US";
    address.startDate = Date.getCurrentDate();
    address.primaryAddressInd = true;
    // The insert's key carries the new address row's ID, and concernRoleID ties the address to the
    // person registered just above.
    long addressID = PDCAddressFactory.newInstance().insert(address).concernRoleAddressID;
    System.out.println("address " + addressID + " added to " + bob);

    for (long id : new long[] {ann, bob}) {
      ReadPersonKey key = new ReadPersonKey();
      // Only the concern role ID is set in the key, so each person is read by the ID that register
      // returned.
      key.dtls.concernRoleID = id;
      PersonFullHomePageDetails home = facade.readHomePageDetailsShowTasks(key);
      AddressKey primary = new AddressKey();
      // The printed address is looked up through the primary address ID on the concern role, not
      // taken from the address inserted above.
      primary.addressID = home.dtls.concernRoleDtls.primaryAddressID;
      // Address data is newline-separated key=value lines, and replace flattens it to one printed
      // line; the gender code is turned into its code table description.
      System.out.println(home.dtls.concernRoleDtls.concernRoleName + " (" + id + "), born "
        + home.dtls.personDtls.dateOfBirth + ", gender "
        + CodeTable.getOneItem(GENDER.TABLENAME, home.dtls.personDtls.gender)
        + ", primary address [" + AddressFactory.newInstance().read(primary).addressData
          .replace('\n', ' ') + "]");
    }
  }

  private static long register(PDCPerson facade, String first, String last, String gender,
    String born, String addressData) throws Exception {
    PersonRegistrationDetails details = new PersonRegistrationDetails();
    // The inner core struct is edited through this reference, so the outer details handed to
    // registerPerson carry the values set below.
    norvora.core.struct.PersonRegistrationDetails person = details.dtls.personRegistrationDetails;
    person.firstForename = first;
    person.surname = last;
    person.sex = gender;
    // Birth dates are given as ISO 8601 strings, for example 1980-04-02.
    person.dateOfBirth = Date.fromISO8601(born);
    person.registrationDate = Date.getCurrentDate();
    person.addressType = CONCERNROLEADDRESSTYPE.PRIVATE;
    person.addressData = addressData;
    return facade.registerPerson(details).dtls.registrationIDDetails.concernRoleID;
  }
}
