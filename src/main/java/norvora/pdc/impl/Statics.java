/*
 * Static helpers that rule sessions call to reach stored data: shortening an address by its ID,
 * checking whether bank accounts tied to a bank account evidence record have been paid into, and
 * checking whether an alternate ID is already held by a concern role that is not marked as a
 * duplicate. Each method reads attributes from a rule object or takes an ID, builds a key struct
 * and reads through entity factories, then returns a boxed result. None of them uses the session
 * argument.
 */
package norvora.pdc.impl;

import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.AddressFactory;
import norvora.core.fact.ConcernRoleAlternateIDFactory;
import norvora.core.fact.ConcernRoleBankAccountFactory;
import norvora.core.intf.ConcernRoleAlternateID;
import norvora.core.intf.ConcernRoleBankAccount;
import norvora.core.sl.entity.struct.CaseParticipantRoleKey;
import norvora.core.sl.fact.CaseParticipantRoleFactory;
import norvora.core.sl.fact.ClientMergeFactory;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.fact.FinancialAdapterFactory;
import norvora.core.sl.intf.CaseParticipantRole;
import norvora.core.struct.AddressDtls;
import norvora.core.struct.AddressKey;
import norvora.core.struct.BankAccountKey;
import norvora.core.struct.ConcernRoleBankAccountKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.NorvoraInd;
import norvora.core.struct.DupConcernRoleAltIDDetails;
import norvora.core.struct.DupConcernRoleAltIDDetailsList;
import norvora.core.struct.OtherAddressData;
import norvora.core.struct.SearchForAltIDTypeKey;
import norvora.creole.execution.RuleObject;
import norvora.creole.execution.session.Session;
import norvora.creole.value.CodeTableItem;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;

import java.util.List;

public final class Statics {

  protected Statics() {
  }

  /**
   * Attribute names read from the rule objects passed in; each must match the rule class's
   * attribute name, or the lookup fails.
   */
  private static final String evidenceIDAttr = "evidenceID";

  private static final String participantAttr = "participant";

  private static final String alternateIDAttr = "alternateID";

  private static final String altIDTypeAttr = "altIDType";

  /**
   * Returns the short format of the address with the given ID.
   */
  public static String getAddress(final Session executionSession,
    final Number addressID) throws AppException, InformationalException {

    final AddressKey addressKey = new AddressKey();

    // Any Number subtype is narrowed to long here; a null ID throws NullPointerException.
    addressKey.addressID = addressID.longValue();

    final AddressDtls addressDtls = AddressFactory.newInstance().read(
      addressKey);

    final OtherAddressData formattedAddressData = new OtherAddressData();

    // Only the raw address data is carried into the struct given to getShortFormat, which builds
    // the short form from it.
    formattedAddressData.addressData = addressDtls.addressData;

    return AddressFactory.newInstance().getShortFormat(formattedAddressData).addressData;

  }

  /**
   * Checks whether any legacy bank account linked to the given bank account
   * evidence has been used for payments.
   */
  public static Boolean checkBankAccountForPayments(
    final Session executionSession, final RuleObject bankAccountEvidence)
    throws AppException, InformationalException {

    // The cast assumes the rule attribute holds a Number; any other type throws
    // ClassCastException.
    final Number evidenceIDNumber = (Number) bankAccountEvidence.getAttributeValue(
      evidenceIDAttr).getValue();

    final long evidenceID = evidenceIDNumber.longValue();

    final EvidenceDescriptor evidenceDescriptorObj = EvidenceDescriptorFactory.newInstance();

    final RelatedIDAndEvidenceTypeKey relatedIDAndEvidenceTypeKey = new RelatedIDAndEvidenceTypeKey();

    relatedIDAndEvidenceTypeKey.relatedID = evidenceID;

    // The descriptor is found by the evidence ID together with the bank account evidence type, so
    // the same ID under another evidence type is not matched.
    relatedIDAndEvidenceTypeKey.evidenceType = PDCConst.PDCBANKACCOUNT;

    final EvidenceDescriptorDtls evidenceDescriptorDtls = evidenceDescriptorObj.readByRelatedIDAndType(relatedIDAndEvidenceTypeKey);

    // The injected replicator maps the descriptor to the legacy concern role bank account keys; an
    // empty list leaves the result false.
    final List<ConcernRoleBankAccountKey> concernRoleBankAccountKeys = GuiceWrapper.getInjector().getInstance(
      PDCBankAccountInternalReplicator.class).findLegacyRecordsToUpdate(
      evidenceDescriptorDtls);

    boolean paymentsFound = false;

    final ConcernRoleBankAccount concernRoleBankAccountObj = ConcernRoleBankAccountFactory.newInstance();

    for (final ConcernRoleBankAccountKey concernRoleBankAccountKey : concernRoleBankAccountKeys) {

      final BankAccountKey bankAccountKey = new BankAccountKey();

      bankAccountKey.bankAccountID = concernRoleBankAccountObj.read(
        concernRoleBankAccountKey).bankAccountID;

      // Each key is read to get its bank account ID. The loop stops at the first account with
      // payments, so the result means "any account paid". For example, with three keys where the
      // second has payments, the third is never read and true is returned.
      paymentsFound = FinancialAdapterFactory.newInstance().checkBankAccountForPayment(
        bankAccountKey);

      if (paymentsFound) {

        break;
      }
    }
    return paymentsFound;
  }

