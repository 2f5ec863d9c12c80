// Stand-in for the host platform: TODO.
package norvora.core.sl.infrastructure.impl;

public interface ReciprocalEvidenceConversion {
}
