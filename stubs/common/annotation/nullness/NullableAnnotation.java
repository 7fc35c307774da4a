// Replacement for a nullness annotation of an outside annotation library; it marks only.
package common.annotation.nullness;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NullableAnnotation {
}
