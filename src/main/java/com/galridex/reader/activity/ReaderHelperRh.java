/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.galridex.reader.activity;

public final class ReaderHelperRh {}
