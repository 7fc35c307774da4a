// Replacement for an annotation of an outside annotation library the code names under several packages; it marks only.
package app.base.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ApplicationQualifier {
}
