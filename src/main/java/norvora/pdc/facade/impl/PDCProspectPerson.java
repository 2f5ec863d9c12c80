/*
 * Prospect person screens are served here by moving data between PDC facade structs and core
 * structs, delegating to core prospect person, location and facade objects, and wrapping what
 * those return. Four methods first build a ParticipantSecurityCheckKey from the request's
 * concernRoleID and pass it to the injected helper before reading or changing data. They use READ
 * for the read and MAINTAIN for the edit paths. The helper provider is filled by the constructor,
 * so those methods rely on construction having gone through that injection. No state is kept
 * between calls, and delegates are obtained from factories on each call.
 */
package norvora.pdc.facade.impl;

import com.google.inject.Inject;
import com.google.inject.Provider;

import norvora.codetable.LOCATIONACCESSTYPE;
import norvora.core.facade.struct.InformationalMsgDetailsList;
import norvora.core.facade.struct.ReadProspectPersonHomeDetails;
import norvora.core.facade.struct.ReadProspectPersonHomeKey;
import norvora.core.fact.LocationFactory;
import norvora.core.fact.ProspectPersonFactory;
import norvora.core.intf.Location;
import norvora.core.intf.ProspectPerson;
import norvora.core.sl.struct.ParticipantSecurityCheckKey;
import norvora.core.struct.InformationalMsgDtls;
import norvora.core.struct.LocationDtls;
import norvora.core.struct.LocationKey;
import norvora.core.struct.ProspectPersonKey;
import norvora.core.struct.ReadPersonDemographicPageDetails;
import norvora.core.struct.ReadProspectPersonHomePageNonPDCDetails;
import norvora.pdc.facade.struct.PersonDemographicPageDetails;
import norvora.pdc.facade.struct.ProspectPersonFullHomePageDetails;
import norvora.pdc.facade.struct.ProspectPersonHomePageDetails;
import norvora.pdc.facade.struct.ProspectPersonRegistrationDetails;
import norvora.pdc.facade.struct.ProspectPersonRegistrationResult;
import norvora.pdc.facade.struct.ReadPersonDemographicDetails;
import norvora.pdc.facade.struct.ReadProspectPersonKey;
import norvora.pdc.fact.PDCProspectPersonFactory;
import norvora.pdc.impl.PDCParticipantHelper;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.exception.InformationalManager;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.struct.Struct;

/**
 * Facade mirroring business object <code>PDCProspectPerson</code>.
 *
 */

