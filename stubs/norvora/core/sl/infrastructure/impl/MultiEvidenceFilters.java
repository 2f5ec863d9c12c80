// Stand-in for the host platform: per evidence type, the filters of multi-record modify and discard lists.
package norvora.core.sl.infrastructure.impl;

public interface MultiEvidenceFilters {
}
