/*
 * Single-method callback that receives an int position from its caller.
 */
package com.community.adapter;

public interface OnPositionChangedListener {
    public void onPositionChanged(int position);
}
