package app.markers;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.RequiresOptIn;

import meta.DocumentedMarker;
import meta.RetentionKind;
import meta.RetentionMarker;

/**
 * Opt-in marker; using a declaration that carries it gives a warning unless opted in.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@DocumentedMarker
@RetentionMarker(RetentionKind.BINARY)
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
public @interface ApiMarker {
}
