// Stand-in for the host platform: gives the UniqueID service of the stand-in.
package norvora.core.fact;

public final class UniqueIDFactory {

  private UniqueIDFactory() {
  }

  public static norvora.core.intf.UniqueID newInstance() {
    return new norvora.core.impl.UniqueIDImpl();
  }
}
