/*
 * Binds a user card row: the constructor maps six slots and passes the card, emoji text, user
 * image, initials and name views to the ReactionMemberItemBinding constructor. It keeps slot 0 as
 * a private root LinearLayoutCompat. The only state is mDirtyFlags, which invalidateAll sets to 1,
 * executeBindings clears and hasPendingBindings tests, all under the instance lock. Nothing is
 * bound from variables.
 */
package com.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.community.AppResources;
import com.google.android.material.card.MaterialCardView;

public class UserCardBindingImpl extends ReactionMemberItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.Id2.card_user_pic, 1);
        sViewsWithIds.put(AppResources.Id2.iv_user, 2);
        sViewsWithIds.put(AppResources.Id2.txt_initials, 3);
        sViewsWithIds.put(AppResources.Id2.emoji_text, 4);
        sViewsWithIds.put(AppResources.Id2.txt_name, 5);
    }
    @NonNull
    private final LinearLayoutCompat rootLayout;

    private long mDirtyFlags = -1L;

    public UserCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root at slot 0 plus the five ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UserCardBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Order is fixed by the parent's parameters: slot 4 (emoji_text) sits second, before the
        // image in slot 2, so a changed id index must be mirrored here.
        super(bindingComponent, root, 0
                , (MaterialCardView) bindings[1]
                , (AppCompatTextView) bindings[4]
                , (AppCompatImageView) bindings[2]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[5]
        );
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        // Clears the root layout's tag, then setRootTag records this binding on the root so a
        // lookup from that view finds this instance.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting to 0 makes hasPendingBindings false until the next invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
