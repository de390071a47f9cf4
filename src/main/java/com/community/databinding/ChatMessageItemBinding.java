/*
 * Holds the views of one chat message row and keeps the data binding bookkeeping for it, without
 * binding any data. The static table gives each of 52 view ids a slot. The public constructor has
 * the library fill a 53-slot array from the root view, with slot 0 being the root, and the private
 * constructor hands those slots to the superclass by index. A dirty-flag word, guarded by the
 * instance lock, is set by invalidateAll and cleared by executeBindings, so hasPendingBindings is
 * true only between those two calls.
 */
package com.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.community.AppResources;

public class ChatMessageItemBinding extends ItemMessageBinding  {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the bindings array; the slot numbers here and the
     * indexes read in the private constructor must agree, or a view reaches the wrong superclass
     * parameter.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 52 with none repeated, leaving slot 0 for the root layout. For
        // example, btn_notification is put at 41, and the private constructor passes bindings[41]
        // as its first view argument, cast to AppCompatButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.Id.rl_header, 1);
        sViewsWithIds.put(AppResources.Id.txt_date_header, 2);
        sViewsWithIds.put(AppResources.Id.ll_main, 3);
        sViewsWithIds.put(AppResources.Id.new_messages, 4);
        sViewsWithIds.put(AppResources.Id.rl_message, 5);
        sViewsWithIds.put(AppResources.Id.un_read_message_layout, 6);
        sViewsWithIds.put(AppResources.Id.ic_unread, 7);
        sViewsWithIds.put(AppResources.Id.view_mention, 8);
        sViewsWithIds.put(AppResources.Id.tv_mention_title, 9);
        sViewsWithIds.put(AppResources.Id.txt_channel, 10);
        sViewsWithIds.put(AppResources.Id.txt_entity, 11);
        sViewsWithIds.put(AppResources.Id.rl_main, 12);
        sViewsWithIds.put(AppResources.Id.txt_pin, 13);
        sViewsWithIds.put(AppResources.Id.card_user, 14);
        sViewsWithIds.put(AppResources.Id.iv_user, 15);
        sViewsWithIds.put(AppResources.Id.txt_initials, 16);
        sViewsWithIds.put(AppResources.Id.ll_message, 17);
        sViewsWithIds.put(AppResources.Id.txt_name, 18);
        sViewsWithIds.put(AppResources.Id.creator_badge, 19);
        sViewsWithIds.put(AppResources.Id.txt_time, 20);
        sViewsWithIds.put(AppResources.Id.txt_message, 21);
        sViewsWithIds.put(AppResources.Id.iv_chat_image, 22);
        sViewsWithIds.put(AppResources.Id.card_image_attachments, 23);
        sViewsWithIds.put(AppResources.Id.rv_image_attachments, 24);
        sViewsWithIds.put(AppResources.Id.rv_files, 25);
        sViewsWithIds.put(AppResources.Id.flow_reactions, 26);
        sViewsWithIds.put(AppResources.Id.card_link, 27);
        sViewsWithIds.put(AppResources.Id.txt_site_title, 28);
        sViewsWithIds.put(AppResources.Id.iv_link_cover, 29);
        sViewsWithIds.put(AppResources.Id.txt_site_description, 30);
        sViewsWithIds.put(AppResources.Id.iv_site_icon, 31);
        sViewsWithIds.put(AppResources.Id.txt_site_name, 32);
        sViewsWithIds.put(AppResources.Id.rv_replies_small, 33);
        sViewsWithIds.put(AppResources.Id.txt_replies, 34);
        sViewsWithIds.put(AppResources.Id.txt_disable_replies_dot, 35);
        sViewsWithIds.put(AppResources.Id.txt_disable_replies2, 36);
        sViewsWithIds.put(AppResources.Id.card_join_now, 37);
        sViewsWithIds.put(AppResources.Id.txt_disable_replies, 38);
        sViewsWithIds.put(AppResources.Id.ll_welcome_message, 39);
        sViewsWithIds.put(AppResources.Id.tv_welcome_title, 40);
        sViewsWithIds.put(AppResources.Id.btn_notification, 41);
        sViewsWithIds.put(AppResources.Id.welcome_message_1, 42);
        sViewsWithIds.put(AppResources.Id.tv_welcome_message_1, 43);
        sViewsWithIds.put(AppResources.Id.welcome_message_2, 44);
        sViewsWithIds.put(AppResources.Id.tv_welcome_message_2, 45);
        sViewsWithIds.put(AppResources.Id.welcome_message_3, 46);
        sViewsWithIds.put(AppResources.Id.tv_welcome_message_3, 47);
        sViewsWithIds.put(AppResources.Id.txt_unblock, 48);
        sViewsWithIds.put(AppResources.Id.ll_welcome, 49);
        sViewsWithIds.put(AppResources.Id.txt_channel_emoji, 50);
        sViewsWithIds.put(AppResources.Id.txt_channel_title, 51);
        sViewsWithIds.put(AppResources.Id.rv_onboarding, 52);
    }
    /**
     * Root layout, taken from slot 0 of the mapped array.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mRootLayout;
    /**
     * Bit set of pending changes, read and written only inside synchronized (this); a nonzero
     * value means a rebind is still owed.
     */
    private long mDirtyFlags;


    public ChatMessageItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 53 is one more than the highest slot (52) in sViewsWithIds, so every mapped
        // view and the root have a place in the array.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    private ChatMessageItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields are declared, which matches onFieldChange never reporting a
        // change. Each cast must match the real class of that view in the layout, or construction
        // throws ClassCastException. The argument order follows the superclass parameters rather
        // than slot order, so bindings[41] comes before bindings[23].
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatButton) bindings[41], (com.google.android.material.card.MaterialCardView) bindings[23], (com.google.android.material.card.MaterialCardView) bindings[37], (com.google.android.material.card.MaterialCardView) bindings[27], (com.google.android.material.card.MaterialCardView) bindings[14], (androidx.appcompat.widget.AppCompatImageView) bindings[19], (com.community.utils.FlowLayout) bindings[26], (android.widget.FrameLayout) bindings[7], (androidx.appcompat.widget.AppCompatImageView) bindings[22], (androidx.appcompat.widget.AppCompatImageView) bindings[29], (androidx.appcompat.widget.AppCompatImageView) bindings[31], (androidx.appcompat.widget.AppCompatImageView) bindings[15], (androidx.appcompat.widget.LinearLayoutCompat) bindings[3], (androidx.appcompat.widget.LinearLayoutCompat) bindings[17], (androidx.appcompat.widget.LinearLayoutCompat) bindings[49], (androidx.appcompat.widget.LinearLayoutCompat) bindings[39], (androidx.appcompat.widget.LinearLayoutCompat) bindings[4], (android.widget.RelativeLayout) bindings[1], (android.widget.RelativeLayout) bindings[12], (android.widget.RelativeLayout) bindings[5], (androidx.recyclerview.widget.RecyclerView) bindings[25], (androidx.recyclerview.widget.RecyclerView) bindings[24], (androidx.recyclerview.widget.RecyclerView) bindings[52], (androidx.recyclerview.widget.RecyclerView) bindings[33], (android.widget.TextView) bindings[9], (androidx.appcompat.widget.AppCompatTextView) bindings[43], (androidx.appcompat.widget.AppCompatTextView) bindings[45], (androidx.appcompat.widget.AppCompatTextView) bindings[47], (androidx.appcompat.widget.AppCompatTextView) bindings[40], (android.widget.TextView) bindings[10], (androidx.appcompat.widget.AppCompatTextView) bindings[50], (androidx.appcompat.widget.AppCompatTextView) bindings[51], (androidx.appcompat.widget.AppCompatTextView) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[38], (androidx.appcompat.widget.AppCompatTextView) bindings[36], (androidx.appcompat.widget.AppCompatTextView) bindings[35], (android.widget.TextView) bindings[11], (androidx.appcompat.widget.AppCompatTextView) bindings[16], (androidx.appcompat.widget.AppCompatTextView) bindings[21], (androidx.appcompat.widget.AppCompatTextView) bindings[18], (android.widget.TextView) bindings[13], (androidx.appcompat.widget.AppCompatTextView) bindings[34], (androidx.appcompat.widget.AppCompatTextView) bindings[30], (androidx.appcompat.widget.AppCompatTextView) bindings[32], (androidx.appcompat.widget.AppCompatTextView) bindings[28], (androidx.appcompat.widget.AppCompatTextView) bindings[20], (androidx.appcompat.widget.AppCompatTextView) bindings[48], (androidx.appcompat.widget.LinearLayoutCompat) bindings[6], (android.view.View) bindings[8], (com.google.android.material.card.MaterialCardView) bindings[42], (com.google.android.material.card.MaterialCardView) bindings[44], (com.google.android.material.card.MaterialCardView) bindings[46]);
        // Starts with every bit set; invalidateAll below narrows this to 1, which is still
        // nonzero, so a pending check right after construction reports true.
        this.mDirtyFlags = -1L;
        this.mRootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the root's tag now that every view has been mapped into the array.
        this.mRootLayout.setTag(null);
        // Associates this binding with the root view, so the library can later find the binding
        // from that view.
        setRootTag(root);
        // Runs last, so the first rebind is requested only after the root and the flags are in
        // place.
        invalidateAll();
    }

    /**
     * No observable fields are registered, so any field change notice is ignored and never
     * triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    /**
     * Reads the flags under the same lock as invalidateAll and executeBindings, so it never sees a
     * partial update. It returns true from construction until executeBindings has run.
     */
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns true for any id and value while storing nothing, so a caller sees every variable as
     * accepted, yet no binding state changes.
     */
    @Override
    public boolean setVariable(int localFieldId, @Nullable Object variable) {
        return true;
    }

    /**
     * Only resets the dirty flags to 0 and updates no view; after this, hasPendingBindings returns
     * false until invalidateAll runs again.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }


}
