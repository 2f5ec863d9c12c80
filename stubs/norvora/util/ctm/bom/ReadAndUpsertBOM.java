// Stand-in for the host platform: TODO.
package norvora.util.ctm.bom;

public class ReadAndUpsertBOM {
}
