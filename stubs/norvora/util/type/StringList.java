// Stand-in for the host platform: TODO.
package norvora.util.type;

public class StringList {
}
