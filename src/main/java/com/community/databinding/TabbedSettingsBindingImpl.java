/*
 * Binds a screen made of a toolbar, emoji, title, course name, description and created-at texts, a
 * notifications switch, a TabLayout and a ViewPager under a LinearLayoutCompat root. The
 * constructor maps the view tree into ten slots and passes them to the ChannelDetailsBinding
 * constructor. It then clears the root's tag, records this binding on the root and marks it dirty.
 * mDirtyFlags is the only state, and invalidateAll, executeBindings and hasPendingBindings read or
 * write it under the instance lock.
 */
package com.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.community.AppResources;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;

public class TabbedSettingsBindingImpl extends ChannelDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.Id2.tool_bar, 1);
        sViewsWithIds.put(AppResources.Id2.txt_emoji, 2);
        sViewsWithIds.put(AppResources.Id2.txt_title, 3);
        sViewsWithIds.put(AppResources.Id2.txt_course_name, 4);
        sViewsWithIds.put(AppResources.Id2.txt_description, 5);
        sViewsWithIds.put(AppResources.Id2.txt_created_at, 6);
        sViewsWithIds.put(AppResources.Id2.switch_notifications, 7);
        sViewsWithIds.put(AppResources.Id2.tab_layout, 8);
        sViewsWithIds.put(AppResources.Id2.view_pager, 9);
    }

    private long mDirtyFlags = -1L;

    public TabbedSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is slot 0 for the root plus the nine ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TabbedSettingsBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Slots go in the parent's parameter order, not numeric order: the switch (slot 7) and
        // tabs (slot 8) come before the toolbar (slot 1), and the text views run 4, 6, 5, 2, 3.
        // Each index must stay in step with sViewsWithIds.
        super(bindingComponent, root, 0
                , (LinearLayoutCompat) bindings[0]
                , (SwitchMaterial) bindings[7]
                , (TabLayout) bindings[8]
                , (Toolbar) bindings[1]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[3]
                , (ViewPager) bindings[9]
        );
        root.setTag(null);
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
            // The flag is set under the lock, but requestRebind runs after the lock is released.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing; any id gets true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the count passed up is 0, so there is never a
        // change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
