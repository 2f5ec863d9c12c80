// Stand-in for the host platform: settings by name; a System property wins over the module's settings file.
package norvora.util.resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class Configuration {

  /** The module's settings file on the class path. */
  public static final String kSettingsFile = "norvora-pdc.properties";

  private static final Properties settings = new Properties();

  static {
    try (InputStream in = Configuration.class.getClassLoader().getResourceAsStream(kSettingsFile)) {
      if (in != null) {
        settings.load(in);
      }
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  private Configuration() {
  }

  /** The setting's value, or null when it is absent. */
  public static String getProperty(String name) {
    return System.getProperty(name, settings.getProperty(name));
  }

  public static boolean getBooleanProperty(String name) {
    return getBooleanProperty(name, false);
  }

  public static boolean getBooleanProperty(String name, boolean defaultValue) {
    String value = getProperty(name);
    return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
  }
}
