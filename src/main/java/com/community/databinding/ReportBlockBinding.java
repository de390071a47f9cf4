/*
 * Binds the report-and-block layout to its parent binding type, with no data variables. Five ids
 * map to slots 1 to 5. Slot 0 goes to the superclass as a RelativeLayout and is reached afterwards
 * through the inherited container field, so no container field is declared here. A single
 * dirtyFlags value, guarded by this object's lock, tracks whether a rebind is pending.
 */
package com.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.community.AppResources;
import com.google.android.material.button.MaterialButton;

public class ReportBlockBinding extends ReportAndBlockFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // runtime
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.Id2.txt_title, 1);
        sViewsWithIds.put(AppResources.Id2.txt_description, 2);
        sViewsWithIds.put(AppResources.Id2.progress_bar, 3);
        sViewsWithIds.put(AppResources.Id2.rv_report_block, 4);
        sViewsWithIds.put(AppResources.Id2.btn_submit, 5);
    }


    public ReportBlockBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 for the container and 1 to 5 for the mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ReportBlockBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is passed third, between the progress bar and the list, because the arguments
        // follow the superclass parameter order.
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[5]
                , (ProgressBar) bindings[3]
                , (RelativeLayout) bindings[0]
                , (RecyclerView) bindings[4]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[2]
        );
        // Reads the container the superclass has just stored, so this must come after super; its
        // tag is cleared before the root is tagged.
        this.container.setTag(null);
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
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound; only the dirty flags are cleared
        synchronized (this) {
            // Zero means nothing is pending until invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }
}
