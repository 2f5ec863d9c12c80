// Stand-in for the host platform: TODO.
package norvora.core.impl;

public class BatchStreamHelper {
}
