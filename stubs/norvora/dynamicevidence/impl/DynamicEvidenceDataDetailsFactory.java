// Stand-in for the host platform: TODO.
package norvora.dynamicevidence.impl;

public class DynamicEvidenceDataDetailsFactory {
}
