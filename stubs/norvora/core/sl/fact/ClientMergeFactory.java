// Stand-in for the host platform: gives the ClientMerge service.
package norvora.core.sl.fact;

public final class ClientMergeFactory {

  private ClientMergeFactory() {
  }

  public static norvora.core.sl.intf.ClientMerge newInstance() {
    return new norvora.core.sl.impl.ClientMergeImpl();
  }
}
