/*
 * Concrete binding for the item_channel layout with no variables or expressions: it resolves the
 * root and four text views once and hands them to ItemChannelBinding. The dirty-flag methods keep
 * ViewDataBinding's rebind cycle running, though executeBindings only clears the flag.
 */
package com.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ChannelItemBinding extends ItemChannelBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // These values are slots in the array that mapBindings returns. Slot 0 is the root, so the
    // size of 5 passed below is the highest slot plus one.
    sViewsWithIds.put(com.community.AppResources.Id2.txt_emoji, 1);
    sViewsWithIds.put(com.community.AppResources.Id2.txt_channel_title, 2);
    sViewsWithIds.put(com.community.AppResources.Id2.txt_channel_description, 3);
    sViewsWithIds.put(com.community.AppResources.Id2.txt_unread_count, 4);
  }

  @NonNull
  private final RelativeLayout root;

  public ChannelItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ChannelItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow ItemChannelBinding's parameter order, not slot order: description takes
    // slot 3 (txt_channel_description), channelTitle slot 2, emoji slot 1 and unreadCount slot 4.
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[1]
        , (AppCompatTextView) bindings[4]
        );
    this.root = (RelativeLayout) bindings[0];
    // Clearing the root's tag and then calling setRootTag records this binding on the root view,
    // so DataBindingUtil can find it from that view later.
    this.root.setTag(null);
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
