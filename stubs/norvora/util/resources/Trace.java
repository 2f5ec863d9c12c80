// Stand-in for the host platform: TODO.
package norvora.util.resources;

public class Trace {
}
