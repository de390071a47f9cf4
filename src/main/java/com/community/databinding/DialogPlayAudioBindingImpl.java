/*
 * Binds the dialog_play_audio layout to its views without binding any variables or expressions.
 * The constructor maps the root and three id-bearing children into a four-slot array, hands the
 * children to the parent constructor and marks the binding dirty. The single dirtyFlags field,
 * guarded by synchronized(this), is the only state. invalidateAll sets it, hasPendingBindings
 * reads it and executeBindings clears it without touching any view.
 */
package com.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.community.R;

public class DialogPlayAudioBindingImpl extends DialogPlayAudioBinding {
  @androidx.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @androidx.annotation.Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The values are slot indexes in the array that mapBindings returns; slot 0 is kept for the
    // root, so the children take 1 to 3.
    sViewsWithIds.put(R.id.ib_play_pause, 1);
    sViewsWithIds.put(R.id.audio_seekbar, 2);
    sViewsWithIds.put(R.id.txt_audio_duration, 3);
  }

  // views
  @androidx.annotation.NonNull
  private final LinearLayoutCompat root;

  public DialogPlayAudioBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent,
      @androidx.annotation.NonNull View root) {
    // The 4 is the slot count: the root at index 0 plus the three ids registered above; no
    // included layouts are passed.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private DialogPlayAudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable is watched. Arguments follow the parent's
    // parameter order, not slot order, so bindings[2] (audio_seekbar) goes first.
    super(bindingComponent, root, 0
        , (AppCompatSeekBar) bindings[2]
        , (AppCompatImageButton) bindings[1]
        , (AppCompatTextView) bindings[3]
        );
    this.root = (LinearLayoutCompat) bindings[0];
    this.root.setTag(null);
    // This uses the constructor's root parameter, which shadows the field of the same name.
    setRootTag(root);
    // Sets dirtyFlags to 0x1 and requests a rebind, so hasPendingBindings returns true until
    // executeBindings runs.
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
      // Clearing the flags is the whole update because nothing is bound; afterwards
      // hasPendingBindings returns false.
      this.dirtyFlags = 0;
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
}
