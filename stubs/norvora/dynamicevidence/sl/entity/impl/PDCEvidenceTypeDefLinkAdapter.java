// Stand-in for the host platform: TODO.
package norvora.dynamicevidence.sl.entity.impl;

public class PDCEvidenceTypeDefLinkAdapter {
}
