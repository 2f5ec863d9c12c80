// Stand-in for the host platform: TODO.
package norvora.core.sl.intf;

public interface ClientMerge {
}
