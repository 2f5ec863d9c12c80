/*
 * Returns the preferred evidence automation to use for a given evidence type code.
 */
package norvora.pdc.impl;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

@AccessLevel(AccessLevelType.INTERNAL)
public interface PreferredEvidenceAutomationFactory {

  PreferredEvidenceAutomation getPreferredEvidenceAutomation(
    String evidenceType);

}
