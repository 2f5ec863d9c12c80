// Stand-in for the host platform: the reciprocal evidence rules; the project only uses its class name as a scope flag.
package norvora.core.sl.infrastructure.impl;

public class ReciprocalEvidenceHandler {
}
