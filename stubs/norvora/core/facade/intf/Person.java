// Stand-in for the host platform: TODO.
package norvora.core.facade.intf;

public interface Person {
}
