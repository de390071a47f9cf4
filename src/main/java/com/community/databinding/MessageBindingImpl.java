/*
 * Connects the views of the message screen layout to the fields of MessageBinding. The constructor
 * looks up each view by id under the given root once and hands them to the base in a fixed order.
 * setVariable accepts no variable and executeBindings sets nothing, so a rebind changes no view.
 * Plain views come from findViewById on the root. An id the inflated layout lacks therefore leaves
 * that cast field null instead of failing here.
 */
package com.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binds fragment_message.xml: each view is found by its id (the field name in snake case). */
public class MessageBindingImpl extends MessageBinding {
    /**
     * Each lookup after the 0 must match the position of its parameter in the MessageBinding
     * constructor. Many entries share a type, such as the run of AppCompatTextView views. Moving
     * one lookup would put a view into the wrong field without a compile error.
     */
    public MessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observable local fields this binding tracks, which is none. That
        // matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) root.findViewById(com.community.R.id.attachments_layout)
            , (com.google.android.material.card.MaterialCardView) root.findViewById(com.community.R.id.card_attachment)
            , (com.google.android.material.card.MaterialCardView) root.findViewById(com.community.R.id.card_reply)
            , (com.google.android.material.card.MaterialCardView) root.findViewById(com.community.R.id.card_preview)
            , (android.widget.FrameLayout) root.findViewById(com.community.R.id.frame_emoji_picker)
            , (com.vanniktech.emoji.EmojiEditText) root.findViewById(com.community.R.id.edit_message)
            , (com.community.utils.FlowLayout) root.findViewById(com.community.R.id.flow_reactions)
            , (android.widget.FrameLayout) root.findViewById(com.community.R.id.frame_input)
            , (androidx.appcompat.widget.LinearLayoutCompat) root.findViewById(com.community.R.id.layout_actions)
            , (android.widget.FrameLayout) root.findViewById(com.community.R.id.frame_media)
            , (androidx.appcompat.widget.AppCompatImageButton) root.findViewById(com.community.R.id.button_send)
            , (androidx.appcompat.widget.AppCompatImageView) root.findViewById(com.community.R.id.image_attach)
            , (androidx.appcompat.widget.AppCompatImageButton) root.findViewById(com.community.R.id.button_voice)
            , (android.widget.ImageView) root.findViewById(com.community.R.id.image_emoji)
            , (androidx.appcompat.widget.AppCompatImageView) root.findViewById(com.community.R.id.image_close)
            , (androidx.appcompat.widget.AppCompatImageView) root.findViewById(com.community.R.id.image_search)
            , (androidx.appcompat.widget.LinearLayoutCompat) root.findViewById(com.community.R.id.layout_reply_preview)
            , (androidx.appcompat.widget.LinearLayoutCompat) root.findViewById(com.community.R.id.layout_bookmark)
            , (androidx.appcompat.widget.LinearLayoutCompat) root.findViewById(com.community.R.id.layout_pinned)
            , (android.widget.RelativeLayout) root.findViewById(com.community.R.id.layout_header)
            , (androidx.appcompat.widget.LinearLayoutCompat) root.findViewById(com.community.R.id.layout_footer)
            , (androidx.appcompat.widget.LinearLayoutCompat) root.findViewById(com.community.R.id.layout_options)
            , (com.airbnb.lottie.LottieAnimationView) root.findViewById(com.community.R.id.animation_loading)
            , (android.view.View) root.findViewById(com.community.R.id.divider)
            , (android.widget.LinearLayout) root.findViewById(com.community.R.id.layout_typing)
            , (android.widget.TextView) root.findViewById(com.community.R.id.text_typing)
            , (android.widget.ProgressBar) root.findViewById(com.community.R.id.progress_loading)
            , (android.widget.RelativeLayout) root.findViewById(com.community.R.id.layout_empty)
            , (android.widget.RelativeLayout) root.findViewById(com.community.R.id.layout_overlay)
            , (androidx.recyclerview.widget.RecyclerView) root.findViewById(com.community.R.id.recycler_messages)
            , (androidx.recyclerview.widget.RecyclerView) root.findViewById(com.community.R.id.recycler_reactions)
            , (androidx.recyclerview.widget.RecyclerView) root.findViewById(com.community.R.id.recycler_members)
            , (android.widget.HorizontalScrollView) root.findViewById(com.community.R.id.scroll_tabs)
            , (androidx.core.widget.NestedScrollView) root.findViewById(com.community.R.id.scroll_messages)
            , IncludedEmptyStateBinding.bind(root.findViewById(com.community.R.id.included_toolbar))
            , (android.widget.TextView) root.findViewById(com.community.R.id.text_title)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.text_name)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.text_time)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.text_count)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.text_label)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.text_status)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.text_date)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.text_hint)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.text_badge)
            , (android.widget.LinearLayout) root.findViewById(com.community.R.id.layout_thread)
            , (android.widget.ImageView) root.findViewById(com.community.R.id.image_avatar)
            , (android.widget.FrameLayout) root.findViewById(com.community.R.id.mentions_container)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.record_timer_text)
        );
        // Stores this binding as a tag on root, so a later DataBindingUtil.getBinding(root)
        // returns this instance.
        setRootTag(root);
        // Runs only after every field is set. It schedules the first binding pass, which has
        // nothing to apply.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Asks ViewDataBinding to run executeBindings on a later frame. Since executeBindings is
        // empty, the pass leaves every view as it was.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No variable or observed value exists that could be waiting, so nothing is ever pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // False tells the caller the variable id is unknown. Every id is rejected, because this
        // layout binds no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no change is reported as needing a rebind.
        return false;
    }

    /**
     * Empty: view content must be set in code through the public view fields.
     */
    @Override
    protected void executeBindings() {
    }
}
