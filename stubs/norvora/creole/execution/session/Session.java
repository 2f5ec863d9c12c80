// Stand-in for the host platform: a rules engine execution session, handed to the module's rule functions (which read nothing from it).
package norvora.creole.execution.session;

public final class Session {
}
