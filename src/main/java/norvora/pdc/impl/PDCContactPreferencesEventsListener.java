package norvora.pdc.impl;

import com.google.inject.Inject;

import norvora.core.sl.fact.ClientMergeFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.intf.ClientMerge;
import norvora.core.struct.ConcernRoleKey;
import norvora.message.PDCEVIDENCEREMOVALVALIDATIONS;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Acts only on Contact Preferences evidence; events for every other type pass through unchanged.
 */
class PDCContactPreferencesEventsListener implements PDCEvents {

	@Inject
	private PDCContactPreferencesReplicator pdcContactPreferencesReplicator;
		
	  /**
	   * Check if the inserted evidence is a Contact Preferences evidence and
	   * replicate the data.
	   * 
	   * @param evidenceDescriptorDtls evidence descriptor details
	   * 
	   * @throws AppException 
	   * @throws InformationalException 
	   */
	  @Override
	  public void insertedEvidenceActivated(
	    final EvidenceDescriptorDtls evidenceDescriptorDtls) throws AppException, InformationalException {
		  
	    // The type code is a new String object, so only equals matches it here; == would not.
	    if (evidenceDescriptorDtls.evidenceType
	      .equals(PDCConst.PDCCONTACTPREFERENCES)) {

	      // Insert and modify both replicate the newly activated descriptor.
	      pdcContactPreferencesReplicator.replicateEvidence(evidenceDescriptorDtls);

	    }
	  }

	  /**
	   * Check if the modified evidence is a Contact Preferences evidence and
	   * replicate the data.
	   * 
	   * @param evidenceDescriptorDtls evidence descriptor details
	   * @param previousActiveEvidDescriptorDtls previous active evidence descriptor
	   * details
	   * 
	   * @throws AppException 
	   * @throws InformationalException 
	   */
	  @Override
	  public void modifiedEvidenceActivated(
	    final EvidenceDescriptorDtls evidenceDescriptorDtls,
	    final EvidenceDescriptorDtls previousActiveEvidDescriptorDtls) throws AppException, InformationalException {
		  
	    if (evidenceDescriptorDtls.evidenceType
	      .equals(PDCConst.PDCCONTACTPREFERENCES)) {

	      // Only the new descriptor is replicated; the previous one is not read.
	      pdcContactPreferencesReplicator.replicateEvidence(evidenceDescriptorDtls);

	    }
	  }

	  /**
	   * Check if the removed evidence is a Contact Preferences evidence and raise
	   * an error if the client is a duplicate.
	   * 
	   * @param evidenceDescriptorDtls evidence descriptor details
	   * 
	   * @throws AppException 
	   * @throws InformationalException 
	   */
	  @Override
	  public void removedEvidenceActivated(
	    final EvidenceDescriptorDtls evidenceDescriptorDtls) throws AppException, InformationalException {
		  
	    if (evidenceDescriptorDtls.evidenceType
	      .equals(PDCConst.PDCCONTACTPREFERENCES)) {

	      // check client is not duplicate
	      final ClientMerge clientMergeObj = ClientMergeFactory.newInstance();
	      final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
	      // The participant on the descriptor is the client's concern role.
	      concernRoleKey.concernRoleID = evidenceDescriptorDtls.participantID;

	      // Removal is blocked only for a duplicate client. For any other client it goes ahead and
	      // nothing is replicated.
	      if (clientMergeObj.isConcernRoleDuplicate(concernRoleKey).statusInd) {
	        ValidationManagerFactory.getManager()
	          .throwWithLookup(
	            new AppException(
	              PDCEVIDENCEREMOVALVALIDATIONS.ERR_CONTACT_PREFS_XRV_DUPLICATE_CLIENT_DELETE),
	            "a", 0);//$NON-NLS-1$
	      }
	    }
	  }
	}
