// Stand-in for the host platform: TODO.
package norvora.isu.sl.fact;

public class ISUPersonRegistrationFactory {
}
