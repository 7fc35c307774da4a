/*
 * Declares a method-only annotation with three nested string-array annotations, kept in class
 * files by CLASS retention but invisible to runtime reflection.
 */
package marker.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface ValueTagThree {
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface TagAlpha {
        String[] value() default {""};
    }

    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface TagBravo {
        String[] value() default {""};
    }

    // Of the outer types shown, only this one nests TagXray.
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface TagXray {
        String[] value() default {""};
    }
}
