// Stand-in for the host platform: TODO.
package norvora.dynamicevidence.definition.impl;

public class EvidenceTypeVersionDef {
}
