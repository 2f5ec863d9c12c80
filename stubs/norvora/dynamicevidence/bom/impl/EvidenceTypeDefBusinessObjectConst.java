// Stand-in for the host platform: TODO.
package norvora.dynamicevidence.bom.impl;

public class EvidenceTypeDefBusinessObjectConst {
}
