// Stand-in for the host platform: TODO.
package norvora.core.fact;

public class LocationBasedSecurityFactory {
}
