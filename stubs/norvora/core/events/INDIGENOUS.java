// Stand-in for the host platform: the keys of the INDIGENOUS event class.
package norvora.core.events;

public final class INDIGENOUS {

  public static final String INSERT_INDIGENOUS = "INDIGENOUS.INSERT_INDIGENOUS";

  private INDIGENOUS() {
  }
}
