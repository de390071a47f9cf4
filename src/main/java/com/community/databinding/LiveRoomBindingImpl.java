/*
 * Concrete binding that fills ActivityAudioRoomsBinding with the views of a room screen. These
 * include top and inner containers, a participant count, a user row with image, initials and name,
 * stage and audience labels with their lists, a message text, and a bottom bar of chat, mic,
 * action and exit controls, plus muted and title texts. The constructor maps the screen into a
 * 21-slot array once and passes the views to the base. The layout has no variables or observed
 * fields, so mDirtyFlags only moves from pending to cleared.
 */
package com.community.databinding;

import android.view.View;

public class LiveRoomBindingImpl extends ActivityAudioRoomsBinding  {

    /**
     * This layout includes no other layouts.
     */
    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Twenty ids map to slots 1 to 20, and slot 0 is left for the root view.
     */
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * The flags start fully set, so the binding reports pending work until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.community.AppResources.Id2.rl_inner, 1);
        sViewsWithIds.put(com.community.AppResources.Id2.rl_top, 2);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_participant_count, 3);
        sViewsWithIds.put(com.community.AppResources.Id2.ib_end_room, 4);
        sViewsWithIds.put(com.community.AppResources.Id2.ll_user, 5);
        sViewsWithIds.put(com.community.AppResources.Id2.iv_user, 6);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_initials, 7);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_name, 8);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_stage, 9);
        sViewsWithIds.put(com.community.AppResources.Id2.rv_stage, 10);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_audience, 11);
        sViewsWithIds.put(com.community.AppResources.Id2.rv_audience, 12);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_message, 13);
        sViewsWithIds.put(com.community.AppResources.Id2.ll_bottom, 14);
        sViewsWithIds.put(com.community.AppResources.Id2.ib_chat, 15);
        sViewsWithIds.put(com.community.AppResources.Id2.ib_mic, 16);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_action, 17);
        sViewsWithIds.put(com.community.AppResources.Id2.ib_exit, 18);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_muted, 19);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_title_pip, 20);
    }

    public LiveRoomBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The array size is 21: the root plus 20 ids.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private LiveRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order. ib_chat was put at slot 15, so
        // bindings[15] comes first as an AppCompatImageButton. ib_mic at slot 16 is cast to
        // AppCompatImageView, not a button, and txt_participant_count at slot 3 is passed
        // nineteenth. The root at bindings[0] must be a RelativeLayout for its cast to succeed.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[14]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            );
        // This clears the plain tag on the root before this binding is stored on it by setRootTag.
        root.setTag(null);
        setRootTag(root);
        // This makes the binding pending and schedules executeBindings through requestRebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The read is guarded by the same lock as every write to mDirtyFlags.
        synchronized(this) {
                return mDirtyFlags != 0;
            }
    }
    @Override
    public void invalidateAll() {
        // Any earlier bits, including the initial -1, are replaced by the single value 1.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Without layout variables, every id is reported as handled and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This zeroes the flags so hasPendingBindings turns false. No view is updated.
            mDirtyFlags = 0;
        }
    }
}
