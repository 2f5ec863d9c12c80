// Stand-in for the host platform: message catalogue BPOREFLECTION.
package norvora.message;

import norvora.util.exception.CatEntry;

public final class BPOREFLECTION {

  public static final CatEntry ERR_BPO_MESSAGE_RETURNED = new CatEntry("BPOREFLECTION", "ERR_BPO_MESSAGE_RETURNED");

  public static final CatEntry ERR_ILLEGAL_FUNCTION_ARGUMENTS = new CatEntry("BPOREFLECTION", "ERR_ILLEGAL_FUNCTION_ARGUMENTS");

  public static final CatEntry ERR_REFLECTION_CLASS_NOT_FOUND = new CatEntry("BPOREFLECTION", "ERR_REFLECTION_CLASS_NOT_FOUND");

  public static final CatEntry ERR_REFLECTION_NO_SUCH_METHOD = new CatEntry("BPOREFLECTION", "ERR_REFLECTION_NO_SUCH_METHOD");
}
