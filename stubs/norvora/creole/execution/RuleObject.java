// Stand-in for the host platform: TODO.
package norvora.creole.execution;

public class RuleObject {
}
