/*
 * Declares a method-only marker annotation with eleven nested method-only annotations, each
 * holding a string array. CLASS retention writes them into the compiled class file but keeps them
 * out of runtime reflection, so only tools that read class files can see them.
 */
package marker.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface ValueTagOne {
    // TagAlpha alone is marked deprecated, so the compiler warns wherever it is applied; its
    // retention, target and element match its siblings.
    @Deprecated
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface TagAlpha {
        // With no value given, the element is a one-element array rather than an empty one, so a
        // reader sees length 1.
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
    @interface TagSierra {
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

    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface TagKilo {
        String[] value() default {""};
    }
}
