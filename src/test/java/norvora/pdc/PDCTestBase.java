package norvora.pdc;

import norvora.codetable.GENDER;
import norvora.core.impl.EnvVars;
import norvora.pdc.facade.fact.PDCPersonFactory;
import norvora.pdc.facade.struct.PersonRegistrationDetails;
import norvora.util.dataaccess.TableStore;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.Date;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Each test starts from an empty store and a new transaction, with the shipped settings. */
public abstract class PDCTestBase {

  @BeforeEach
  void newTransaction() {
    TableStore.clear();
    TransactionInfo.reset();
  }

  @AfterEach
  void shippedSettings() {
    System.clearProperty(EnvVars.ENV_PDC_ENABLED);
  }

  /** Switches PDC on or off for this test. */
  protected static void pdc(boolean on) {
    System.setProperty(EnvVars.ENV_PDC_ENABLED, String.valueOf(on));
  }

  /** Registers a person through the person facade, as the host does; returns the concern role. */
  protected static long registerPerson(String first, String last) throws Exception {
    PersonRegistrationDetails details = new PersonRegistrationDetails();
    norvora.core.struct.PersonRegistrationDetails person =
      details.dtls.personRegistrationDetails;
    person.firstForename = first;
    person.surname = last;
    person.sex = GENDER.FEMALE;
    person.dateOfBirth = Date.fromISO8601("1980-04-02");
    person.registrationDate = Date.getCurrentDate();
    return PDCPersonFactory.newInstance().registerPerson(details).dtls.registrationIDDetails
      .concernRoleID;
  }
}
