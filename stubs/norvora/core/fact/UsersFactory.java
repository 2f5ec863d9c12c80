// Stand-in for the host platform: gives the Users service of the stand-in.
package norvora.core.fact;

public final class UsersFactory {

  private UsersFactory() {
  }

  public static norvora.core.intf.Users newInstance() {
    return new norvora.core.impl.UsersImpl();
  }
}
