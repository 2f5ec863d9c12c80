// Stand-in for the host platform: TODO.
package norvora.core.sl.infrastructure.assessment.impl;

public class DeterminationCalculatorFactory {
}
