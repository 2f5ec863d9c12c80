// Stand-in for the host platform: TODO.
package norvora.dynamicevidence.sl.entity.intf;

public interface EvidenceTypeDef {
}
