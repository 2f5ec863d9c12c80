// Stand-in for the host platform: TODO.
package norvora.dynamicevidence.validation.util.impl;

public class CompareString {
}
