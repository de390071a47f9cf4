/*
 * Callback contract with one method that is handed the new boolean value after a change.
 */
package com.galridex.reader.listeners;

public interface BooleanChangeListener {
    void onValueChanged(boolean newValue);
}
