// Stand-in for the host platform: the server's locale, from the settings.
package norvora.util.resources;

public final class ProgramLocale {

  public static String getDefaultServerLocale() {
    String locale = Configuration.getProperty("norvora.server.locale");
    return locale == null ? "en" : locale;
  }
}
