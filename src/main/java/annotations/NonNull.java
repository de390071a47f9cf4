/*
 * Empty marker annotation with no members; without @Retention it stays in class files but is not
 * visible at runtime.
 */
package annotations;

public @interface NonNull {
}
