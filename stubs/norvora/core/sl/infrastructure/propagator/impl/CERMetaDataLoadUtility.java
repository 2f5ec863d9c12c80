// Stand-in for the host platform: TODO.
package norvora.core.sl.infrastructure.propagator.impl;

public class CERMetaDataLoadUtility {
}
