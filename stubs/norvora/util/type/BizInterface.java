// Stand-in for the host platform: marks a interface's kind.
package norvora.util.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface BizInterface {

  BizInterfaceType value();
}
