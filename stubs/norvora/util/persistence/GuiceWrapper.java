// Stand-in for the host platform: the one injector, built on first use from the registered modules and the host's own.
package norvora.util.persistence;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

public final class GuiceWrapper {

  private static Injector injector;

  private GuiceWrapper() {
  }

  public static synchronized Injector getInjector() {
    if (injector == null) {
      List<Module> modules = new ArrayList<Module>();
      for (Module module : ServiceLoader.load(Module.class)) {
        modules.add(module);
      }
      modules.add(new HostModule());
      injector = Guice.createInjector(modules);
    }
    return injector;
  }
}
