/*
 * Reads and updates a person's home page and demographic details, registers a person, and lists
 * the person's evidence, evidence types, current cases and pending applications. The home page and
 * demographic methods first run a participant security check through the injected helper, READ for
 * reads and MAINTAIN for changes, and then delegate to core person, concern role and PDC person
 * objects obtained from factories. Each evidence listing resolves the participant's PDC case
 * through PDCUtil, fetches evidence rows for that case, and converts them in
 * populateEvidenceDetailsList, which adds formatted summaries, read-only flags and a localised
 * source text from getEvidenceSource. The constructor fills the injected fields. The case and
 * application list providers are optional, and the listing methods return empty lists when they
 * are not bound.
 */
package norvora.pdc.facade.impl;

import com.google.inject.Inject;
import com.google.inject.Provider;

import norvora.codetable.CASEEVIDENCE;
import norvora.codetable.CASETYPECODE;
import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.LOCATIONACCESSTYPE;
import norvora.codetable.impl.CASEEVIDENCEEntry;
import norvora.codetable.impl.EVIDENCENATUREEntry;
import norvora.core.facade.infrastructure.fact.EvidenceFactory;
import norvora.core.facade.infrastructure.intf.Evidence;
import norvora.core.facade.infrastructure.struct.CaseIDEvdTypeAndDateRange;
import norvora.core.facade.infrastructure.struct.CaseKey;
import norvora.core.facade.infrastructure.struct.EvidenceParticipantDtls;
import norvora.core.facade.infrastructure.struct.EvidenceTypeDetails;
import norvora.core.facade.infrastructure.struct.EvidenceTypeLimit;
import norvora.core.facade.infrastructure.struct.EvidenceTypeList;
import norvora.core.facade.infrastructure.struct.ListAllEvidenceDtls;
import norvora.core.facade.infrastructure.struct.PersonAndEvidenceTypeList;
import norvora.core.facade.infrastructure.struct.SearchParticipantEvidenceByRangeKey;
import norvora.core.facade.struct.InformationalMsgDetailsList;
import norvora.core.facade.struct.ReadPersonHomeKey;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.PersonFactory;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.Person;
import norvora.core.sl.impl.CaseTypeEvidence;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDEvidenceTypeAndCaseIDKey;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.infrastructure.struct.EvidenceTypeAdminDetails;
import norvora.core.sl.infrastructure.struct.EvidenceTypeAdminDetailsList;
import norvora.core.sl.struct.ParticipantSecurityCheckKey;
import norvora.core.struct.CaseTypeCode;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRoleTypeDetails;
import norvora.core.struct.InformationalMsgDtls;
import norvora.core.struct.PersonDtls;
import norvora.core.struct.PersonKey;
import norvora.core.struct.ReadPersonDemographicPageDetails;
import norvora.evidence.impl.EvidenceNature;
import norvora.evidence.impl.EvidenceType;
import norvora.evidence.impl.EvidenceTypeFactory;
import norvora.evidence.impl.EvidenceTypeNature;
import norvora.message.BPOEVIDENCECONTROLLER;
import norvora.message.PDCEVIDENCEDESCRIPTION;
import norvora.pdc.facade.struct.PDCApplicationDetailsList;
import norvora.pdc.facade.struct.PDCCaseDetailsList;
import norvora.pdc.facade.struct.PDCEvidenceDetails;
import norvora.pdc.facade.struct.PDCEvidenceDetailsList;
import norvora.pdc.facade.struct.PDCEvidenceSummary;
import norvora.pdc.facade.struct.PDCEvidenceTypeDetails;
import norvora.pdc.facade.struct.PDCEvidenceTypeDetailsList;
import norvora.pdc.facade.struct.PDCEvidenceTypeSummary;
import norvora.pdc.facade.struct.PersonDemographicPageDetails;
import norvora.pdc.facade.struct.PersonFullHomePageDetails;
import norvora.pdc.facade.struct.PersonHomePageDetails;
import norvora.pdc.facade.struct.PersonRegistrationDetails;
import norvora.pdc.facade.struct.PersonRegistrationResult;
import norvora.pdc.facade.struct.ReadPersonDemographicDetails;
import norvora.pdc.facade.struct.ReadPersonKey;
import norvora.pdc.fact.PDCPersonFactory;
import norvora.pdc.fact.PDCUtilFactory;
import norvora.pdc.impl.PDCConst;
import norvora.pdc.impl.PDCCurrentCaseList;
import norvora.pdc.impl.PDCParticipantHelper;
import norvora.pdc.impl.PDCPendingApplicationList;
import norvora.pdc.struct.PDCCaseIDCaseParticipantRoleID;
import norvora.pdc.struct.PersonConcernRoleNonPDCDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.exception.InformationalManager;
import norvora.util.exception.LocalisableString;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.resources.StringUtil;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.CodeTable;
import norvora.util.type.struct.Struct;
import norvora.wizard.util.impl.CodetableUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * PDCPerson facade implementation.
 */
public abstract class PDCPerson extends norvora.pdc.facade.base.PDCPerson {

