// Stand-in for the host platform: TODO.
package norvora.dynamicevidence.codetable.impl;

public class DE_DATATYPEEntry {
}
