// Stand-in for the host platform: TODO.
package norvora.util.persistence;

public class ValidationHelper {
}