  // PDCParticipantHelper
  @Inject
  protected Provider<PDCParticipantHelper> pdcParticipantHelper;

  /**
   * Optional: when no binding exists Guice leaves this null, and listPendingApplications then
   * returns an empty list instead of calling it.
   */
  @Inject(optional = true)
  protected PDCPendingApplicationList pdcPendingApplicationList;

  /**
   * Optional in the same way; when it is null, listCurrentCases returns an empty
   * PDCCaseDetailsList.
   */
  @Inject(optional = true)
  protected PDCCurrentCaseList pdcCurrentCaseList;

  /**
   * Maps an evidence nature code to the object that decides whether an evidence type of that
   * nature is read-only; populateEvidenceDetailsList and listPDCEvidenceTypeDetails both look it
   * up.
   */
  @Inject
  protected Map<EVIDENCENATUREEntry, EvidenceTypeNature> evidenceTypeNatureMap;

  /**
   * Turns an evidence type entry into its nature code, which is then the key into
   * evidenceTypeNatureMap.
   */
  @Inject
  protected EvidenceNature evidenceNature;

  /**
   * Keyed by case type code; getEvidenceSource uses it to describe the case that shared evidence
   * was imported from, and raises an error when a code has no entry.
   */
  @Inject
  protected Map<String, CaseTypeEvidence> caseTypeEvidenceMap;

