// Stand-in for the host platform: the domain of a struct field (documentation only here).
package norvora.util.cdsl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DomainDefinitionAnnotation {

  String main();

  boolean mandatory();

  String base();
}
