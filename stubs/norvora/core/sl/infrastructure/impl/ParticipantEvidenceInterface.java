// Stand-in for the host platform: participant evidence entities read as evidence by their own ID.
package norvora.core.sl.infrastructure.impl;

import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface ParticipantEvidenceInterface {

  /** The entity's row whose ID is key.evidenceID. */
  Object readEvidence(EIEvidenceKey key) throws AppException, InformationalException;
}
