// Stand-in for the host platform: hands out the validation manager.
package norvora.core.sl.infrastructure.impl;

public class ValidationManagerFactory {

  public static ValidationManager getManager() {
    return new ValidationManager();
  }
}
