// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class CaseClientSecurityResult extends Struct<CaseClientSecurityResult> {

  public boolean readOnly = false;

  public boolean restricted = false;

  public boolean result = false;
}
