// Stand-in for the host platform: TODO.
package norvora.creole.value;

public class CodeTableItem {
}
