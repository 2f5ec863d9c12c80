// Stand-in for the host platform: TODO.
package norvora.core.sl.infrastructure.entity.intf;

public interface ReciprocalEvidenceLink {
}
