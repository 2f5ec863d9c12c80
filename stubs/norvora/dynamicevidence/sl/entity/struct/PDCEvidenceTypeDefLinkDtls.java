// Stand-in for the host platform: a struct of the host.
package norvora.dynamicevidence.sl.entity.struct;

import norvora.util.type.struct.Struct;

public final class PDCEvidenceTypeDefLinkDtls extends Struct<PDCEvidenceTypeDefLinkDtls> {
}
