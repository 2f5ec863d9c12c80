// Stand-in for the host platform: a parameter of a business object's home page (the module's objects have none).
package norvora.util.ctm.bom.businessobjectinformation;

public final class HomePageParameter {
}
