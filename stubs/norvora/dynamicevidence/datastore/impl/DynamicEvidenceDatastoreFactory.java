// Stand-in for the host platform: TODO.
package norvora.dynamicevidence.datastore.impl;

public class DynamicEvidenceDatastoreFactory {
}
