// Stand-in for the host platform: the base of the builders that load a business object's records.
package norvora.ctm.bom.util.impl;

public abstract class AbstractBOBuilder {
}
