/*
 * Connects the item_audio_room_user layout to its six id-bearing views and binds no variables. The
 * public constructor has mapBindings fill a seven-slot array, and the private constructor casts
 * the slots into the parent's fields and marks everything dirty. The only mutable state is
 * dirtyFlags, accessed under synchronized(this). invalidateAll sets it to 0x1 and requests a
 * rebind, hasPendingBindings tests it against zero, and executeBindings resets it.
 */
package com.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.community.R;

public class ItemAudioRoomUserBindingImpl extends ItemAudioRoomUserBinding {
  @androidx.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @androidx.annotation.Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Indexes 1 to 6 are array slots; index 0 holds the root, which has no entry here.
    sViewsWithIds.put(R.id.iv_user, 1);
    sViewsWithIds.put(R.id.txt_initials, 2);
    sViewsWithIds.put(R.id.card_mic, 3);
    sViewsWithIds.put(R.id.iv_mic, 4);
    sViewsWithIds.put(R.id.mic_anim, 5);
    sViewsWithIds.put(R.id.txt_name, 6);
  }

  // views
  @androidx.annotation.NonNull
  private final LinearLayoutCompat root;

  public ItemAudioRoomUserBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent,
      @androidx.annotation.NonNull View root) {
    // The 7 slots are the root plus the six mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ItemAudioRoomUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to fit the parent: card_mic sits in slot 3 but is the first view
    // argument, and iv_user from slot 1 goes third as ivUser.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[3]
        , (AppCompatImageView) bindings[4]
        , (AppCompatImageView) bindings[1]
        , (LottieAnimationView) bindings[5]
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[6]
        );
    this.root = (LinearLayoutCompat) bindings[0];
    // Clears the root's plain tag once mapping has read it.
    this.root.setTag(null);
    // This is the View parameter, not the field, although both refer to the same root.
    setRootTag(root);
    // Runs after the field initializer, so dirtyFlags drops from all ones to 0x1 while staying
    // non-zero.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

   @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound, so resetting the flags completes the pass and makes hasPendingBindings
      // return false.
      this.dirtyFlags = 0;
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
}
