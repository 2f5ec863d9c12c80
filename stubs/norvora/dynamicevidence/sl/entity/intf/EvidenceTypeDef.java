// Stand-in for the host platform: the EvidenceTypeDef entity, read from the evidence type definitions.
package norvora.dynamicevidence.sl.entity.intf;

import norvora.dynamicevidence.sl.entity.struct.EvidenceTypeDefDtls;
import norvora.dynamicevidence.sl.entity.struct.EvidenceTypeDefKey;
import norvora.util.exception.AppException;
import norvora.util.type.NotFoundIndicator;

public interface EvidenceTypeDef {

  EvidenceTypeDefDtls read(NotFoundIndicator nfIndicator, EvidenceTypeDefKey key)
    throws AppException;
}
