// Stand-in for the host platform: the parameter block a batch process hands to its steps (the module reads nothing from it).
package norvora.util.type;

public final class Blob {
}
