/*
 * Default sharing handler for PDC evidence that declines every sharing decision. It reports a
 * single timeline per type, never matches two evidence records, copies nothing from original to
 * shared details, and returns null as the evidence to modify. The remaining PDCEvidence methods
 * come from AbstractPDCEvidenceImpl. Callers of getNonIdenticalEvidenceModifyDetails therefore
 * receive null here.
 */
package norvora.pdc.impl;

import com.google.inject.Singleton;

import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;

import java.util.Set;

@Singleton
class PDCEvidenceImpl extends AbstractPDCEvidenceImpl {

  @Override
  public boolean isMultipleTimeLinePerType(
    DynamicEvidenceDataDetails sharedEvidenceDetails) throws AppException,
      InformationalException {
    return false;
  }

  @Override
  public boolean matchEvidenceDetails(
    DynamicEvidenceDataDetails sharedEvidenceDetails, Date sharedEffectiveDate,
    DynamicEvidenceDataDetails originalEvidenceDetails,
    Date originalEffectiveDate) throws AppException, InformationalException {
    return false;
  }

    @Override
    public void assignEvidenceDetails(DynamicEvidenceDataDetails sharedEvidenceDetails,
            DynamicEvidenceDataDetails originalEvidenceDetails) throws AppException, InformationalException {
    }

  @Override
  public EIEvidenceReadDtls getNonIdenticalEvidenceModifyDetails(
    DynamicEvidenceDataDetails shareEvidenceDetails,
    Set<EIEvidenceReadDtls> evidenceDetailsList) throws AppException,
      InformationalException {
    return null;
  }

}
