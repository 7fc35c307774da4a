/*
 * Declares a method-only marker annotation with seventeen nested sibling annotations, each holding
 * a single string-array element. Nested annotation types are implicitly public and static, so
 * callers write them as TagTango.TagLima and so on. CLASS retention keeps them in class files
 * only, out of reach of runtime reflection.
 */
package marker.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface TagTango {
    // Shares its simple name with the TagAlpha nested in other outer types here, so an import must
    // pick the right outer type or the use must be qualified.
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface TagAlpha {
        // The element is named value, so it can be written without its name, as @TagAlpha({"a",
        // "b"}) or @TagAlpha("a"); a lone string becomes a one-element array.
        String[] value() default {""};
    }

    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface TagUniform {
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
    @interface TagEcho {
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

    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface TagLima {
        String[] value() default {""};
    }

    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface TagMike {
        String[] value() default {""};
    }

    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface TagNovember {
        String[] value() default {""};
    }

    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface TagOscar {
        String[] value() default {""};
    }

    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface TagPapa {
        String[] value() default {""};
    }

    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface TagQuebec {
        // A new sibling needs its own retention and target, because the outer type's
        // meta-annotations do not carry over to nested types.
        String[] value() default {""};
    }
}
