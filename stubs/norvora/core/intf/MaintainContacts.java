// Stand-in for the host platform: TODO.
package norvora.core.intf;

public interface MaintainContacts {
}
