// Stand-in for the host platform: the reciprocal evidence rules: keeps the reciprocal of an activated record (of a type with a bound ReciprocalEvidenceConversion) on the related participant's case of the same type.
package norvora.core.sl.infrastructure.impl;

import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import java.util.List;
import java.util.Map;
import norvora.codetable.CASESTATUS;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.codetable.impl.CASEEVIDENCEEntry;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.sl.infrastructure.entity.fact.ReciprocalEvidenceLinkFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.ReciprocalEvidenceLinkDtls;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.struct.CaseByConcernRoleIDStatusAndTypeKey;
import norvora.core.struct.CaseHeaderDtls;
import norvora.core.struct.CaseHeaderKey;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.transaction.TransactionInfo;

/**
 * Called by the evidence controller after an activation or removal. The reciprocal is made with
 * the type's conversion, inserted on the related participant's open case of the original's case
 * type, and linked to the original (ReciprocalEvidenceLink: sharedInstanceID of one side,
 * recSharedInstanceID of the other); a modify or removal of either side is carried to the other.
 * Off while the facade scope object under this class's name is "InPDCOnDemandConverter", and while
 * a reciprocal is being written.
 */
public class ReciprocalEvidenceHandler {

  private static final ThreadLocal<Boolean> writing = ThreadLocal.withInitial(() -> false);

  static void activated(EvidenceControllerInterface controller, EvidenceDescriptorDtls descriptor,
    EvidenceDescriptorDtls previous) throws AppException, InformationalException {
    ReciprocalEvidenceConversion conversion = conversion(descriptor);
    if (conversion == null) {
      return;
    }
    writing.set(true);
    try {
      Object original = read(controller, descriptor);
      EvidenceDescriptorDtls reciprocal = linked(descriptor);
      if (reciprocal != null && previous != null) {
        EIEvidenceModifyDtls modify = new EIEvidenceModifyDtls();
        modify.descriptor.receivedDate = descriptor.receivedDate;
        modify.descriptor.changeReason = descriptor.changeReason;
        modify.evidenceObject =
          conversion.getUpdatedReciprocal(original, read(controller, reciprocal));
        controller.modifyEvidence(key(reciprocal), modify);
      } else if (reciprocal == null) {
        insert(controller, conversion, descriptor, original);
      }
    } finally {
      writing.set(false);
    }
  }

  static void removed(EvidenceControllerInterface controller, EvidenceDescriptorDtls descriptor)
    throws AppException, InformationalException {
    if (conversion(descriptor) == null) {
      return;
    }
    writing.set(true);
    try {
      EvidenceDescriptorDtls reciprocal = linked(descriptor);
      if (reciprocal != null) {
        EvidenceDescriptorKey key = new EvidenceDescriptorKey();
        key.evidenceDescriptorID = reciprocal.evidenceDescriptorID;
        controller.removeEvidence(key);
      }
    } finally {
      writing.set(false);
    }
  }

  /** Links to a matching record already on the related case, else inserts the reciprocal. */
  private static void insert(EvidenceControllerInterface controller,
    ReciprocalEvidenceConversion conversion, EvidenceDescriptorDtls descriptor, Object original)
    throws AppException, InformationalException {
    long relatedParticipant = conversion.getRelatedParticipant(original);
    CaseHeaderKey caseKey = new CaseHeaderKey();
    caseKey.caseID = descriptor.caseID;
    CaseByConcernRoleIDStatusAndTypeKey targetKey = new CaseByConcernRoleIDStatusAndTypeKey();
    targetKey.caseTypeCode = CaseHeaderFactory.newInstance().read(caseKey).caseTypeCode;
    targetKey.concernRoleID = relatedParticipant;
    targetKey.statusCode = CASESTATUS.OPEN;
    List<CaseHeaderDtls> targets =
      CaseHeaderFactory.newInstance().searchByConcernRoleIDStatusAndType(targetKey).dtls;
    if (targets.isEmpty()) {
      return;
    }
    long targetCaseID = targets.get(0).caseID;
    for (EvidenceDescriptorDtls candidate : descriptors(targetCaseID, descriptor.evidenceType)) {
      if (EVIDENCEDESCRIPTORSTATUS.ACTIVE.equals(candidate.statusCode)
        && linked(candidate) == null
        && conversion.matchOriginalAndReciprocal(original, read(controller, candidate))) {
        link(descriptor, candidate);
        return;
      }
    }
    EIEvidenceInsertDtls insert = new EIEvidenceInsertDtls();
    insert.descriptor.caseID = targetCaseID;
    insert.descriptor.participantID = relatedParticipant;
    insert.descriptor.evidenceType = descriptor.evidenceType;
    insert.descriptor.receivedDate = descriptor.receivedDate;
    insert.descriptor.changeReason = descriptor.changeReason;
    insert.evidenceObject = conversion.getReciprocal(original, targetCaseID);
    controller.insertEvidence(insert);
    List<EvidenceDescriptorDtls> inserted = descriptors(targetCaseID, descriptor.evidenceType);
    link(descriptor, inserted.get(inserted.size() - 1));
  }

