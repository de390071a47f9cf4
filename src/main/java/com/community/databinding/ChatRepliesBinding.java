/*
 * Binds the chat replies screen's views to a superclass that exposes them. The static table gives
 * each view id a slot in a 48-entry array. The public constructor has ViewDataBinding.mapBindings
 * fill that array from the root view, and the private constructor casts each slot and passes them
 * on. The included layouts in slots 2 and 3 are wrapped in their own bindings only when present.
 * The class has no variables or observed fields, so invalidateAll, requestRebind and
 * executeBindings only set and clear mDirtyFlags and never write to a view.
 */
package com.community.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.community.AppResources;

public class ChatRepliesBinding extends ActivityMentionSearchBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 and 3 hold include roots, which the constructor wraps as
        // IncludedEmptyStateBinding and EmptySearchStateBinding instead of casting to a view type.
        sViewsWithIds.put(com.community.AppResources.Id2.shimmer_layout, 2);
        sViewsWithIds.put(com.community.AppResources.Id2.empty_search_state, 3);
        sViewsWithIds.put(AppResources.Id2.composeTextBelowSearchBar, 4);
        sViewsWithIds.put(AppResources.Id2.ll_root, 5);
        sViewsWithIds.put(AppResources.Id2.un_read_message, 6);
        sViewsWithIds.put(AppResources.Id2.tv_read_message, 7);
        sViewsWithIds.put(AppResources.Id2.un_read_pill_close, 8);
        sViewsWithIds.put(AppResources.Id2.scroll_replies, 9);
        sViewsWithIds.put(AppResources.Id2.ll_parent_message, 10);
        sViewsWithIds.put(AppResources.Id2.txt_title_parent_message, 11);
        sViewsWithIds.put(AppResources.Id2.frame_parent_message, 12);
        sViewsWithIds.put(AppResources.Id2.txt_replies_count, 13);
        sViewsWithIds.put(AppResources.Id2.rv_replies, 14);
        sViewsWithIds.put(AppResources.Id2.rv_messages, 15);
        sViewsWithIds.put(AppResources.Id2.ll_empty_state, 16);
        sViewsWithIds.put(AppResources.Id2.progress_bar, 17);
        sViewsWithIds.put(AppResources.Id2.frame_channels_onboarding, 18);
        sViewsWithIds.put(AppResources.Id2.frame_mentions, 19);
        sViewsWithIds.put(com.community.AppResources.Id2.card_link, 20);
        sViewsWithIds.put(AppResources.Id2.txt_site_title, 21);
        sViewsWithIds.put(AppResources.Id2.iv_link_cover, 22);
        sViewsWithIds.put(AppResources.Id2.txt_site_description, 23);
        sViewsWithIds.put(AppResources.Id2.iv_site_icon, 24);
        sViewsWithIds.put(AppResources.Id2.txt_site_name, 25);
        sViewsWithIds.put(AppResources.Id2.ll_bottom,26);
        sViewsWithIds.put(AppResources.Id2.scroll_message_suggestions, 27);
        sViewsWithIds.put(AppResources.Id2.txt_message_suggestion, 28);
        sViewsWithIds.put(AppResources.Id2.card_more_suggestions, 29);
        sViewsWithIds.put(AppResources.Id2.rl_no_permission, 30);
        sViewsWithIds.put(AppResources.Id2.txt_no_reply_permission, 31);
        sViewsWithIds.put(AppResources.Id2.ll_send_message, 32);
        sViewsWithIds.put(AppResources.Id2.card_edt, 33);
        sViewsWithIds.put(AppResources.Id2.ll_send_inner, 34);
        sViewsWithIds.put(AppResources.Id2.edt_chat, 35);
        sViewsWithIds.put(AppResources.Id2.ib_attach, 36);
        sViewsWithIds.put(AppResources.Id2.ib_record, 37);
        sViewsWithIds.put(AppResources.Id2.rv_attachments, 38);
        sViewsWithIds.put(AppResources.Id2.rl_audio_recording, 39);
        sViewsWithIds.put(AppResources.Id2.lottie_recording, 40);
        sViewsWithIds.put(AppResources.Id2.txt_audio_duration, 41);
        sViewsWithIds.put(AppResources.Id2.ib_send, 42);
        sViewsWithIds.put(AppResources.Id2.flow_files, 43);
        sViewsWithIds.put(AppResources.Id2.btn_jumpToEnd, 44);
        sViewsWithIds.put(AppResources.Id2.container_search_metions, 45);
        sViewsWithIds.put(AppResources.Id2.ll_empty_state_mentions, 46);
        // Slot 47 is the highest, which is why the public constructor asks mapBindings for 48
        // entries; a new id needs the next free slot and a larger count.
        sViewsWithIds.put(AppResources.Id2.ll_empty_state_bookmarks, 47);
    }

    /**
     * Slot 1 is kept here because no superclass constructor argument takes it; its tag is cleared
     * in the constructor like the root's.
     */
    @androidx.annotation.NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;

    // Non-zero while bindings are pending.
    private long mDirtyFlags = -1L;

    public ChatRepliesBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Walks the view tree once; any listed view that the layout lacks leaves null in its slot.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }

    private ChatRepliesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the superclass constructor's parameter order, not slot order: slot
        // 44 comes first and slot 0 fifth. A swap between two slots cast to the same type would
        // compile but wire the wrong view. The 0 registers no observed fields, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0,
                (androidx.appcompat.widget.LinearLayoutCompat) bindings[44], (com.google.android.material.card.MaterialCardView) bindings[33], (com.google.android.material.card.MaterialCardView) bindings[20],
                (com.google.android.material.card.MaterialCardView) bindings[29], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (androidx.compose.ui.platform.ComposeView) bindings[4], (android.widget.FrameLayout) bindings[45],
                (com.vanniktech.emoji.EmojiEditText) bindings[35],
                bindings[3] != null ? com.community.databinding.EmptySearchStateBinding.bind((android.view.View) bindings[3]) : null, (com.community.utils.FlowLayout) bindings[43],
                (android.widget.FrameLayout) bindings[18], (androidx.appcompat.widget.LinearLayoutCompat) bindings[19], (android.widget.FrameLayout) bindings[12],
                (androidx.appcompat.widget.AppCompatImageButton) bindings[36], (androidx.appcompat.widget.AppCompatImageView) bindings[37], (androidx.appcompat.widget.AppCompatImageButton) bindings[42],
                (androidx.appcompat.widget.AppCompatImageView) bindings[22], (androidx.appcompat.widget.AppCompatImageView) bindings[24], (androidx.appcompat.widget.LinearLayoutCompat) bindings[26], (androidx.appcompat.widget.LinearLayoutCompat) bindings[16],
                (androidx.appcompat.widget.LinearLayoutCompat) bindings[47], (androidx.appcompat.widget.LinearLayoutCompat) bindings[46], (androidx.appcompat.widget.LinearLayoutCompat) bindings[10],
                (android.widget.RelativeLayout) bindings[5], (androidx.appcompat.widget.LinearLayoutCompat) bindings[34], (androidx.appcompat.widget.LinearLayoutCompat) bindings[32],
                (com.airbnb.lottie.LottieAnimationView) bindings[40], (android.widget.ProgressBar) bindings[17], (android.widget.RelativeLayout) bindings[39],
                (android.widget.RelativeLayout) bindings[30],
                (androidx.recyclerview.widget.RecyclerView) bindings[38], (androidx.recyclerview.widget.RecyclerView) bindings[15],
                (androidx.recyclerview.widget.RecyclerView) bindings[14], (android.widget.HorizontalScrollView) bindings[27], (androidx.core.widget.NestedScrollView) bindings[9],
                (bindings[2] != null) ? com.community.databinding.IncludedEmptyStateBinding.bind((android.view.View) bindings[2]) : null, (TextView) bindings[7],
                (androidx.appcompat.widget.AppCompatTextView) bindings[41], (androidx.appcompat.widget.AppCompatTextView) bindings[28], (androidx.appcompat.widget.AppCompatTextView) bindings[31],
                (androidx.appcompat.widget.AppCompatTextView) bindings[13], (androidx.appcompat.widget.AppCompatTextView) bindings[23],
                (androidx.appcompat.widget.AppCompatTextView) bindings[25], (androidx.appcompat.widget.AppCompatTextView) bindings[21], (androidx.appcompat.widget.AppCompatTextView) bindings[11],
                (LinearLayout) bindings[6], (ImageView) bindings[8]
        );
        // constraintContainer is the superclass field taken from slot 0.
        this.constraintContainer.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        // Ties this binding to the root so DataBindingUtil.getBinding(root) can find it later.
        setRootTag(root);
        // Sets the dirty flag and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Starts true because mDirtyFlags begins at -1, and stays true after invalidateAll sets it
        // to 1. It turns false only once executeBindings resets it to 0.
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
            // Every read and write of mDirtyFlags happens under this instance's lock.
            mDirtyFlags = 0x1L;
        }
        // Runs after the lock is released.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns true for any id and stores nothing; this class holds no variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no field change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flags, so a rebind writes nothing to the views.
            mDirtyFlags = 0;
        }
    }
}
