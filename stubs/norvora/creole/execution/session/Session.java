// Stand-in for the host platform: TODO.
package norvora.creole.execution.session;

public class Session {
}
