package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.Provider;
import norvora.core.impl.AllocateParticipantID;
import norvora.core.impl.EnvVars;
import norvora.core.sl.impl.CaseTransactionLogIntf;
import norvora.core.sl.infrastructure.assessment.impl.DeterminationCalculatorFactory;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.RegistrationIDDetails;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDefDAO;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDefDAO;
import norvora.pdc.struct.PDCPersonDetails;
import norvora.pdc.struct.PersonPDCDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.resources.Configuration;
import java.util.Map;
import java.util.Set;

/**
 * Logic for managing PDC person information.
 */
public abstract class PDCPerson extends norvora.pdc.base.PDCPerson {

  protected static final int kIndexInitials = 0;

  @Inject
  private Map<String, AllocateParticipantID> allocateParticipantIDMap;

  @Inject
  protected Provider<CaseTransactionLogIntf> caseTransactionLogProvider;

  @Inject
  protected DeterminationCalculatorFactory determinationCalculatorFactory;

  @Inject
  private EvidenceTypeDefDAO etDefDAO;


  @Inject
  private EvidenceTypeVersionDefDAO etVerDefDAO;

  /**
   * Guice fills each populator set with every bound implementation of its type. An empty set means
   * no populator of that kind is registered.
   */
  @Inject
  private Set<PDCContactPreferencesEvidencePopulator> pdcContactPreferencesEvidencePopulators;

  @Inject
  private Set<PDCGenderEvidencePopulator> pdcGenderEvidencePopulators;

  @Inject
  private Set<PDCBirthAndDeathEvidencePopulator> pdcBirthAndDeathEvidencePopulators;

  static final String kPersonAttrName = "person";

  static final String kParticipantAttrName = "participant";

  static final String kBirthLastNameAttrName = "birthLastName";

  static final String kMothersBirthLastNameAttrName = "mothersBirthLastName";

  static final String kDateOfBirthAttrName = "dateOfBirth";

  static final String kDateOfDeathAttrName = "dateOfDeath";

  static final String kGenderAttrName = "gender";

  static final String kPreferredLanguageAttrName = "preferredLanguage";

  static final String kPreferredCommunicationAttrName = "preferredCommunication";

  static final String kCommentsAttrName = "comments";

  /**
   * Default class constructor.
   */
  public PDCPerson() {
    super();
    // Instances are not built by Guice, so fields marked @Inject stay null until members are
    // injected here. This must run before any method uses those fields.
    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   *
   * @see norvora.pdc.base.PDCPerson#insert(norvora.pdc.struct.PDCPersonDetails)
   *
   */
  @Override
  public RegistrationIDDetails insert(final PDCPersonDetails details)
    throws AppException, InformationalException {
    RegistrationIDDetails registrationIDDetails = new RegistrationIDDetails();

    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;

    // The PDC setting chooses between the PDC and non-PDC creation paths. Within each path, the
    // prospect indicator chooses the prospect variant, giving four possible paths.
    if (Configuration.getBooleanProperty(EnvVars.ENV_PDC_ENABLED)) {
      if (details.prospectPersonInd) {
        registrationIDDetails = createPDCPersonFromProspect(details);
      } else {
        registrationIDDetails = createPDCPerson(details);
      }
    } else {
      if (details.prospectPersonInd) {
        registrationIDDetails = createPersonFromProspect(details);
      } else {
        registrationIDDetails = createPerson(details);
      }
    }

    return registrationIDDetails;
  }

  @Deprecated
  private RegistrationIDDetails createPDCPerson(
    final PDCPersonDetails personDetails)
    throws AppException, InformationalException {

    // insertPDCPerson takes PersonPDCDetails, so the incoming PDCPersonDetails are assigned into
    // that struct first.
    PersonPDCDetails details = new PersonPDCDetails();
    details.assign(personDetails);

    return this.insertPDCPerson(details);
  }
}
