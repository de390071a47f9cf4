/*
 * Binds the attachment-choice dialog layout to the fields of its parent binding type, with no data
 * variables. The static table maps eight child view ids to slots 1 to 8. The public constructor
 * has mapBindings fill a nine-slot array from the root view. The private constructor hands slots 1
 * to 8 to the superclass and keeps slot 0 as the container layout. One dirtyFlags field, guarded
 * by this object's lock, records whether a rebind is pending: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it.
 */
package com.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.community.AppResources;
import com.google.android.material.button.MaterialButton;

public class AttachmentOptionsBinding extends DialogChooseAttachmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final LinearLayoutCompat containerLayout;

    // runtime
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.Id2.txt_recent_title, 1);
        sViewsWithIds.put(AppResources.Id2.rv_recent_media, 2);
        sViewsWithIds.put(AppResources.Id2.ll_take_photo, 3);
        sViewsWithIds.put(AppResources.Id2.ll_choose_from_lib, 4);
        sViewsWithIds.put(AppResources.Id2.add_audio, 5);
        sViewsWithIds.put(AppResources.Id2.add_video, 6);
        sViewsWithIds.put(AppResources.Id2.btn_upload, 7);
        sViewsWithIds.put(AppResources.Id2.ll_add_file, 8);
    }


    public AttachmentOptionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 9 covers slot 0 plus the eight mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private AttachmentOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the count of observed local fields, which fits onFieldChange never reacting.
        // Arguments follow the superclass parameter order, not slot order, so slot 5 is passed
        // first.
        super(bindingComponent, root, 0
                , (LinearLayoutCompat) bindings[5]
                , (LinearLayoutCompat) bindings[6]
                , (MaterialButton) bindings[7]
                , (LinearLayoutCompat) bindings[8]
                , (LinearLayoutCompat) bindings[4]
                , (LinearLayoutCompat) bindings[3]
                , (RecyclerView) bindings[2]
                , (AppCompatTextView) bindings[1]
        );
        this.containerLayout = (LinearLayoutCompat) bindings[0];
        // Slot 0 has no entry in the id table; its tag is cleared before the root is tagged with
        // this binding.
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and variable and stores nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound; only the dirty flags are cleared
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
