// Stand-in for the host platform: the host's own bindings that the module injects.
package norvora.util.persistence;

import com.google.inject.AbstractModule;

public final class HostModule extends AbstractModule {

  @Override
  protected void configure() {
  }
}
