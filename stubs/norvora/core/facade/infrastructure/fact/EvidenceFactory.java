// Stand-in for the host platform: the evidence facade over the evidence controller's records.
package norvora.core.facade.infrastructure.fact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.core.facade.infrastructure.intf.Evidence;
import norvora.core.facade.infrastructure.struct.CaseIDEvdTypeAndDateRange;
import norvora.core.facade.infrastructure.struct.CaseKey;
import norvora.core.facade.infrastructure.struct.EvidenceIssueDetails;
import norvora.core.facade.infrastructure.struct.EvidenceIssuesDetailsList;
import norvora.core.facade.infrastructure.struct.EvidenceParticipantDtls;
import norvora.core.facade.infrastructure.struct.EvidenceTypeDetails;
import norvora.core.facade.infrastructure.struct.EvidenceTypeLimit;
import norvora.core.facade.infrastructure.struct.EvidenceTypeList;
import norvora.core.facade.infrastructure.struct.ListAllEvidenceDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.dynamicevidence.codetable.impl.DE_DATATYPEEntry;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.CodeTable;
import norvora.util.type.Date;

public final class EvidenceFactory {

  public static Evidence newInstance() {
    return new EvidenceLists();
  }

  /**
   * Lists the case's current records (active or in edit), oldest first, each with a summary of its
   * attribute values, its period (fromDate - toDate) and its received date as latest activity.
   */
  private static final class EvidenceLists implements Evidence {

    @Override
    public ListAllEvidenceDtls listAllEvidence(CaseKey key)
      throws AppException, InformationalException {
      return list(key.caseID, null, Date.kZeroDate, false, 0);
    }

    @Override
    public ListAllEvidenceDtls listAllEvidence1(CaseKey key)
      throws AppException, InformationalException {
      return list(key.caseID, null, Date.kZeroDate, false, 0);
    }

    /** The records of the type received on or after the date. */
    @Override
    public ListAllEvidenceDtls listAllEvidenceByDateRangeAndType(CaseIDEvdTypeAndDateRange key)
      throws AppException, InformationalException {
      List<String> types = new ArrayList<String>();
      types.add(key.evidenceType);
      return list(key.caseID, types, key.dateRange, false, key.typeLimit);
    }

    @Override
    public ListAllEvidenceDtls listAllEvidenceByTypes(norvora.core.struct.CaseKey key,
      EvidenceTypeList types, EvidenceTypeLimit limit)
      throws AppException, InformationalException {
      return list(key.caseID, codes(types), Date.kZeroDate, false, limit.limit);
    }

    /** The records of the types whose toDate (if any) has not passed. */
    @Override
    public ListAllEvidenceDtls listOpenEvidenceByTypes(norvora.core.struct.CaseKey key,
      EvidenceTypeList types) throws AppException, InformationalException {
      return list(key.caseID, codes(types), Date.kZeroDate, true, 0);
    }

    /** The issues recorded against the case, in table EvidenceIssue. */
    @Override
    public EvidenceIssuesDetailsList listIssuesForCase(norvora.core.struct.CaseKey key) {
      EvidenceIssuesDetailsList result = new EvidenceIssuesDetailsList();
      TableStore.fill(result, TableStore.find("EvidenceIssue", key, EvidenceIssueDetails.class));
      return result;
    }

    private static List<String> codes(EvidenceTypeList types) {
      List<String> codes = new ArrayList<String>();
      for (EvidenceTypeDetails type : types.dtls) {
        codes.add(type.evidenceType);
      }
      return codes;
    }

    private static ListAllEvidenceDtls list(long caseID, List<String> types, Date receivedFrom,
      boolean openOnly, int limitPerType) throws AppException, InformationalException {
      ListAllEvidenceDtls result = new ListAllEvidenceDtls();
      norvora.core.struct.CaseKey caseKey = new norvora.core.struct.CaseKey();
      caseKey.caseID = caseID;
      Map<String, Integer> counts = new HashMap<String, Integer>();
      EvidenceControllerInterface controller = new EvidenceControllerInterface();
      for (EvidenceDescriptorDtls d : TableStore.find("EvidenceDescriptor", caseKey,
        EvidenceDescriptorDtls.class)) {
        boolean current = EVIDENCEDESCRIPTORSTATUS.ACTIVE.equals(d.statusCode)
          || EVIDENCEDESCRIPTORSTATUS.INEDIT.equals(d.statusCode)
          || EVIDENCEDESCRIPTORSTATUS.IDENTICALINEDIT.equals(d.statusCode)
          || EVIDENCEDESCRIPTORSTATUS.NONIDENTICALINEDIT.equals(d.statusCode);
        if (!current || types != null && !types.contains(d.evidenceType)
          || d.receivedDate.before(receivedFrom)) {
          continue;
        }
        EIEvidenceKey key = new EIEvidenceKey();
        key.evidenceID = d.relatedID;
        key.evidenceType = d.evidenceType;
        Object evidence = controller.readEvidence(key).evidenceObject;
        Date toDate = dateValue(evidence, "toDate");
        if (openOnly && !toDate.isZero() && toDate.before(Date.getCurrentDate())) {
          continue;
        }
        int count = counts.merge(d.evidenceType, 1, Integer::sum);
        if (limitPerType > 0 && count > limitPerType) {
          result.moreRecordsAvailable = true;
          continue;
        }
        EvidenceParticipantDtls dtls = new EvidenceParticipantDtls();
        dtls.assign(d);
        dtls.evidenceID = d.relatedID;
        dtls.summary = summary(evidence);
        Date fromDate = dateValue(evidence, "fromDate");
        dtls.period = fromDate.isZero() && toDate.isZero() ? ""
          : fromDate + " - " + toDate;
        dtls.latestActivity = d.receivedDate.toString();
        result.evidenceParticipantDtlsList.dtls.addRef(dtls);
      }
      return result;
    }

    private static Date dateValue(Object evidence, String name) {
      if (evidence instanceof DynamicEvidenceDataDetails
        && ((DynamicEvidenceDataDetails) evidence).getAttribute(name) != null) {
        return (Date) ((DynamicEvidenceDataDetails) evidence).getAttributeValue(name);
      }
      return Date.kZeroDate;
    }

    /** The non-empty values of the data attributes, codes as their descriptions. */
    private static String summary(Object evidence) {
      if (!(evidence instanceof DynamicEvidenceDataDetails)) {
        return "";
      }
      StringBuilder summary = new StringBuilder();
      for (DynamicEvidenceDataAttributeDetails a :
        ((DynamicEvidenceDataDetails) evidence).getAttributes()) {
        DE_DATATYPEEntry type = a.getMetadata().getDomainType().getDataType();
        if (a.getValue().isEmpty() || type.equals(DE_DATATYPEEntry.DE_RELATEDCP)
          || type.equals(DE_DATATYPEEntry.DE_ADDRESS) || type.equals(DE_DATATYPEEntry.DE_BOOL)
          || "comments".equals(a.getName())) {
          continue;
        }
        summary.append(summary.length() == 0 ? "" : " ").append(
          type.equals(DE_DATATYPEEntry.DE_CODE)
            ? CodeTable.getOneItem(a.getMetadata().getCodeTable(), a.getValue()) : a.getValue());
      }
      return summary.toString();
    }
  }
}
