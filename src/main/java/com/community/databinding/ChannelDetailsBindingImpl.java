/*
 * Fills the typed view fields of ChannelDetailsBinding by looking up each id under root and
 * casting the result, in the order the superclass constructor declares them. No variables are
 * accepted and executeBindings is empty, so once built the binding only holds view references.
 */
package com.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binds activity_channel_details.xml: each view is found by its id (the field name in snake case). */
public class ChannelDetailsBindingImpl extends ChannelDetailsBinding {
    public ChannelDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Each cast fixes the class expected for its id. A view of another class throws
        // ClassCastException here, and an id absent from the layout leaves that field null.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) root.findViewById(com.community.R.id.root_layout)
            , (com.google.android.material.switchmaterial.SwitchMaterial) root.findViewById(com.community.R.id.notification_switch)
            , (com.google.android.material.tabs.TabLayout) root.findViewById(com.community.R.id.tabs)
            , (androidx.appcompat.widget.Toolbar) root.findViewById(com.community.R.id.toolbar_layout)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.info_text)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.invite_text)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.label_text)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.subtitle_text)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.title_text)
            , (androidx.viewpager.widget.ViewPager) root.findViewById(com.community.R.id.pager)
        );
        // setRootTag records this binding on the root view so the data-binding library can find it
        // from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // requestRebind schedules executeBindings, which has nothing to do here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
