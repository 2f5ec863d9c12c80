// Stand-in for the host platform: TODO.
package norvora.core.facade.infrastructure.intf;

public interface Evidence {
}
