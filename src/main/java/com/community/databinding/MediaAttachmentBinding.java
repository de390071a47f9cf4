/*
 * Binds a message attachment layout with thirteen child views to the MessageFileItemBinding
 * fields, with no data variables. The static table maps those ids to slots 1 to 13 of a
 * fourteen-slot array that mapBindings fills from the root. The private constructor passes the
 * views to the superclass in its parameter order and keeps slot 0 as the container layout. The
 * only state is dirtyFlags, read and written under this object's lock. invalidateAll sets it and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * nonzero.
 */
package com.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.community.AppResources;
import com.google.android.material.card.MaterialCardView;

public class MediaAttachmentBinding extends MessageFileItemBinding {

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
        sViewsWithIds.put(AppResources.Id2.card_image, 1);
        sViewsWithIds.put(AppResources.Id2.iv_image, 2);
        sViewsWithIds.put(AppResources.Id2.card_video, 3);
        sViewsWithIds.put(AppResources.Id2.iv_thumbnail, 4);
        sViewsWithIds.put(AppResources.Id2.txt_duration, 5);
        sViewsWithIds.put(AppResources.Id2.card_other_attachments, 6);
        sViewsWithIds.put(AppResources.Id2.iv_file_icon, 7);
        sViewsWithIds.put(AppResources.Id2.txt_file_name, 8);
        sViewsWithIds.put(AppResources.Id2.txt_file_size, 9);
        sViewsWithIds.put(AppResources.Id2.card_audio, 10);
        sViewsWithIds.put(AppResources.Id2.ib_play_pause, 11);
        sViewsWithIds.put(AppResources.Id2.audio_seekbar, 12);
        sViewsWithIds.put(AppResources.Id2.txt_audio_duration, 13);
    }


    public MediaAttachmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 sizes the array for slot 0 plus the thirteen ids; adding an id to the table requires
        // raising this count too.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private MediaAttachmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass parameters, not the slots: the seekbar in slot 12 comes
        // first and the card in slot 1 third. A wrong index hands the superclass the wrong view or
        // causes a ClassCastException.
        super(bindingComponent, root, 0
                , (AppCompatSeekBar) bindings[12]
                , (MaterialCardView) bindings[10]
                , (MaterialCardView) bindings[1]
                , (MaterialCardView) bindings[6]
                , (MaterialCardView) bindings[3]
                , (AppCompatImageButton) bindings[11]
                , (AppCompatImageView) bindings[7]
                , (AppCompatImageView) bindings[2]
                , (AppCompatImageView) bindings[4]
                , (AppCompatTextView) bindings[13]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[9]
        );
        this.containerLayout = (LinearLayoutCompat) bindings[0];
        // Slot 0 has no id-table entry; its tag is cleared before the root is tagged with this
        // binding.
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
            // Only bit 0, the one flag this binding uses, is set; requestRebind then schedules
            // executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields to react to, as the zero count passed to the superclass
        // declares.
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and keeps nothing.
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
