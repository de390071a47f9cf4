/*
 * Declares an empty final class with no fields or methods.
 */
package com.galridex.reader.fragments;

public final class ReaderFragmentsPlaceholder {
}
