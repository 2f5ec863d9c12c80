// Stand-in for the host platform: the kind of business object manager that checks the existence of configuration business objects (bound in sets by the module).
package norvora.util.ctm.bom;

public interface ExistenceBOM {
}
