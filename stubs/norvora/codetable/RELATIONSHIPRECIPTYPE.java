// Stand-in for the host platform: code table RELATIONSHIPRECIPTYPE: a relationship type code and, as its description, the reciprocal type's code (gender-dependent types are not listed).
package norvora.codetable;

import java.util.Map;

public final class RELATIONSHIPRECIPTYPE {

  public static final String TABLENAME = "RELATIONSHIPRECIPTYPE";

  public static final Map<String, String> DESCRIPTIONS = Map.of(
    RELATIONSHIPTYPECODE.PARENT, RELATIONSHIPTYPECODE.CHILD,
    RELATIONSHIPTYPECODE.CHILD, RELATIONSHIPTYPECODE.PARENT,
    RELATIONSHIPTYPECODE.SPOUSE, RELATIONSHIPTYPECODE.SPOUSE,
    RELATIONSHIPTYPECODE.SELF, RELATIONSHIPTYPECODE.SELF);
}
