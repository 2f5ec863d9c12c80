// Stand-in for the host platform: TODO.
package norvora.evidencetypeslink.facade.intf;

public interface EvidenceTypesLink {
}
