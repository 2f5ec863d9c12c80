// Stand-in for the host platform: TODO.
package norvora.wizard.util.impl;

public class CodetableUtil {
}
