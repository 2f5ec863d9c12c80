// Stand-in for the host platform: marks a method's access level.
package norvora.util.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AccessLevel {

  AccessLevelType value();
}