  /**
   * Always reports relationship flipping as disabled.
   */
  public static Boolean isFlipRelEnabled(final Session executionSession) {

    return false;
  }

  /**
   * Checks whether a non-duplicate concern role already holds the alternate ID
   * and type of the given identification evidence.
   */
  public static Boolean doesIDTypeExistForConcernType(
    final Session executionSession, final RuleObject identificationEvidence)
    throws AppException, InformationalException {

    final Number participant = (Number) identificationEvidence.getAttributeValue(
      participantAttr).getValue();

    final String altId = (String) identificationEvidence.getAttributeValue(
      alternateIDAttr).getValue();

    final CodeTableItem type = (CodeTableItem) identificationEvidence.getAttributeValue(
      altIDTypeAttr).getValue();

    String typeCode;

    // A missing ID type becomes an empty type code in the search key, rather than a null.
    if (type == null) {
      typeCode = "";
    } else {
      typeCode = type.code();
    }

    final CaseParticipantRole cprObj = CaseParticipantRoleFactory.newInstance();

    final CaseParticipantRoleKey cprKey = new CaseParticipantRoleKey();

    cprKey.caseParticipantRoleID = participant.longValue();

    final ConcernRoleAlternateID concernRoleAltIDObj = ConcernRoleAlternateIDFactory.newInstance();

    final DupConcernRoleAltIDDetailsList dupConcernRoleAltIDDetailsList;

    final SearchForAltIDTypeKey searchForAltIDTypeKey = new SearchForAltIDTypeKey();

    searchForAltIDTypeKey.alternateID = altId;

    searchForAltIDTypeKey.alternateIDType = typeCode;

    // Only alternate ID records with normal status are matched.
    searchForAltIDTypeKey.statusCode = RECORDSTATUS.NORMAL;

    // The evidence's participant attribute is a case participant role ID, but the search needs a
    // concern role ID, so it is read through the case participant role.
    searchForAltIDTypeKey.concernRoleID = cprObj.readCaseIDandParticipantID(
      cprKey).participantRoleID;

    dupConcernRoleAltIDDetailsList = concernRoleAltIDObj.searchByConcernAltIDAndType(searchForAltIDTypeKey);

    boolean duplicateFound = false;

    for (final DupConcernRoleAltIDDetails dupConcernRoleAltIDDetails : dupConcernRoleAltIDDetailsList.dtls) {

      final ConcernRoleKey concernRoleKey = new ConcernRoleKey();

      concernRoleKey.concernRoleID = dupConcernRoleAltIDDetails.concernRoleID;

      final NorvoraInd isDuplicateInd = ClientMergeFactory.newInstance().isConcernRoleDuplicate(
        concernRoleKey);

      // Matches owned by concern roles that client merge flags as duplicates are ignored. The
      // first match on a non-duplicate role returns true; if every match is a duplicate, or there
      // are none, the result is false.
      if (!isDuplicateInd.statusInd) {

        duplicateFound = true;

        break;
      }

    }
    return duplicateFound;
  }

}
