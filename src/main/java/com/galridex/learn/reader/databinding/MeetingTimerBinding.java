/*
 * Fills a parent binding's view fields for the meeting timer layout and tracks whether a rebind is
 * pending. The public constructor maps the root tree into a 12-slot array using sViewsWithIds,
 * then the private constructor casts the slots to their view types and passes them to the
 * superclass. A single dirty flag, guarded by synchronizing on this, is set by invalidateAll and
 * cleared by executeBindings. No variables or observed fields feed it, since setVariable ignores
 * its value and onFieldChange reports no change.
 */
package com.galridex.learn.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galridex.learn.reader.R;

public class MeetingTimerBinding extends TestimonialPagerAdapter {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each entry maps a view ID to its slot in the bindings array; the IDs take slots 1
        // through 11 and slot 0 is read as the root ConstraintLayout, so mapBindings is asked for
        // 12 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clTimer, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.thumbnail, 3);
        sViewsWithIds.put(R.id.timer_label, 4);
        sViewsWithIds.put(R.id.timer_text, 5);
        sViewsWithIds.put(R.id.message_text, 6);
        sViewsWithIds.put(R.id.composeView, 7);
        sViewsWithIds.put(R.id.groupTimer, 8);
        sViewsWithIds.put(R.id.progressbar_meeting_room, 9);
        sViewsWithIds.put(R.id.composeViewAvatar, 10);
        sViewsWithIds.put(R.id.clContainer, 11);
    }
    /**
     * Starts with every bit set, so a binding counts as pending before invalidateAll even runs.
     */
    private long mDirtyFlags = -1L;

    public MeetingTimerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private MeetingTimerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed by index, not in ID order: slot 11, the clContainer view, comes first
        // as the FrameLayout, and slot 0 fills the root ConstraintLayout argument.
        super(bindingComponent, root, 0, (FrameLayout) bindings[11], (ConstraintLayout) bindings[0],
                (ConstraintLayout) bindings[1], (ComposeView) bindings[7], (ComposeView) bindings[10],
                (Group) bindings[8], (AppCompatImageView) bindings[2], (TextView) bindings[6],
                (ProgressBar) bindings[9], (ImageView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        clRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * <p>
     * true if any {@link androidx.databinding.ViewDataBinding} have been updated since the last call to
     * {@link #executePendingBindings()}
     *
     * @return {@code true} if it's pending binding else {@code false}
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable ID as handled while ignoring the value; nothing here stores it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
