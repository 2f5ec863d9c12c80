// Stand-in for the host platform: decides, per case type, whether an evidence change is activated at once.
package norvora.core.sl.infrastructure.impl;

import norvora.codetable.impl.EVIDENCEOPERATIONTYPEEntry;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.EvidenceActivationDetails;

public interface EvidenceActivation {

  EvidenceActivationDetails isActivate(EIEvidenceKey key, EVIDENCEOPERATIONTYPEEntry operation);
}
