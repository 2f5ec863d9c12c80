// Stand-in for the host platform: per evidence type, builds and matches reciprocal evidence (e.g. relationships).
package norvora.core.sl.infrastructure.impl;

import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface ReciprocalEvidenceConversion {

  /** The reciprocal of the original, for the related participant's case targetCaseID. */
  Object getReciprocal(Object original, long targetCaseID)
    throws AppException, InformationalException;

  Object getUpdatedReciprocal(Object original, Object unmodifiedReciprocal)
    throws AppException, InformationalException;

  long getPrimaryParticipant(Object originalEvidence) throws AppException, InformationalException;

  long getRelatedParticipant(Object originalEvidence) throws AppException, InformationalException;

  boolean matchEvidenceDetails(Object evidenceDetails1, Object evidenceDetails2)
    throws AppException, InformationalException;

  boolean matchOriginalAndReciprocal(Object originalEvidence, Object reciprocalEvidence)
    throws AppException, InformationalException;
}
