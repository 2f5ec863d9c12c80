// Stand-in for the host platform: the adapter through which business objects reach an entity.
package norvora.util.persistence;

public interface EntityAdapter<K, D> {

  int getVersionNo(D dtls);

  K getKey(D dtls);

  D newDetails();

  D read(K id, boolean forUpdate);

  void insert(D dtls);

  void modifyNoLock(D dtls);

  void modifyWithOptimisticLock(D dtls, int versionNo);

  void remove(K id);
}
