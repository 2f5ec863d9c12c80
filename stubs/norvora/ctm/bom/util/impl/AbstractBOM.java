// Stand-in for the host platform: TODO.
package norvora.ctm.bom.util.impl;

public abstract class AbstractBOM {
}
