// Stand-in for the host platform: TODO.
package norvora.core.sl.impl;

public class CaseTransactionLogIntf {
}
