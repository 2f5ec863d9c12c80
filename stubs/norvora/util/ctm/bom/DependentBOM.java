// Stand-in for the host platform: the kind of business object manager that lists the dependencies of configuration business objects (bound in sets by the module).
package norvora.util.ctm.bom;

public interface DependentBOM {
}
