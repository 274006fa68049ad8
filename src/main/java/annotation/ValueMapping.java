/*
 * Source-only method annotation holding a required string and optional IntMapping entries; the
 * empty target list lets IntMapping appear only as a member value such as intMapping, each with an
 * int, a name and a mask defaulting to 0.
 */
package annotation;

import androidx.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface ValueMapping {
    @NonNull
    String value();
    @NonNull
    IntMapping[] intMapping() default {};
    @Retention(RetentionPolicy.SOURCE)
    @Target(value = {})
    @interface IntMapping {
        int value();
        @NonNull
        String name();
        int mask() default 0;
    }
}
