// Stand-in for the host platform: a field of roleA that takes the value of a differently named field of roleB.
package norvora.util.type.struct;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Key {

  String roleA();

  String roleB();
}
