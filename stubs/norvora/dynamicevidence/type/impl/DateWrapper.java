// Stand-in for the host platform: TODO.
package norvora.dynamicevidence.type.impl;

public class DateWrapper {
}
