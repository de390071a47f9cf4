package meta;

/**
 * How long an annotation is kept: in the source only, in the binary, or also at run time.
 */
public enum RetentionKind {
    SOURCE,
    BINARY,
    RUNTIME
}
