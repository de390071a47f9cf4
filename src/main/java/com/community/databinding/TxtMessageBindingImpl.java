/*
 * Binds a layout whose root is a LinearLayoutCompat and whose only mapped child is the txt_message
 * text view, as a subclass of ItemMessageSuggestionsBinding. The constructor maps two slots,
 * passes the text view to the parent and marks the binding dirty. dirtyFlags, read and written
 * under synchronized(this), is the whole binding state, and executeBindings only clears it.
 */
package com.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.community.R;

public class TxtMessageBindingImpl extends ItemMessageSuggestionsBinding {
  @androidx.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @androidx.annotation.Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 1 holds the text view; slot 0 is kept for the root.
    sViewsWithIds.put(R.id.txt_message, 1);
  }

  // views
  @androidx.annotation.NonNull
  private final LinearLayoutCompat root;

  public TxtMessageBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent,
      @androidx.annotation.NonNull View root) {
    // Two slots: the root at 0 and txt_message at 1.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private TxtMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent constructor takes one view, here bindings[1], and a local field count of 0.
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[1]
        );
    this.root = (LinearLayoutCompat) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    // Leaves dirtyFlags at 0x1, so hasPendingBindings returns true until the pending rebind
    // executes.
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
      // Once this is zero, hasPendingBindings returns false until invalidateAll runs again.
      this.dirtyFlags = 0;
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
}
