// Replacement for an annotation of an outside annotation library the code names under several packages; it marks only.
package annotation.meta.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ApplicationQualifier {
}
