/*
 * Declares an empty final class with no fields or methods.
 */
package com.community.activities;

public final class ActivityConstants {

}