  /**
   * Class Constructor. Injects the dependencies through Guice.
   */
  public PDCPerson() {
    super();
    // Fills the @Inject fields of this object from the shared injector. Creating the class with
    // new does not run injection, so without this call every injected field would stay null and
    // the first helper or map access would fail.
    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public InformationalMsgDetailsList
    modifyPersonHomePageDetails(final PersonHomePageDetails details)
      throws AppException, InformationalException {

    // The MAINTAIN check comes first, so it runs before any record below is read or written.
    final ParticipantSecurityCheckKey participantSecurityCheckKey =
        new ParticipantSecurityCheckKey();
    participantSecurityCheckKey.participantID =
        details.dtls.concernRoleID;
    participantSecurityCheckKey.type =
        LOCATIONACCESSTYPE.MAINTAIN;
    pdcParticipantHelper.get().checkParticipantSecurity(
        participantSecurityCheckKey);

    // Gathers the stored person and concern role records and the page details into one struct,
    // which modifyPersonNonPDCDtls passes on for the update.
    final PersonConcernRoleNonPDCDtls personConcernRoleNonPDCDtls =
      new PersonConcernRoleNonPDCDtls();

    final Person personObj = PersonFactory.newInstance();
    final PersonKey personKey = new PersonKey();

    personKey.concernRoleID = details.dtls.concernRoleID;

    // The stored person record is copied in first, so fields that the page does not carry keep
    // their current values in the struct.
    final PersonDtls personDtls = personObj.read(personKey);

    personConcernRoleNonPDCDtls.personDtls.assign((Struct) personDtls);

    final ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    concernRoleKey.concernRoleID = details.dtls.concernRoleID;

    // Read for its field values and for its version number, which is put back after the page
    // details are copied.
    final ConcernRoleDtls concernRoleDtls =
      concernRoleObj.read(concernRoleKey);

    personConcernRoleNonPDCDtls.concernDtls.assign((Struct) concernRoleDtls);

    // Page details
    personConcernRoleNonPDCDtls.concernRoleID =
      details.dtls.concernRoleID;
    // Page details are copied after the stored records, so wherever both supply a field the page
    // value is the one kept.
    personConcernRoleNonPDCDtls.personDtls.assign(details.dtls);
    personConcernRoleNonPDCDtls.concernDtls.assign(details.dtls);
    // Set last, so the concern role keeps the version number just read from the database whatever
    // the page copy wrote into that field.
    personConcernRoleNonPDCDtls.concernDtls.versionNo =
      concernRoleDtls.versionNo;

    // Runs the update and returns any informational messages raised during it, one text entry per
    // message.
    final InformationalMsgDetailsList informationalMsgDetailsList =
      modifyPersonNonPDCDtls(personConcernRoleNonPDCDtls);

    return informationalMsgDetailsList;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public PersonHomePageDetails
    readHomePageDetailsForModify(final ReadPersonKey key)
      throws AppException, InformationalException {

    // Only READ access is checked, since this method loads details without changing them.
    final ParticipantSecurityCheckKey participantSecurityCheckKey =
        new ParticipantSecurityCheckKey();
    participantSecurityCheckKey.participantID =
        key.dtls.concernRoleID;
    participantSecurityCheckKey.type =
        LOCATIONACCESSTYPE.READ;
    pdcParticipantHelper.get().checkParticipantSecurity(
        participantSecurityCheckKey);

    // The PDC person object builds the home page details that this method returns.
    final norvora.pdc.intf.PDCPerson pdcPersonObj =
      PDCPersonFactory.newInstance();

    final PersonHomePageDetails personHomePageDetails =
      new PersonHomePageDetails();

    final norvora.pdc.struct.ReadPersonKey personKey =
      new norvora.pdc.struct.ReadPersonKey();
    // The facade key is copied into the PDC-layer ReadPersonKey type that
    // readPersonHomePageDetails takes.
    personKey.assign(key);

    personHomePageDetails.dtls = pdcPersonObj
      .readPersonHomePageDetails(personKey);

    return personHomePageDetails;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public PersonFullHomePageDetails
    readHomePageDetailsShowTasks(final ReadPersonKey key)
      throws AppException, InformationalException {

    final ParticipantSecurityCheckKey participantSecurityCheckKey =
        new ParticipantSecurityCheckKey();
    participantSecurityCheckKey.participantID =
        key.dtls.concernRoleID;
    participantSecurityCheckKey.type =
        LOCATIONACCESSTYPE.READ;
    // Same READ check as the other read methods, done before the core facade is called.
    pdcParticipantHelper.get().checkParticipantSecurity(
        participantSecurityCheckKey);

    final norvora.core.facade.intf.Person personObj =
      norvora.core.facade.fact.PersonFactory.newInstance();

    final PersonFullHomePageDetails personHomePageDetails =
      new PersonFullHomePageDetails();

    final ReadPersonHomeKey personKey = new ReadPersonHomeKey();
    // The core facade keys the home page by concern role ID, which is taken from the page key.
    personKey.concernRoleHomePageKey.concernRoleID =
      key.dtls.concernRoleID;

    personHomePageDetails.dtls =
      personObj.readHomePageDetailsShowTasks(personKey);

    return personHomePageDetails;

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ReadPersonDemographicDetails
    readNonPDCDemographicData(final PersonKey key)
      throws AppException, InformationalException {

    final ReadPersonDemographicDetails readPersonDemographicDetails =
      new ReadPersonDemographicDetails();

    final Person personObj = PersonFactory.newInstance();

    final ParticipantSecurityCheckKey participantSecurityCheckKey =
        new ParticipantSecurityCheckKey();
    participantSecurityCheckKey.participantID =
        key.concernRoleID;
    participantSecurityCheckKey.type =
        LOCATIONACCESSTYPE.READ;
    // The security check runs before the demographic record is read.
    pdcParticipantHelper.get().checkParticipantSecurity(
        participantSecurityCheckKey);

    final ReadPersonDemographicPageDetails readPersonDemographicPageDetails =
      personObj.readDemographicDetails(key);

    // Copies the core demographic fields, then sets the concern role ID from the key, because the
    // core page struct is not relied on to carry it.
    readPersonDemographicDetails
      .assign((Struct) readPersonDemographicPageDetails);
    readPersonDemographicDetails.concernRoleID = key.concernRoleID;

    // The helper turns the stored indigenous group tab-list codes into display text; race codes
    // are handled the same way below.
    readPersonDemographicDetails.indigenousGroupDescription =
        pdcParticipantHelper.get().getIndigenousGroupTabListDescriptions(
            readPersonDemographicDetails.indigenousGroupCode);

    readPersonDemographicDetails.raceDescription =
        pdcParticipantHelper.get().getRaceTypeTabListDescriptions(
            readPersonDemographicDetails.race);

    return readPersonDemographicDetails;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void modifyNonPDCDemographicData(
    final PersonDemographicPageDetails details)
      throws AppException, InformationalException {

    final ReadPersonDemographicPageDetails modifyCoreDemographicDetails =
      new ReadPersonDemographicPageDetails();
    final PersonKey key = new PersonKey();
    final Person personObj = PersonFactory.newInstance();

    final ParticipantSecurityCheckKey participantSecurityCheckKey =
        new ParticipantSecurityCheckKey();
    participantSecurityCheckKey.participantID =
        details.concernRoleID;
    participantSecurityCheckKey.type =
        LOCATIONACCESSTYPE.MAINTAIN;
    // MAINTAIN access is required because this method writes the demographic record.
    pdcParticipantHelper.get().checkParticipantSecurity(
        participantSecurityCheckKey);

    key.concernRoleID = details.concernRoleID;

    // Page details are copied into the core demographic struct that the core person modify call
    // expects.
    modifyCoreDemographicDetails.assign(details);

    // Carry over the gender stored on the person record.
    modifyCoreDemographicDetails.gender = personObj.readGender(key).gender;
    // The write follows the gender carry-over, so this page never changes the stored gender.
    personObj.modifyDemographicDetails(key, modifyCoreDemographicDetails);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public PersonRegistrationResult registerPerson(
    final PersonRegistrationDetails details)
      throws AppException, InformationalException {

    final PersonRegistrationResult registrationResult =
      new PersonRegistrationResult();

    // Registration is passed directly to the core person facade, and its result details become the
    // result of this method.
    registrationResult.dtls = norvora.core.facade.fact.PersonFactory
      .newInstance().register(details.dtls);

    return registrationResult;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public PDCEvidenceDetailsList listEvidenceForParticipant(
    final PersonKey key) throws AppException, InformationalException {
    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = key.concernRoleID;
    final norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    // Evidence is fetched by case, so the participant's PDC case is resolved from the concern role
    // ID first.
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID =
      pdcUtil.getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    final Evidence evidenceObj = EvidenceFactory.newInstance();
    final CaseKey caseKey = new CaseKey();
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    // Pass in caseKey.
    final ListAllEvidenceDtls activeList =
      evidenceObj.listAllEvidence1(caseKey);

    // Parse out of EvidenceParticipantDtls into PDCEvidenceDetailsList.
    final PDCEvidenceDetailsList pdcEvidenceList =
      populateEvidenceDetailsList(concernRoleKey, caseKey.caseID,
        activeList);

    // Sorted by evidence type description through PDCEvidenceDetailsComparator. Collections.sort
    // is stable, so records of the same type keep the order the evidence call returned them in.
    // The three filtered listings below leave their results unsorted.
    if (!pdcEvidenceList.list.isEmpty()) {
      Collections.sort(pdcEvidenceList.list,
        new PDCEvidenceDetailsComparator());
    }

    return pdcEvidenceList;
  }

  /**
   * Populates the list with evidence summaries for the given concernRoleID
   *
   * @param concernRoleKey
   * Concern role id
   * @param caseID
   * Case id.
   * @param activeList
   * All evidence dtls list.
   * @return Returns a PDCEvidenceDetailsList populated with the evidence for
   * the concernRoleID.
   * @throws AppException
   * Generic Exception Signature.
   * @throws InformationalException
   * Generic Exception Signature.
   */
  private PDCEvidenceDetailsList
    populateEvidenceDetailsList(final ConcernRoleKey concernRoleKey,
      final long caseID, final ListAllEvidenceDtls activeList)
        throws AppException, InformationalException {

    // Shared by all four evidence listings, which differ only in how they obtain activeList.
    final PDCEvidenceDetailsList pdcEvidenceList =
      new PDCEvidenceDetailsList();

    // One summary holder is reused for every record. Both of its fields are overwritten on each
    // pass before formatSummary reads them, so no value carries over from one record to the next.
    final PDCEvidenceTypeSummary evidenceTypeSummary =
      new PDCEvidenceTypeSummary();

    // Builds one PDCEvidenceDetails per evidence participant row, in the order given; an empty
    // input gives an empty list.
    for (final EvidenceParticipantDtls evidenceParticipantDtls : activeList.evidenceParticipantDtlsList.dtls
      .items()) {
      final PDCEvidenceDetails pdcEvidence = new PDCEvidenceDetails();

      // The case ID comes from the caller, not from the row.
      pdcEvidence.caseID = caseID;
      pdcEvidence.evidenceID = evidenceParticipantDtls.evidenceID;
      pdcEvidence.evidenceDescriptorID =
        evidenceParticipantDtls.evidenceDescriptorID;
      pdcEvidence.evidenceType = evidenceParticipantDtls.evidenceType;

      // Format Summary. Store text in pdcEvidence.description.
      evidenceTypeSummary.evidenceType =
        evidenceParticipantDtls.evidenceType;
      evidenceTypeSummary.summary = evidenceParticipantDtls.summary;
      // For phone number evidence, formatSummary strips empty bracket pairs; every other type
      // keeps its summary as it is.
      pdcEvidence.description =
        formatSummary(evidenceTypeSummary).summary;

      pdcEvidence.latestActivity =
        evidenceParticipantDtls.latestActivity;
      pdcEvidence.successionID = evidenceParticipantDtls.successionID;

      // Set the period variable
      pdcEvidence.period = evidenceParticipantDtls.period;

      // The row's evidence type code becomes a CASEEVIDENCEEntry, its nature code is looked up,
      // and the nature object for that code decides whether this type is read-only.
      pdcEvidence.readOnlyInd = evidenceTypeNatureMap
        .get(evidenceNature.getEvidenceNatureCode(
          CASEEVIDENCEEntry.get(evidenceParticipantDtls.evidenceType)))
        .isReadOnlyEvidence(
          CASEEVIDENCEEntry.get(evidenceParticipantDtls.evidenceType));

      // Source - Shared Evidence: Set to the case type the evidence was
      // imported from.
      final LocalisableString source =
        getEvidenceSource(concernRoleKey, pdcEvidence);
      // getEvidenceSource reads caseID, evidenceType and evidenceID from pdcEvidence, so it has to
      // be called after those fields are set.
      pdcEvidence.source = source.toClientFormattedText();

      pdcEvidenceList.list.addRef(pdcEvidence);
    }

    return pdcEvidenceList;

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public PDCEvidenceDetailsList listCurrentParticipantEvidenceByTypes(
    final PersonAndEvidenceTypeList key)
      throws AppException, InformationalException {
    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = key.concernRoleID;
    final norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID =
      pdcUtil.getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    final Evidence evidenceObj = EvidenceFactory.newInstance();
    final norvora.core.struct.CaseKey caseKey =
      new norvora.core.struct.CaseKey();
    // Same case resolution as listEvidenceForParticipant.
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    final EvidenceTypeList evidenceTypeListKey = new EvidenceTypeList();

    // The requested types arrive as one pipe-delimited string; for example "A|B" becomes two
    // EvidenceTypeDetails entries, A first and then B.
    final List<String> evidenceTypes = StringUtil
      .delimitedText2StringList(key.evidenceTypeList, '|');

    for (final String evidenceTypeCode : evidenceTypes) {
      final EvidenceTypeDetails evidenceTypeKey =
        new EvidenceTypeDetails();
      evidenceTypeKey.evidenceType = evidenceTypeCode;

      evidenceTypeListKey.dtls.addRef(evidenceTypeKey);
    }

    // Uses listOpenEvidenceByTypes with no limit, whereas listParticipantEvidenceByTypes calls
    // listAllEvidenceByTypes with the caller's type limit.
    final ListAllEvidenceDtls activeList =
      evidenceObj.listOpenEvidenceByTypes(caseKey,
        evidenceTypeListKey);

    final PDCEvidenceDetailsList pdcEvidenceList =
      populateEvidenceDetailsList(concernRoleKey, caseKey.caseID,
        activeList);

    // Passes the evidence call's moreRecordsAvailable flag through unchanged, because
    // populateEvidenceDetailsList does not set it.
    pdcEvidenceList.moreRecordsAvailable = activeList
      .moreRecordsAvailable;

    return pdcEvidenceList;
  }

  /**
   *
   * {@inheritDoc}
   */
  @Override
  public PDCEvidenceDetailsList listParticipantEvidenceByTypes(
    final PersonAndEvidenceTypeList key)
      throws AppException, InformationalException {
    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = key.concernRoleID;
    final norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID =
      pdcUtil.getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    final Evidence evidenceObj = EvidenceFactory.newInstance();
    final norvora.core.struct.CaseKey caseKey =
      new norvora.core.struct.CaseKey();
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    final EvidenceTypeList evidenceTypeListKey = new EvidenceTypeList();

    // Parsed the same way as in listCurrentParticipantEvidenceByTypes, one EvidenceTypeDetails per
    // pipe-separated code.
    final List<String> evidenceTypes = StringUtil
      .delimitedText2StringList(key.evidenceTypeList, '|');

    for (final String evidenceTypeCode : evidenceTypes) {
      final EvidenceTypeDetails evidenceTypeKey =
        new EvidenceTypeDetails();
      evidenceTypeKey.evidenceType = evidenceTypeCode;

      evidenceTypeListKey.dtls.addRef(evidenceTypeKey);
    }

    final EvidenceTypeLimit typeLimit = new EvidenceTypeLimit();
    // The caller's typeLimit is handed to listAllEvidenceByTypes unchanged; that call decides how
    // the limit is applied.
    typeLimit.limit = key.typeLimit;

    final ListAllEvidenceDtls activeList = evidenceObj
      .listAllEvidenceByTypes(caseKey, evidenceTypeListKey, typeLimit);

    final PDCEvidenceDetailsList pdcEvidenceList =
      populateEvidenceDetailsList(concernRoleKey, caseKey.caseID,
        activeList);

    pdcEvidenceList.moreRecordsAvailable = activeList
      .moreRecordsAvailable;

    return pdcEvidenceList;
  }

  /**
   *
   * {@inheritDoc}
   */
  @Override
  public PDCEvidenceDetailsList searchParticipantEvidenceByDateRange(
    final SearchParticipantEvidenceByRangeKey key)
      throws AppException, InformationalException {

    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = key.concernRoleID;
    final norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID =
      pdcUtil.getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    final Evidence evidenceObj = EvidenceFactory.newInstance();

    final CaseIDEvdTypeAndDateRange caseIDRangeKey =
      new CaseIDEvdTypeAndDateRange();

    // Case, type, date range and limit are packed into one key for the range search; this method
    // takes a single evidence type code, not a delimited list.
    caseIDRangeKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;
    caseIDRangeKey.evidenceType = key.evidenceTypeCode;
    caseIDRangeKey.dateRange = key.dateRange;
    caseIDRangeKey.typeLimit = key.typeLimit;

    final ListAllEvidenceDtls evidenceList =
      evidenceObj.listAllEvidenceByDateRangeAndType(caseIDRangeKey);

    final PDCEvidenceDetailsList pdcEvidenceList =
      populateEvidenceDetailsList(concernRoleKey, caseIDRangeKey.caseID,
        evidenceList);

    // As in the other filtered listings, the flag is copied from the evidence call's result.
    pdcEvidenceList.moreRecordsAvailable = evidenceList
      .moreRecordsAvailable;

    return pdcEvidenceList;
  }

  /**
   *
   * Returns formatted location text/link.
   *
   * @param concernRoleKey
   * The concern role of the participant.
   * @param pdcEvidence
   * The evidence details.
   * @return The localised source text.
   * @throws AppException
   * Generic Exception Signature.
   * @throws InformationalException
   * Generic Exception Signature.
   */
  protected LocalisableString
    getEvidenceSource(final ConcernRoleKey concernRoleKey,
      final PDCEvidenceDetails pdcEvidence)
        throws AppException, InformationalException {

    // Holds the text before localisation; it stays as initialised when the evidence is not shared
    // and the concern role is neither a person nor a prospect person.
    String tempSource = "";

    // Read Evidence Descriptor using CaseID and type Evidence Type
    EvidenceDescriptorDtls evidenceDescriptorDtls =
      new EvidenceDescriptorDtls();

    final EvidenceDescriptor evidenceDescriptorObj =
      EvidenceDescriptorFactory.newInstance();

    final RelatedIDEvidenceTypeAndCaseIDKey relEvKey =
      new RelatedIDEvidenceTypeAndCaseIDKey();

    relEvKey.caseID = pdcEvidence.caseID;
    relEvKey.evidenceType = pdcEvidence.evidenceType;
    // The descriptor is found by case, evidence type and the evidence ID used as the related ID.
    relEvKey.relatedID = pdcEvidence.evidenceID;

    evidenceDescriptorDtls =
      evidenceDescriptorObj.readByRelatedIDTypeAndCaseID(relEvKey);

    // If the evidence is NOT shared, the source text is taken from the type of
    // the current concern role.
    // If the evidence IS shared, the source text is the case type description
    // of the case the evidence was imported from.
    if (evidenceDescriptorDtls.sharedInd) {
      // The evidence is shared. Get the id and case type code of the case that
      // the evidence was imported from.
      final norvora.core.struct.CaseKey sourceCaseKey =
        new norvora.core.struct.CaseKey();
      // The descriptor's sourceCaseID is the case the shared evidence came from, and that case's
      // type code selects the CaseTypeEvidence entry.
      sourceCaseKey.caseID = evidenceDescriptorDtls.sourceCaseID;
      final CaseTypeCode caseTypeCode = CaseHeaderFactory.newInstance()
        .readCaseTypeCode(sourceCaseKey);
      // Get the case type description from the CaseTypeEvidence class.
      final CaseTypeEvidence caseTypeEvidence =
        caseTypeEvidenceMap.get(caseTypeCode.caseTypeCode);

      // If the caseTypeEvidence is null or not available then raise an
      // exception.
      if (null == caseTypeEvidence) {
        final AppException e =
          new AppException(BPOEVIDENCECONTROLLER.ERR_CONTROLLER_CASE_TYPE_NOT_SUPPORTED);
        // The error message names the unsupported case type by its code table description in the
        // program locale.
        e.arg(CodeTable.getOneItem(CASETYPECODE.TABLENAME,
          caseTypeCode.caseTypeCode,
          TransactionInfo.getProgramLocale()));

        ValidationManagerFactory.getManager().throwWithLookup(e, "a", 0);
      }

      // Get the imported caseTypeDescription.
      tempSource = caseTypeEvidence.getCaseTypeDescription(sourceCaseKey);

    } else {
      // Evidence is not shared. Get the type of the current concern role and
      // set the temp source text.
      final ConcernRole concernRoleObj =
        ConcernRoleFactory.newInstance();

      // Only person and prospect person role types set a text here; any other role type leaves
      // tempSource unchanged.
      final ConcernRoleTypeDetails concernRoleTypeDetails = concernRoleObj
        .readConcernRoleType(concernRoleKey);

      if (concernRoleTypeDetails.concernRoleType
        .equals(CONCERNROLETYPE.PERSON)) {
        tempSource = PDCEVIDENCEDESCRIPTION.INF_PDC_EV_SOURCE_PERSON
          .getMessageText(TransactionInfo.getProgramLocale());
      } else if (concernRoleTypeDetails.concernRoleType
        .equals(CONCERNROLETYPE.PROSPECTPERSON)) {
        tempSource = PDCEVIDENCEDESCRIPTION.INF_PDC_EV_SOURCE_PROSPECT
          .getMessageText(TransactionInfo.getProgramLocale());
      }
    }

    // Localise the temp text.
    final LocalisableString source =
      new LocalisableString(PDCEVIDENCEDESCRIPTION.PDC_GEN_DESC)
        .arg(tempSource);

    // Both branches end in the same PDC_GEN_DESC wrapper with the text as its argument, and
    // populateEvidenceDetailsList turns it into client text.
    return source;
  }

  /**
   *
   * Lists all the evidence type codes of the given participant.
   *
   * @param key
   * Represents the key of the person.
   * @return The list of evidence type details for the person.
   * @throws AppException
   * Generic Exception Signature.
   * @throws InformationalException
   * Generic Exception Signature.
   */
  @Override
  public PDCEvidenceTypeDetailsList
    listPDCEvidenceTypeDetails(final PersonKey key)
      throws AppException, InformationalException {

    final PDCEvidenceTypeDetailsList pdcEvidenceTypeDetailsList =
      new PDCEvidenceTypeDetailsList();

    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = key.concernRoleID;

    final norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    // The evidence types offered are those that listEvidenceTypes returns for the participant's
    // PDC case.
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID =
      pdcUtil.getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    final norvora.core.struct.CaseKey caseKey =
      new norvora.core.struct.CaseKey();
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    final EvidenceType evidenceTypeObj = EvidenceTypeFactory.newInstance();
    EvidenceTypeAdminDetailsList evidenceTypeList =
      new EvidenceTypeAdminDetailsList();

    // The list created on the line above is replaced by this call's result.
    evidenceTypeList = evidenceTypeObj.listEvidenceTypes(caseKey);

    for (int i = 0; i < evidenceTypeList.dtls.size(); i++) {
      final PDCEvidenceTypeDetails pdcEvidenceTypeDetails =
        new PDCEvidenceTypeDetails();

      pdcEvidenceTypeDetails.caseID = caseKey.caseID;

      pdcEvidenceTypeDetails.evidenceType =
        evidenceTypeList.dtls.item(i).evidenceType;
      // The type's own description is preferred. When it is empty, the CASEEVIDENCE code table
      // description for the code is used instead, and either text is wrapped in PDC_GEN_DESC.
      pdcEvidenceTypeDetails.evidenceTypeDescription = evidenceTypeObj
        .getEvidenceTypeDescription(CASEEVIDENCEEntry
          .get(evidenceTypeList.dtls.item(i).evidenceType));

      // Set to empty for every type this method lists.
      pdcEvidenceTypeDetails.contextDescription = "";

      LocalisableString evidenceTypeDescription;

      if (pdcEvidenceTypeDetails.evidenceTypeDescription.length() != 0) {
        evidenceTypeDescription =
          new LocalisableString(PDCEVIDENCEDESCRIPTION.PDC_GEN_DESC)
            .arg(pdcEvidenceTypeDetails.evidenceTypeDescription);
      } else {
        evidenceTypeDescription =
          new LocalisableString(PDCEVIDENCEDESCRIPTION.PDC_GEN_DESC).arg(

            CodeTable.getOneItem(CASEEVIDENCE.TABLENAME,
              pdcEvidenceTypeDetails.evidenceType,
              TransactionInfo.getProgramLocale()));
      }

      // The formatted text overwrites the raw description that was tested above to choose the
      // branch.
      pdcEvidenceTypeDetails.evidenceTypeDescription =
        evidenceTypeDescription.toClientFormattedText();

      // Filter by read-only evidence types
      final boolean readOnlyInd = evidenceTypeNatureMap
        .get(evidenceNature.getEvidenceNatureCode(CASEEVIDENCEEntry
          .get(evidenceTypeList.dtls.item(i).evidenceType)))
        .isReadOnlyEvidence(CASEEVIDENCEEntry
          .get(evidenceTypeList.dtls.item(i).evidenceType));

      // Read-only evidence types are skipped entirely and never appear in the returned list.
      if (!readOnlyInd) {
        // The birth and death type is the only one with an extra per-client condition; every other
        // type that is not read-only is added without further checks.
        if (pdcEvidenceTypeDetails.evidenceType
          .equals(PDCConst.PDCBIRTHANDDEATH)) {

          // Add the Birth and Death evidence type only if it is to be
          // displayed for this client.
          final norvora.pdc.facade.intf.PDCUtil pdcFacadeUtil =
            norvora.pdc.facade.fact.PDCUtilFactory.newInstance();

          // The facade utility decides from the concern role whether this client sees the birth
          // and death type; when its flag is false the type is left out.
          if (pdcFacadeUtil.displayBirthAndDeathEvidenceType(
            concernRoleKey, pdcEvidenceTypeDetails).flag) {

            pdcEvidenceTypeDetailsList.list
              .addRef(pdcEvidenceTypeDetails);
          }

        } else {
          pdcEvidenceTypeDetailsList.list
            .addRef(pdcEvidenceTypeDetails);
        }
      }
    }

    // Sorted by CASEEVIDENCE code table description, the same ordering
    // PDCEvidenceDetailsComparator gives evidence records. The sort key is the code table text,
    // not the formatted evidenceTypeDescription set above.
    if (!pdcEvidenceTypeDetailsList.list.isEmpty()) {
      Collections.sort(pdcEvidenceTypeDetailsList.list,
        new Comparator<PDCEvidenceTypeDetails>() {

          @Override
          public int compare(final PDCEvidenceTypeDetails obj1,
            final PDCEvidenceTypeDetails obj2) {
            // Each comparison looks up both descriptions without a cache. String.compareTo
            // compares character codes, so uppercase sorts before lowercase: "Zeta" comes before
            // "alpha".
            final String type1 =
              CodetableUtil.getNonCachedCodetableItemDescription(
                CASEEVIDENCE.TABLENAME, obj1.evidenceType);
            final String type2 =
              CodetableUtil.getNonCachedCodetableItemDescription(
                CASEEVIDENCE.TABLENAME, obj2.evidenceType);

            return type1.compareTo(type2);
          }
        });
    }

    return pdcEvidenceTypeDetailsList;
  }

  /**
   *
   * The comparator used to sort evidence details by the description of their
   * evidence type.
   *
   */
  protected class PDCEvidenceDetailsComparator
    implements Comparator<PDCEvidenceDetails> {

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public int compare(final PDCEvidenceDetails obj1,
      final PDCEvidenceDetails obj2) {
      // Orders records by the CASEEVIDENCE code table description of their evidence type, read
      // without a cache on every comparison.
      final String type1 =
        CodetableUtil.getNonCachedCodetableItemDescription(
          CASEEVIDENCE.TABLENAME, obj1.evidenceType);

      final String type2 =
        CodetableUtil.getNonCachedCodetableItemDescription(
          CASEEVIDENCE.TABLENAME, obj2.evidenceType);

      // For example, the descriptions "Income" and "Address" give a positive result, so Address
      // sorts first; equal descriptions give zero and keep their order under the stable sort.
      return type1.compareTo(type2);
    }

  }

  /**
   *
   * List the current cases a particular client participates in.
   * If the client has no cases an empty list will be returned.
   *
   * @param key
   * Represents the key of the client.
   * @return The list of current cases.
   * @throws AppException
   * Generic Exception Signature
   * @throws InformationalException
   * Generic Exception Signature
   */
  @Override
  public PDCCaseDetailsList listCurrentCases(
    final ConcernRoleKey key) throws AppException, InformationalException {

    // When no PDCCurrentCaseList is bound, an empty list is returned instead of a failure.
    final PDCCaseDetailsList pdcCaseDetailsList =
      pdcCurrentCaseList != null ? pdcCurrentCaseList.list(key)
        : new PDCCaseDetailsList();

    // emptyListInd is taken from the list however it was obtained, so callers can test the flag
    // instead of the list size.
    pdcCaseDetailsList.emptyListInd =
      pdcCaseDetailsList.dtlsList.isEmpty();

    return pdcCaseDetailsList;
  }

  /**
   * Creates a list of pending applications for the client represented by the
   * key view.
   */
  @Override
  public PDCApplicationDetailsList listPendingApplications(
    final ConcernRoleKey key)
      throws AppException, InformationalException {

    // Same optional pattern as listCurrentCases: with no bound provider the result is an empty
    // list.
    final PDCApplicationDetailsList pdcApplicationDetailsList =
      pdcPendingApplicationList != null
        ? pdcPendingApplicationList.list(key)
        : new PDCApplicationDetailsList();

    // Derived from the returned list, so it is true both for the unbound case and for a provider
    // that found nothing.
    pdcApplicationDetailsList.emptyListInd =
      pdcApplicationDetailsList.dtlsList.isEmpty();

    return pdcApplicationDetailsList;
  }

  /**
   *
   * Modify the home page details of the person and their associated concern
   * role.
   *
   * @param personConcernRoleNonPDCDtls The details of the person and their
   * associated concern role.
   * @return informationalMsgDetailsList The list of informational messages.
   * @throws AppException Generic Exception Signature.
   * @throws InformationalException Generic Exception Signature.
   */
  private InformationalMsgDetailsList
    modifyPersonNonPDCDtls(
      final PersonConcernRoleNonPDCDtls personConcernRoleNonPDCDtls)
        throws
        AppException,InformationalException {

    final norvora.pdc.intf.PDCPerson pdcPersonObj =
      PDCPersonFactory.newInstance();

    // The update runs first, so any informational messages it raises are held by the transaction's
    // informational manager when they are read below.
    pdcPersonObj.modifyNonPDCDetails(personConcernRoleNonPDCDtls);

    final InformationalMsgDetailsList informationalMsgDetailsList =
      new InformationalMsgDetailsList();

    final InformationalManager informationalManager =
      TransactionInfo.getInformationalManager();

    // Fetches the informational messages currently held for this transaction, each as text.
    final String[] warnings =
      informationalManager.obtainInformationalAsString();

    // One InformationalMsgDtls per warning string, in the same order; with no warnings the list is
    // empty.
    for (int i = 0; i < warnings.length; i++) {

      final InformationalMsgDtls informationalMsgDtls =
        new InformationalMsgDtls();

      informationalMsgDtls.informationMsgTxt = warnings[i];

      informationalMsgDetailsList.informationalMsgDtlsList.dtls
        .addRef(informationalMsgDtls);
    }
    return informationalMsgDetailsList;
  }

    /**
     *
     * re-formats the evidence summary details for the specified evidence type.
     *
     * @param evidenceTypeSummary
     *
     * @return PDCEvidenceSummary
     */
    private PDCEvidenceSummary formatSummary(
        final PDCEvidenceTypeSummary evidenceTypeSummary)
        throws AppException, InformationalException {

      final PDCEvidenceSummary evidenceSummary = new PDCEvidenceSummary();
      // The summary is copied first, so every type other than phone number, and any empty phone
      // summary, comes back unchanged.
      evidenceSummary.summary = evidenceTypeSummary.summary;

      // If it is a telephone Evidence type and it's summary is not empty
      // remove the empty brackets from the phone number

      if (PDCConst.PDCPHONENUMBER.equals(evidenceTypeSummary.evidenceType)
              && !evidenceTypeSummary.summary.isEmpty()) {
        // replaceAll takes a regular expression, so the brackets are escaped to match a literal
        // "()". Every occurrence is removed: "()5551234" becomes "5551234", while "(555)1234" is
        // left as it is.
        evidenceSummary.summary =
            evidenceTypeSummary.summary.replaceAll("\\(\\)", "");
      }

      return evidenceSummary;
    }
  }