  private static ReciprocalEvidenceConversion conversion(EvidenceDescriptorDtls descriptor) {
    if (writing.get() || descriptor.caseID == 0L || "InPDCOnDemandConverter".equals(
      TransactionInfo.getFacadeScopeObject(ReciprocalEvidenceHandler.class.getName()))) {
      return null;
    }
    Map<CASEEVIDENCEEntry, ReciprocalEvidenceConversion> conversions = GuiceWrapper.getInjector()
      .getInstance(Key.get(new TypeLiteral<Map<CASEEVIDENCEEntry,
        ReciprocalEvidenceConversion>>() { }));
    return conversions.get(CASEEVIDENCEEntry.get(descriptor.evidenceType));
  }

  private static Object read(EvidenceControllerInterface controller,
    EvidenceDescriptorDtls descriptor) throws AppException, InformationalException {
    return controller.readEvidence(key(descriptor)).evidenceObject;
  }

  private static EIEvidenceKey key(EvidenceDescriptorDtls descriptor) {
    EIEvidenceKey key = new EIEvidenceKey();
    key.evidenceID = descriptor.relatedID;
    key.evidenceType = descriptor.evidenceType;
    return key;
  }

  /** The case's descriptors of the type, oldest first. */
  private static List<EvidenceDescriptorDtls> descriptors(long caseID, String evidenceType) {
    List<EvidenceDescriptorDtls> rows =
      TableStore.all(EvidenceControllerInterface.kDescriptors, EvidenceDescriptorDtls.class);
    rows.removeIf(d -> d.caseID != caseID || !d.evidenceType.equals(evidenceType));
    rows.sort((a, b) -> Long.compare(a.evidenceDescriptorID, b.evidenceDescriptorID));
    return rows;
  }

  private static void link(EvidenceDescriptorDtls original, EvidenceDescriptorDtls reciprocal)
    throws AppException, InformationalException {
    ReciprocalEvidenceLinkDtls link = new ReciprocalEvidenceLinkDtls();
    link.sharedInstanceID = original.sharedInstanceID;
    link.recSharedInstanceID = reciprocal.sharedInstanceID;
    ReciprocalEvidenceLinkFactory.newInstance().insert(link);
  }

  /** The active record linked to this one (either way round), or null. */
  private static EvidenceDescriptorDtls linked(EvidenceDescriptorDtls descriptor) {
    for (ReciprocalEvidenceLinkDtls link : TableStore.all("ReciprocalEvidenceLink",
      ReciprocalEvidenceLinkDtls.class)) {
      long other = link.sharedInstanceID == descriptor.sharedInstanceID ? link.recSharedInstanceID
        : link.recSharedInstanceID == descriptor.sharedInstanceID ? link.sharedInstanceID : 0L;
      if (other != 0L) {
        for (EvidenceDescriptorDtls d : TableStore.all(EvidenceControllerInterface.kDescriptors,
          EvidenceDescriptorDtls.class)) {
          if (d.sharedInstanceID == other && EVIDENCEDESCRIPTORSTATUS.ACTIVE.equals(d.statusCode)) {
            return d;
          }
        }
      }
    }
    return null;
  }
}
