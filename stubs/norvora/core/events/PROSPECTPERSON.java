// Stand-in for the host platform: TODO.
package norvora.core.events;

public class PROSPECTPERSON {
}