public abstract class PDCProspectPerson extends
  norvora.pdc.facade.base.PDCProspectPerson {
  
  /**
   * Supplies the participant helper used for security checks and code-table descriptions. get() is
   * called at each use, and the field is only set once the constructor's injectMembers call has
   * run.
   */
  @Inject
  protected Provider<PDCParticipantHelper> pdcParticipantHelper;
  
  /**
   * Constructor for the class
   * 
   */
  public PDCProspectPerson () {
    // @Inject fields are filled here from the shared injector, because the facade factory creates
    // instances with a plain constructor call. A subclass constructor reaches this through its
    // implicit super call, so pdcParticipantHelper is set before any facade method runs.
    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * Modify the demographic details of Non PDC specific data of a prospect
   * person
   * 
   */
  @Override
  public void modifyNonPDCDemographicData(
    final PersonDemographicPageDetails details ) throws AppException,
    InformationalException{
    final ReadPersonDemographicPageDetails
      modifyCoreDemographicDetails = new ReadPersonDemographicPageDetails();

    final ProspectPersonKey prospectPersonKey = new ProspectPersonKey();

    ProspectPerson prospectPersonObj;
    prospectPersonObj = ProspectPersonFactory.newInstance();
    
    // security checks
    final ParticipantSecurityCheckKey participantSecurityCheckKey = new ParticipantSecurityCheckKey();
    
    participantSecurityCheckKey.participantID = details.concernRoleID;
    
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;
    
    // Runs before the gender read and the modification, so both happen only after this check
    // returns.
    pdcParticipantHelper.get().checkParticipantSecurity( participantSecurityCheckKey );

    // keep the stored gender rather than the submitted one
    prospectPersonKey.concernRoleID = details.concernRoleID;
    // assign copies the submitted details into the core struct first. The gender overwrite must
    // follow it, because overwriting earlier could let assign replace the stored gender again.
    modifyCoreDemographicDetails.assign( details );
    modifyCoreDemographicDetails.gender =
      prospectPersonObj.readProspectPersonGender(prospectPersonKey).gender;
    // Modify the prospect person using core demographic details object
    prospectPersonObj.modifyDemographicDetails(prospectPersonKey, modifyCoreDemographicDetails);

  }

  /**
   * Retrieves the records for the Non PDC demographic data
   * 
   */
  @Override
  public ReadPersonDemographicDetails readNonPDCDemographicData(
    final ProspectPersonKey key ) throws AppException,
    InformationalException{
    // Final Personal details object to return results
    final ReadPersonDemographicDetails readPersonDemographicDetails =
      new ReadPersonDemographicDetails();

    final ProspectPerson prospectPersonObj = ProspectPersonFactory
      .newInstance();

    // check security - READ
    final ParticipantSecurityCheckKey participantSecurityCheckKey = new ParticipantSecurityCheckKey();
    participantSecurityCheckKey.participantID = key.concernRoleID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.READ;
    // The check comes before the core demographic read, and READ is used because this method
    // writes nothing.
    pdcParticipantHelper.get().checkParticipantSecurity( participantSecurityCheckKey );   

    // Read the person demographic details using core demographic details object
    final ReadPersonDemographicPageDetails readCoreDemographicDetails =
      prospectPersonObj.readDemographicDetails(key);

    // Copies the core demographic fields into the PDC struct. The description lookups below read
    // codes from that struct, so this copy must come first.
    readPersonDemographicDetails.assign((Struct) readCoreDemographicDetails);
    
    // Set after assign, so the returned concernRoleID is the key's own value whatever the core
    // struct held.
    readPersonDemographicDetails.concernRoleID = key.concernRoleID;
    
    // Read the valid values in the Indigenous Group and Race Type code tables.
    readPersonDemographicDetails.indigenousGroupDescription =
      pdcParticipantHelper.get().getIndigenousGroupTabListDescriptions(readPersonDemographicDetails.indigenousGroupCode);
    // Like the indigenous group lookup above, this turns the race code copied in by assign into
    // its code-table descriptions through the helper.
    readPersonDemographicDetails.raceDescription =
      pdcParticipantHelper.get().getRaceTypeTabListDescriptions(readPersonDemographicDetails.race);
    
    return readPersonDemographicDetails;

  }

  /**
   * Wrapper method to register a Prospect Person
   * 
   */
  @Override
  public ProspectPersonRegistrationResult registerProspectPerson(
    final ProspectPersonRegistrationDetails prospectPersonRegistrationDetails) throws AppException,
  InformationalException{

    // Get the Prospect Person Facade instance.
    final norvora.core.facade.intf.ProspectPerson prospectPersonObj  =
      norvora.core.facade.fact.ProspectPersonFactory.newInstance();

    // Get an instance of the ProspectPersonRegistrationDetails struct.
    final norvora.core.facade.struct.ProspectPersonRegistrationDetails
    prospectPersonRegistrationDtls =
    new norvora.core.facade.struct.ProspectPersonRegistrationDetails();

    // Populate the ProspectPersonRegistrationDetails struct using the
    // input struct's details.
    prospectPersonRegistrationDtls.prospectPersonRegistrationDtls.
      assign((Struct) prospectPersonRegistrationDetails.dtls);

    // Call the Facade method to register a prospect person.

    final norvora.core.facade.struct.ProspectPersonRegistrationResult
    prospectPersonRegistrationResultCore =
      prospectPersonObj.registerProspectPerson(prospectPersonRegistrationDtls);

    // Get an instance of the PDC ProspectPersonRegistrationResult output struct.
    final ProspectPersonRegistrationResult prospectPersonRegistrationResult =
      new ProspectPersonRegistrationResult();

    // Populate the PDC ProspectPersonRegistrationResult struct using the
    // Core ProspectPersonRegistrationResult struct
    prospectPersonRegistrationResult.dtls = prospectPersonRegistrationResultCore;

    // The core registration result is stored by reference in dtls rather than copied field by
    // field, so callers get exactly what the core facade returned.
    return prospectPersonRegistrationResult;

  }

  /**
   * Wrapper method to Register a Prospect Person as a Person
   * 
   */
  @Override
  public ProspectPersonRegistrationResult registerProspectPersonAsPerson(
    final ReadProspectPersonKey key, final ProspectPersonRegistrationDetails
      prospectPersonRegistrationDetails) throws AppException,
      InformationalException{

    final norvora.core.facade.intf.ProspectPerson prospectPersonObj =
      norvora.core.facade.fact.ProspectPersonFactory.newInstance();

    final norvora.core.facade.struct.ProspectPersonRegistrationDetails
    prospectPersonRegistrationDtls =
      new norvora.core.facade.struct.ProspectPersonRegistrationDetails();

    // Copies the PDC registration details into the core struct's nested
    // prospectPersonRegistrationDtls before the core call reads them.
    prospectPersonRegistrationDtls.prospectPersonRegistrationDtls.
      assign((Struct) prospectPersonRegistrationDetails.dtls);

    final norvora.core.facade.struct.ReadProspectPersonKey prospectPersonKey =
      new norvora.core.facade.struct.ReadProspectPersonKey();

    // The core facade expects the prospect's concernRoleID inside maintainConcernRoleKey, so the
    // id from the PDC key's dtls is moved there.
    prospectPersonKey.maintainConcernRoleKey.concernRoleID = key.dtls.concernRoleID;

    final norvora.core.facade.struct.ProspectPersonRegistrationResult
      prospectPersonRegistrationResultCore =
        prospectPersonObj.registerProspectPersonAsPerson(prospectPersonKey, prospectPersonRegistrationDtls);

    final ProspectPersonRegistrationResult prospectPersonRegistrationResult =
      new ProspectPersonRegistrationResult();

    // As in registerProspectPerson, the core result is wrapped by reference, not copied.
    prospectPersonRegistrationResult.dtls = prospectPersonRegistrationResultCore;

    return prospectPersonRegistrationResult;

  }

  /**
   * Retrieves prospect person details for modification
   * 
   */
  @Override
  public ProspectPersonHomePageDetails readHomePageDetailsForModify(
    final ReadProspectPersonKey prospectPersonKey) throws AppException,
    InformationalException{
    // security checks
    final ParticipantSecurityCheckKey participantSecurityCheckKey = new ParticipantSecurityCheckKey();
    
    participantSecurityCheckKey.participantID = prospectPersonKey.dtls.concernRoleID;
    
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;
    
    // MAINTAIN is requested because these details are read for editing, and the check runs before
    // any data is read.
    pdcParticipantHelper.get().checkParticipantSecurity( participantSecurityCheckKey );
    
    final ProspectPerson prospectPersonObj = ProspectPersonFactory
        .newInstance();

    final ProspectPersonKey key = new ProspectPersonKey();
    key.concernRoleID = prospectPersonKey.dtls.concernRoleID;

    // Reads the non-PDC home page data from the core business object, keyed by the same
    // concernRoleID used for the security check.
    final ReadProspectPersonHomePageNonPDCDetails readProspectPersonHomePageNonPDCDetails =
      prospectPersonObj.readNonPDCHomePageDetails(key);

    final ProspectPersonHomePageDetails prospectPersonHomePageDetails =
      new ProspectPersonHomePageDetails();
    // Copies the core fields into dtls. The office name and age options below are added to or
    // derived from those copied values, so this step comes first.
    prospectPersonHomePageDetails.dtls.
      assign((Struct) readProspectPersonHomePageNonPDCDetails);

    final LocationKey locationKey = new LocationKey();

    final Location locationObj = LocationFactory.newInstance();

    // Need to get the name of the preferred public office
    if(readProspectPersonHomePageNonPDCDetails.prefPublicOfficeID != 0) {
      // When prefPublicOfficeID is zero, no location is read and preferredPublicOfficeName keeps
      // whatever assign left. Otherwise that location is read and its name copied, so an id of 42
      // fetches location 42's name.
      locationKey.locationID =
        readProspectPersonHomePageNonPDCDetails.prefPublicOfficeID;

      LocationDtls locationDtls = locationObj.read(locationKey);
      prospectPersonHomePageDetails.dtls.preferredPublicOfficeName =
          locationDtls.name;
    }

    // fromAge is turned into a text option. A value of -1 gives "0", 0 gives an empty string, and
    // any other value gives its decimal text, so 25 gives "25" and -3 gives "-3".
    if(-1 == prospectPersonHomePageDetails.dtls.fromAge) {
      prospectPersonHomePageDetails.dtls.estimatedFromAgeOpt = "0";
    } else {
      if (0 == prospectPersonHomePageDetails.dtls.fromAge) {
        prospectPersonHomePageDetails.dtls.estimatedFromAgeOpt = "";
      } else {
        prospectPersonHomePageDetails.dtls.estimatedFromAgeOpt =
          Integer.toString(prospectPersonHomePageDetails.dtls.fromAge);  
      }
      
    }
    
    // toAge follows the same mapping as fromAge: -1 becomes "0", 0 becomes empty, and 60 becomes
    // "60".
    if(-1 == prospectPersonHomePageDetails.dtls.toAge) {
      prospectPersonHomePageDetails.dtls.estimatedToAgeOpt = "0";
    } else {
       if (0 == prospectPersonHomePageDetails.dtls.toAge) {
         prospectPersonHomePageDetails.dtls.estimatedToAgeOpt = "";
       } else {
         prospectPersonHomePageDetails.dtls.estimatedToAgeOpt =
           Integer.toString(prospectPersonHomePageDetails.dtls.toAge);
       } 
    }
    
   
    return prospectPersonHomePageDetails;
  }

  /**
   * Retrieves prospect person details for View prospect person details screen
   * 
   */
  @Override
  public ProspectPersonFullHomePageDetails
  readHomePageDetails(final ReadProspectPersonKey prospectPersonKey) throws AppException,
  InformationalException{

    final ProspectPersonFullHomePageDetails readHomePageDetails =
      new ProspectPersonFullHomePageDetails();

    final norvora.core.facade.intf.ProspectPerson prospectPersonObj =
      norvora.core.facade.fact.ProspectPersonFactory.newInstance();

    // The core facade takes the id inside concernRoleHomePageKey, so the PDC key's
    // dtls.concernRoleID is copied into it.
    final ReadProspectPersonHomeKey key = new ReadProspectPersonHomeKey();
    key.concernRoleHomePageKey.concernRoleID =
      prospectPersonKey.dtls.concernRoleID;
    final ReadProspectPersonHomeDetails details =
      prospectPersonObj.readHomePageDetails(key);

    // The core home details are placed by reference in the PDC wrapper, with no further
    // conversion.
    readHomePageDetails.readProspectPersonHomeDetails = details;

    return readHomePageDetails;
  }
  
  /**
   * Modify prospect person details from View prospect person details screen
   * 
   */
  @Override
  public InformationalMsgDetailsList
  modifyProspectPersonHomePageDetails(
      final ProspectPersonHomePageDetails prospectPersonModifyDetails)
      throws AppException, InformationalException {
    
    // Starts empty and is filled only from informational messages gathered after the modification.
    final InformationalMsgDetailsList informationalMsgDetailsList =
      new InformationalMsgDetailsList();
    
    // security checks
    final ParticipantSecurityCheckKey participantSecurityCheckKey = new ParticipantSecurityCheckKey();
    
    participantSecurityCheckKey.participantID = prospectPersonModifyDetails.dtls.concernRoleID;
    
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;
    
    // The MAINTAIN check runs before the business object is called, so the modification happens
    // only after this check returns.
    pdcParticipantHelper.get().checkParticipantSecurity( participantSecurityCheckKey );
    
    // Delegates to the PDC business-layer prospect person rather than the core one, and passes
    // only the dtls part of the input.
    final norvora.pdc.intf.PDCProspectPerson prospectPersonObj= PDCProspectPersonFactory.newInstance();
    
    prospectPersonObj.modifyProspectPersonHomePageDetails(prospectPersonModifyDetails.dtls);
    
    // Messages recorded in the current transaction's informational manager are read after the
    // modification, so they include any raised during it, and the order of these steps matters.
    final InformationalManager informationalManager = TransactionInfo.getInformationalManager();

    final String[] warnings = informationalManager.obtainInformationalAsString();
    
    // Each returned string becomes one InformationalMsgDtls added to the list, so an empty array
    // leaves the returned list empty.
    for (int i = 0; i < warnings.length; i++) {
      final InformationalMsgDtls informationalMsgDtls = new InformationalMsgDtls();
      informationalMsgDtls.informationMsgTxt = warnings[i];
      informationalMsgDetailsList.informationalMsgDtlsList.dtls.addRef(informationalMsgDtls);
    }
    
    return informationalMsgDetailsList;
  }
  
}
