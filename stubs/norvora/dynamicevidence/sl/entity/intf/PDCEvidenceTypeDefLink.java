// Stand-in for the host platform: the PDCEvidenceTypeDefLink entity; its rows are the links of the definitions file.
package norvora.dynamicevidence.sl.entity.intf;

public interface PDCEvidenceTypeDefLink {
}
