package norvora.pdc.facade.impl;

import com.google.inject.Inject;
import com.google.inject.Provider;

import norvora.aes.facade.impl.IncomingEvidence;
import norvora.aes.facade.struct.IncomingBusinessObjectDetailsList;
import norvora.codetable.LOCATIONACCESSTYPE;
import norvora.core.facade.infrastructure.fact.EvidenceFactory;
import norvora.core.facade.infrastructure.intf.Evidence;
import norvora.core.facade.infrastructure.struct.EvidenceIssuesDetailsList;
import norvora.core.sl.struct.ParticipantSecurityCheckKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.pdc.facade.struct.PDCParticipantKey;
import norvora.pdc.impl.PDCParticipantHelper;
import norvora.pdc.struct.PDCCaseIDCaseParticipantRoleID;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;

/**
 * Facade for evidence operations on a PDC participant.
 */

public abstract class PDCEvidence extends norvora.pdc.facade.base.PDCEvidence {
  
  /**
   * A Provider is injected, so the helper is resolved on each get() call rather than once at
   * construction.
   */
  @Inject
  protected Provider<PDCParticipantHelper> pdcParticipantHelper;

  /**
   * Constructor for the class
   *
   */
  public PDCEvidence () {
    // The factories create this class with new, not through Guice, so field injection has to run
    // here. Without it pdcParticipantHelper stays null and every security check fails.
    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * Returns a list of all evidence issues for a case that is specified by a PDC
   * participant id.
   * 
   */
  @Override
  public EvidenceIssuesDetailsList listIssuesForPDC( final PDCParticipantKey key ) throws AppException, InformationalException{
    
    // check security
    final ParticipantSecurityCheckKey participantSecurityCheckKey = new ParticipantSecurityCheckKey();
    
    participantSecurityCheckKey.participantID = key.concernRoleID;
    
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.READ;
    
    // The READ check runs before the case is looked up, so a caller without access gets no case
    // data.
    pdcParticipantHelper.get().checkParticipantSecurity( participantSecurityCheckKey );
    
    // Convert the participant id to the case id needed by the case issue list
    // method.
    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    
    concernRoleKey.concernRoleID = key.concernRoleID;
    
    final norvora.pdc.intf.PDCUtil pdcUtil = norvora.pdc.fact.PDCUtilFactory.newInstance();
    
    // Evidence issues are kept against the participant's PDC case, not against the participant, so
    // the concern role ID is first mapped to that case ID.
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = pdcUtil
      .getPDCCaseIDCaseParticipantRoleID( concernRoleKey );
    
    // Get the list of evidence issues for the individual.
    final Evidence evidenceObj = EvidenceFactory.newInstance();
    
    final CaseKey caseKey = new CaseKey();
    
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;
    
    // The issue list from the core evidence facade is returned as it comes back.
    final EvidenceIssuesDetailsList evidenceIssuesDetailsList = evidenceObj
      .listIssuesForCase( caseKey );
    
    return evidenceIssuesDetailsList;
  }

  /**
   * Returns a list of all business object evidence for a case that is specified
   * by a PDC participant id.
   * 
   *
   */
  @Override
  public IncomingBusinessObjectDetailsList getIncomingBusinessObjectDetailsList(
    final PDCParticipantKey key ) throws AppException, InformationalException{
    
    // check security
    final ParticipantSecurityCheckKey participantSecurityCheckKey = new ParticipantSecurityCheckKey();
    
    participantSecurityCheckKey.participantID = key.concernRoleID;
    
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.READ;
    
    // Same READ check as listIssuesForPDC, and it also runs before any case lookup.
    pdcParticipantHelper.get().checkParticipantSecurity( participantSecurityCheckKey );
    
    // Convert the participant id to the case id needed to list the incoming
    // business object evidence
    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    
    concernRoleKey.concernRoleID = key.concernRoleID;
    
    final norvora.pdc.intf.PDCUtil pdcUtil = norvora.pdc.fact.PDCUtilFactory.newInstance();
    
    // The concern role ID is mapped to the PDC case ID in the same way as in listIssuesForPDC.
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = pdcUtil
      .getPDCCaseIDCaseParticipantRoleID( concernRoleKey );
    
    final CaseKey caseKey = new CaseKey();
    
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;
    
    // Get the list of business objects for the case
    final IncomingEvidence inEvd = new IncomingEvidence();
    
    return inEvd.getIncomingBusinessObjectDetailsList( caseKey );
  }

}
