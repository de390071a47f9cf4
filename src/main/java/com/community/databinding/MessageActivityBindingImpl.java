/*
 * Supplies MessageActivityBinding with thirty references found under root: cards, Compose hosts, a
 * drawer and navigation view, frames, a Lottie animation view, image buttons and views, layouts,
 * the app bar, the toolbar, text views and a search header. Each is a plain findViewById cast
 * except shimmer_layout, which is wrapped in its own IncludedEmptyStateBinding. With no variables
 * or observed fields and an empty executeBindings, the binding changes nothing on these views
 * after the constructor.
 */
package com.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binds activity_message.xml: each view is found by its id (the field name in snake case). */
public class MessageActivityBindingImpl extends MessageActivityBinding {
    public MessageActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The order must match the superclass constructor exactly. Same-typed neighbours such as
        // the five image buttons or the five text views would be swapped silently if reordered,
        // since no cast would fail. The view named shimmer_layout goes to
        // IncludedEmptyStateBinding.bind, so it must come from included_empty_state for that
        // method's cast to hold.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) root.findViewById(com.community.R.id.card_top)
            , (com.google.android.material.card.MaterialCardView) root.findViewById(com.community.R.id.card_middle)
            , (com.google.android.material.card.MaterialCardView) root.findViewById(com.community.R.id.card_bottom)
            , (androidx.compose.ui.platform.ComposeView) root.findViewById(com.community.R.id.compose_top)
            , (androidx.compose.ui.platform.ComposeView) root.findViewById(com.community.R.id.compose_bottom)
            , (androidx.drawerlayout.widget.DrawerLayout) root.findViewById(com.community.R.id.drawer_layout)
            , (android.widget.FrameLayout) root.findViewById(com.community.R.id.frame_one)
            , (android.widget.FrameLayout) root.findViewById(com.community.R.id.frame_two)
            , (android.widget.FrameLayout) root.findViewById(com.community.R.id.frame_three)
            , (com.airbnb.lottie.LottieAnimationView) root.findViewById(com.community.R.id.animation_view)
            , (androidx.appcompat.widget.AppCompatImageButton) root.findViewById(com.community.R.id.button_one)
            , (androidx.appcompat.widget.AppCompatImageButton) root.findViewById(com.community.R.id.button_two)
            , (androidx.appcompat.widget.AppCompatImageButton) root.findViewById(com.community.R.id.button_three)
            , (androidx.appcompat.widget.AppCompatImageButton) root.findViewById(com.community.R.id.button_four)
            , (androidx.appcompat.widget.AppCompatImageButton) root.findViewById(com.community.R.id.button_five)
            , (android.widget.ImageButton) root.findViewById(com.community.R.id.image_button)
            , (androidx.appcompat.widget.AppCompatImageView) root.findViewById(com.community.R.id.image_view_one)
            , (androidx.appcompat.widget.AppCompatImageView) root.findViewById(com.community.R.id.image_view_two)
            , (androidx.appcompat.widget.LinearLayoutCompat) root.findViewById(com.community.R.id.layout_top)
            , (androidx.appcompat.widget.LinearLayoutCompat) root.findViewById(com.community.R.id.layout_bottom)
            , (com.google.android.material.navigation.NavigationView) root.findViewById(com.community.R.id.navigation_view)
            , (com.google.android.material.appbar.AppBarLayout) root.findViewById(com.community.R.id.app_bar_layout)
            , (com.community.customeview.UnSearchAndMentionHeader) root.findViewById(com.community.R.id.search_header)
            , IncludedEmptyStateBinding.bind(root.findViewById(com.community.R.id.shimmer_layout))
            , (androidx.appcompat.widget.Toolbar) root.findViewById(com.community.R.id.toolbar)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.title_view)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.subtitle_view)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.caption_view)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.hint_view)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.counter_view)
        );
        // setRootTag lets the data-binding library find this binding from root; the nested
        // empty-state binding tags its own view in its constructor.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because executeBindings has no work to defer.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused with false.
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
