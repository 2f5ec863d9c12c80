// Stand-in for the host platform: TODO.
package norvora.core.sl.infrastructure.fact;

public class FinancialAdapterFactory {
}
