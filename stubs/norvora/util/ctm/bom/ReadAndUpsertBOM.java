// Stand-in for the host platform: the kind of business object manager that reads and upserts configuration business objects (bound in sets by the module).
package norvora.util.ctm.bom;

public interface ReadAndUpsertBOM {
}
