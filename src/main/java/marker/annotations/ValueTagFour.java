/*
 * Declares a method-only annotation with ten nested method-only annotations, each with an optional
 * string array. CLASS retention stores them in the class file without runtime visibility, so they
 * serve only as markers for tools that read compiled classes.
 */
package marker.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface ValueTagFour {
    // Unlike the TagAlpha nested in ValueTagOne, this one is not deprecated, so applying it raises
    // no compiler warning.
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

    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface TagCharlie {
        String[] value() default {""};
    }

    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface TagDelta {
        String[] value() default {""};
    }

    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface TagFoxtrot {
        String[] value() default {""};
    }

    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface TagGolf {
        String[] value() default {""};
    }

    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface TagHotel {
        String[] value() default {""};
    }

    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface TagIndia {
        String[] value() default {""};
    }

    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface TagJuliet {
        String[] value() default {""};
    }

    // TagVictor is the one member unique to this outer type; the other nine share their names with
    // types nested in ValueTagOne.
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface TagVictor {
        String[] value() default {""};
    }
}
