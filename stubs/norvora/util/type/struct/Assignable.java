// Stand-in for the host platform: the field-name pairings that assign honours between two structs.
package norvora.util.type.struct;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Assignable {

  Association[] value();
}
