/*
 * Concrete binding for a RelativeLayout root holding the views txt_channel, txt_unread_count and
 * txt_unread_view, with no variables to evaluate. mapBindings fills a four-slot array from the
 * view tree, with slot 0 as the root and slots 1 to 3 as the ids in sViewsWithIds. The private
 * constructor passes them to ItemMultiChannelBinding, and the rebind cycle only sets and clears
 * one dirty bit.
 */
package com.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ChannelUnreadBinding extends ItemMultiChannelBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(com.community.AppResources.Id2.txt_channel, 1);
    sViewsWithIds.put(com.community.AppResources.Id2.txt_unread_count, 2);
    sViewsWithIds.put(com.community.AppResources.Id2.txt_unread_view, 3);
  }

  public ChannelUnreadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ChannelUnreadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are cast to their widget types in ItemMultiChannelBinding's parameter order: the root
    // as a RelativeLayout, txt_channel and txt_unread_count as text views, and txt_unread_view as
    // a FrameLayout. A view of another type in the layout throws ClassCastException here.
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[0]
        , (AppCompatTextView) bindings[1]
        , (AppCompatTextView) bindings[2]
        , (FrameLayout) bindings[3]
        );
    // rootLayout is the inherited field set from slot 0; its tag is cleared before setRootTag
    // records this binding on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int localFieldId, @Nullable Object variable) {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
