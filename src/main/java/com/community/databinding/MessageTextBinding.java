/*
 * Concrete ChannelsOnboardingMessageBinding for a view tree whose root is a LinearLayoutCompat
 * containing the txt_message text view. mapBindings fills a two-slot array, and slot 1 goes up to
 * the superclass as an AppCompatTextView. The constructor then clears the root's tag, records this
 * binding on the root and marks it dirty. Without variables, executeBindings only clears the flag
 * that hasPendingBindings checks.
 */
package com.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.community.AppResources;

public class MessageTextBinding extends ChannelsOnboardingMessageBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // txt_message takes slot 1 because slot 0 holds the root, which is why mapBindings is
        // asked for 2 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.Id2.txt_message, 1);
    }

    @androidx.annotation.NonNull
    private final LinearLayoutCompat mRootLayout;

    private long mDirtyFlags = -1L;

    public MessageTextBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private MessageTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The cast throws ClassCastException if txt_message is not an AppCompatTextView in the
        // layout.
        super(bindingComponent, view, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
        this.mRootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mRootLayout.setTag(null);

        // setRootTag records this binding on the root view, and invalidateAll then sets the flag
        // to 1 and requests a rebind.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variables exist, so the value is ignored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
