// Stand-in for the host platform: a changed item that dependent calculations rest on.
package norvora.dependency.impl;

public interface Precedent {
}
