// Stand-in for the host platform: the evidence issues of a case (this host records none).
package norvora.core.facade.infrastructure.struct;

import norvora.util.type.struct.Struct;

public final class EvidenceIssuesDetailsList extends Struct<EvidenceIssuesDetailsList> {
}
