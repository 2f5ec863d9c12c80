package norvora.pdc.impl;

import com.google.inject.ImplementedBy;

import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
import norvora.util.type.Date;

import java.util.Set;

/**
 * Per-type rules for matching and copying dynamic evidence when it is shared between cases. Guice
 * binds PDCEvidenceImpl unless another binding is given. The two effective-date methods are
 * deprecated and marked INTERNAL, unlike the rest. matchEvidenceDetails and
 * matchAllEvidenceDetails both compare a shared record and an original record along with their
 * effective dates; their docs say the second requires the attributes to agree in sequence.
 * getNonIdenticalEvidenceModifyDetails picks, from the given set, the record whose details differ
 * from the shared evidence. The default implementation returns null, so callers must be ready for
 * null.
 */
@AccessLevel(AccessLevelType.EXTERNAL)
@ImplementedBy(PDCEvidenceImpl.class)
public interface PDCEvidence {


    /**
     * This method will determine if evidence type has a single time line per type or multiple
     * time line per type.
     *
     * @param evidenceDetails
     * @return boolean
     * @throws AppException
     * @throws InformationalException
     */
    @AccessLevel(AccessLevelType.EXTERNAL)
    public boolean isMultipleTimeLinePerType(DynamicEvidenceDataDetails evidenceDetails)
            throws AppException, InformationalException;

    /**
     * This method will determine if two evidence have the same details to allow shared evidence to be created.
     *
     * @param sharedEvidenceDetails
     * @param sharedEffectiveDate
     * @param originalEvidenceDetails
     * @param originalEffectiveDate
     * @return boolean
     * @throws AppException
     * @throws InformationalException
     */
    @AccessLevel(AccessLevelType.EXTERNAL)
    public boolean matchEvidenceDetails(DynamicEvidenceDataDetails sharedEvidenceDetails, Date sharedEffectiveDate,
            DynamicEvidenceDataDetails originalEvidenceDetails, Date originalEffectiveDate) throws AppException,
            InformationalException;

    /**
     * This method will determine if two evidence details are the same in sequence of the attribute fields.
     *
     * @param sharedEvidenceDetails
     * @param sharedEffectiveDate
     * @param originalEvidenceDetails
     * @param originalEffectiveDate
     * @return boolean
     * @throws AppException
     * @throws InformationalException
     */
    @AccessLevel(AccessLevelType.EXTERNAL)
    public boolean matchAllEvidenceDetails(DynamicEvidenceDataDetails sharedEvidenceDetails, Date sharedEffectiveDate,
            DynamicEvidenceDataDetails originalEvidenceDetails, Date originalEffectiveDate) throws AppException,
            InformationalException;

    /**
     * This method will copy values of original evidence to shared evidence to allow evidence sharing modification
     * details to be completely pre-populated.
     *
     * @param sharedEvidenceDetails
     * @param originalEvidenceDetails
     * @throws AppException
     * @throws InformationalException
     */
    @AccessLevel(AccessLevelType.EXTERNAL)
    public void assignEvidenceDetails(DynamicEvidenceDataDetails sharedEvidenceDetails,
            DynamicEvidenceDataDetails originalEvidenceDetails) throws AppException, InformationalException;

    /**
     * This method will determine the evidence effective date.
     *
     * @param evidenceDetails
     * @param caseID
     * @return Date
     * @throws AppException
     * @throws InformationalException
     * @deprecated
     */
    @Deprecated
    @AccessLevel(AccessLevelType.INTERNAL)
    public Date getBusinessStartDate(DynamicEvidenceDataDetails evidenceDetails, long caseID) throws AppException,
            InformationalException;

    /**
     * This method will determine the evidence share effective date.
     *
     * @param evidenceDetails
     * @param caseID
     * @return Date
     * @throws AppException
     * @throws InformationalException
     * @deprecated
     */
    @Deprecated
    @AccessLevel(AccessLevelType.INTERNAL)
    public Date getShareEffectiveDate(DynamicEvidenceDataDetails evidenceDetails, long caseID) throws AppException,
            InformationalException;

    /**
     * Returns the evidence from the given set whose details differ from the shared evidence, to be modified.
     */
    @AccessLevel(AccessLevelType.EXTERNAL)
    public EIEvidenceReadDtls getNonIdenticalEvidenceModifyDetails(
            DynamicEvidenceDataDetails shareEvidenceDetails, Set<EIEvidenceReadDtls> evidenceDetailsList)
            throws AppException, InformationalException;

}
