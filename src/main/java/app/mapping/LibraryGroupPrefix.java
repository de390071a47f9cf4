/*
 * Marker annotation for types with no members, kept only in source and restricted to the
 * library-group-prefix scope.
 */
package app.mapping;

import androidx.annotation.RestrictTo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface LibraryGroupPrefix {
}
