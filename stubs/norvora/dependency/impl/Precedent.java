// Stand-in for the host platform: TODO.
package norvora.dependency.impl;

public class Precedent {
}
