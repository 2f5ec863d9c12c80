// Stand-in for the host platform: TODO.
package norvora.core.sl.fact;

public class CaseFactory {
}
