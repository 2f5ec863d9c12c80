// Stand-in for the host platform: the dynamic evidence datastore; records live in the evidence controller, no cache.
package norvora.dynamicevidence.datastore.impl;

public class DynamicEvidenceDatastoreFactory {

  public static DynamicEvidenceDatastoreFactory newDatastoreInstance() {
    return new DynamicEvidenceDatastoreFactory();
  }

  /** Nothing is cached in this host, so there is nothing to reset. */
  public void resetCache() {
  }
}
