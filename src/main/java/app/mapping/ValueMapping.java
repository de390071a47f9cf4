/*
 * Source-only annotation tying a method to a string value, with optional name-to-int pairs; it
 * leaves no trace in class files.
 */
package app.mapping;

import androidx.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a method to a string value, with optional integer value mappings.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface ValueMapping {
    @NonNull
    String value();

    @NonNull
    IntMapping[] intMapping() default {};

    /**
     * The empty target means IntMapping can appear only as an element value, here inside
     * intMapping.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({})
    @interface IntMapping {
        @NonNull
        String name();

        int value();

        int mask() default 0;
    }
}
