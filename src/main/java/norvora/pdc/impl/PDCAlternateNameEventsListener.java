/*
 * Reacts to activated evidence changes for the PDC name evidence type and ignores every other
 * type. Insert and removal events replicate the change and then recompute the primary alternate
 * name. Modify events do the same only for the newest evidence in its succession, and they also
 * refresh the stored name on contact records that point at the participant. All three event
 * methods share the injected replicator and primary-name handler, and in each one replication runs
 * before the primary name is recomputed.
 */
package norvora.pdc.impl;

import com.google.inject.Inject;

import norvora.codetable.ALTERNATENAMETYPE;
import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.AlternateNameFactory;
import norvora.core.fact.ConcernRoleContactFactory;
import norvora.core.fact.MaintainContactsFactory;
import norvora.core.intf.AlternateName;
import norvora.core.intf.ConcernRoleContact;
import norvora.core.intf.MaintainContacts;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.SuccessionID;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.intf.EvidenceController;
import norvora.core.struct.AlternateNameDtls;
import norvora.core.struct.AlternateNameReadByTypeKey;
import norvora.core.struct.ConcernContactRMultiDtls;
import norvora.core.struct.ConcernRoleContactDtls;
import norvora.core.struct.ConcernRoleContactDtlsList;
import norvora.core.struct.ContactConcernRoleIDKey;
import norvora.core.struct.ContactReadKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.struct.Struct;

/**
 * For each of the various post-event methods on the
 * <code>PDCEvents</code> interface, this class issues a call to its
 * corresponding method on this class's injected instances of
 * <li> {@linkplain PDCAlternateNameReplicator}, to replicate the event evidence
 *
 * <li> {@linkplain PDCPrimaryAlternateNameHandler}, to assign the appropriate primary
 * alternate name, should the event evidence trigger a primary alternate name switch
 */
class PDCAlternateNameEventsListener implements PDCEvents {

  /** The injected primary name handler. */
  @Inject
  private PDCPrimaryAlternateNameHandler pdcPrimaryAlternateNameHandler;

  /** The injected alternate name replicator. */
  @Inject
  private PDCAlternateNameReplicator pdcAlternateNameReplicator;

  @Override
  public void insertedEvidenceActivated(
    EvidenceDescriptorDtls evidenceDescriptorDtls) throws AppException,
      InformationalException {

    // Evidence of any other type passes through this listener without effect.
    if (evidenceDescriptorDtls.evidenceType.equals(PDCConst.PDCNAME)) {
      pdcAlternateNameReplicator.replicateInsertEvidence(evidenceDescriptorDtls);

      pdcPrimaryAlternateNameHandler.setPrimaryAlternateName(evidenceDescriptorDtls);
    }
  }

  @Override
  public void modifiedEvidenceActivated(
    EvidenceDescriptorDtls evidenceDescriptorDtls,
    EvidenceDescriptorDtls previousActiveEvidDescriptorDtls) throws AppException,
      InformationalException {

    if (PDCConst.PDCNAME.equals(evidenceDescriptorDtls.evidenceType)) {

      final EvidenceController ec = EvidenceControllerFactory.newInstance();
      final SuccessionID successionID = new SuccessionID();
      successionID.successionID = evidenceDescriptorDtls.successionID;
      // Looks up the newest descriptor in the modified evidence's succession. If the activated
      // descriptor is not that one, the whole event is skipped, so activating an older version
      // changes neither replicated data nor contacts.
      final EvidenceDescriptorDtls det = ec.getLastInSuccession(successionID);
      if (det.evidenceDescriptorID
        == evidenceDescriptorDtls.evidenceDescriptorID) {
        pdcAlternateNameReplicator.replicateModifyEvidence(
          evidenceDescriptorDtls, previousActiveEvidDescriptorDtls);

        pdcPrimaryAlternateNameHandler.setPrimaryAlternateName(evidenceDescriptorDtls);

        // Runs after replication and the primary-name update, so contacts are refreshed from
        // alternate names as they stand after those calls.
        updateConcernRoleContacts(evidenceDescriptorDtls);
      }
    }
  }

  /**
   * Finds each contact record whose contact concern role ID is the evidence participant. For each
   * one it reads that concern role's REGISTERED alternate name with NORMAL status and writes its
   * full name into the contact through the contact maintenance service. When no contacts match,
   * nothing is changed.
   */
  private
    void updateConcernRoleContacts(EvidenceDescriptorDtls evidenceDescriptorDtls)
      throws AppException, InformationalException {
    final ConcernRoleContact concernRoleContactObj = ConcernRoleContactFactory
      .newInstance();
    final AlternateName alternateNameObj = AlternateNameFactory.newInstance();
    final MaintainContacts maintainContactsObj = MaintainContactsFactory
      .newInstance();

    final ContactConcernRoleIDKey contactConcernroleIDkey = new ContactConcernRoleIDKey();
    contactConcernroleIDkey.contactConRoleID = evidenceDescriptorDtls.participantID;
    final ConcernRoleContactDtlsList contactDtlsList = concernRoleContactObj.searchByContactConcernRoleID(contactConcernroleIDkey);
    for (final ConcernRoleContactDtls concernRoleContactDtls : contactDtlsList.dtls.items()) {
      final ConcernContactRMultiDtls concernContactDtls = new ConcernContactRMultiDtls();
      final ContactReadKey contactReadKey = new ContactReadKey();
      final AlternateNameReadByTypeKey nameKey = new AlternateNameReadByTypeKey();
      nameKey.concernRoleID = concernRoleContactDtls.contactConRoleID;
      nameKey.nameStatus = RECORDSTATUS.NORMAL;
      nameKey.nameType = ALTERNATENAMETYPE.REGISTERED;
      final AlternateNameDtls altNameDtls = alternateNameObj.readByType(nameKey);

      contactReadKey.contactID = concernRoleContactDtls.contactID;
      // The name is set on the listed record before assign, so the copied struct carries the new
      // name into modifyConcernContact along with the record's other fields.
      concernRoleContactDtls.name = altNameDtls.fullName;
      concernContactDtls.assign((Struct) concernRoleContactDtls);
      maintainContactsObj.modifyConcernContact(contactReadKey,
        concernContactDtls);
    }

  }

  @Override
  public void removedEvidenceActivated(
    EvidenceDescriptorDtls evidenceDescriptorDtls) throws AppException,
      InformationalException {

    if (evidenceDescriptorDtls.evidenceType.equals(PDCConst.PDCNAME)) {
      pdcAlternateNameReplicator.replicateRemoveEvidence(evidenceDescriptorDtls);

      // As with insertion, replication runs first and the primary name is then recomputed from the
      // same descriptor.
      pdcPrimaryAlternateNameHandler.setPrimaryAlternateName(evidenceDescriptorDtls);
    }
  }
}
