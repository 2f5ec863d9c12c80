// Stand-in for the host platform: TODO.
package norvora.core.sl.infrastructure.intf;

public interface EvidenceController {
}
