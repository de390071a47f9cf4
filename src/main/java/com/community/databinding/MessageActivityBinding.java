/*
 * Holds typed references to the views of the activity_message layout, plus static factories that
 * build the binding by inflating that layout or by binding a view already inflated from it. The
 * constructor copies thirty references into public final fields. One of them, shimmerLayout, is a
 * nested IncludedEmptyStateBinding rather than a view. Every short overload supplies
 * DataBindingUtil's default component and ends in a deprecated overload that names the layout
 * resource and casts the ViewDataBinding result to this type. A concrete subclass creates the
 * instances.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.community.AppResources;
import com.community.customeview.UnSearchAndMentionHeader;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;

public abstract class MessageActivityBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Parameters are positional, and many neighbours share a type: cardTop to cardBottom,
     * buttonOne to buttonFive, and titleView to counterView. A subclass that swaps two of them
     * compiles but wires the wrong view.
     */
    protected MessageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialCardView cardTop, MaterialCardView cardMiddle, MaterialCardView cardBottom, ComposeView composeTop, ComposeView composeBottom, DrawerLayout drawerLayout, FrameLayout frameOne, FrameLayout frameTwo, FrameLayout frameThree, LottieAnimationView animationView, AppCompatImageButton buttonOne, AppCompatImageButton buttonTwo, AppCompatImageButton buttonThree, AppCompatImageButton buttonFour, AppCompatImageButton buttonFive, ImageButton imageButton, AppCompatImageView imageViewOne, AppCompatImageView imageViewTwo, LinearLayoutCompat layoutTop, LinearLayoutCompat layoutBottom, NavigationView navigationView, AppBarLayout appBarLayout, UnSearchAndMentionHeader searchHeader, IncludedEmptyStateBinding shimmerLayout, Toolbar toolbar, AppCompatTextView titleView, AppCompatTextView subtitleView, AppCompatTextView captionView, AppCompatTextView hintView, AppCompatTextView counterView) {
        // _localFieldCount is handed to ViewDataBinding unchanged before any field is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardTop = cardTop;
        this.cardMiddle = cardMiddle;
        this.cardBottom = cardBottom;
        this.composeTop = composeTop;
        this.composeBottom = composeBottom;
        this.drawerLayout = drawerLayout;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.frameThree = frameThree;
        this.animationView = animationView;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.buttonFive = buttonFive;
        this.imageButton = imageButton;
        this.imageViewOne = imageViewOne;
        this.imageViewTwo = imageViewTwo;
        this.layoutTop = layoutTop;
        this.layoutBottom = layoutBottom;
        this.navigationView = navigationView;
        this.appBarLayout = appBarLayout;
        this.searchHeader = searchHeader;
        // Stores the included layout's own binding, so its views are reached through
        // shimmerLayout, not through this class.
        this.shimmerLayout = shimmerLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.captionView = captionView;
        this.hintView = hintView;
        this.counterView = counterView;
    }
    /**
     * Every field is public and final, so callers read views directly and none can be replaced
     * after construction.
     */
    @androidx.annotation.NonNull
    public final MaterialCardView cardTop;
    @androidx.annotation.NonNull
    public final MaterialCardView cardMiddle;
    @androidx.annotation.NonNull
    public final MaterialCardView cardBottom;
    @androidx.annotation.NonNull
    public final ComposeView composeTop;
    @androidx.annotation.NonNull
    public final ComposeView composeBottom;
    @androidx.annotation.NonNull
    public final DrawerLayout drawerLayout;
    @androidx.annotation.NonNull
    public final FrameLayout frameOne;
    @androidx.annotation.NonNull
    public final FrameLayout frameTwo;
    @androidx.annotation.NonNull
    public final FrameLayout frameThree;
    @androidx.annotation.NonNull
    public final LottieAnimationView animationView;
    @androidx.annotation.NonNull
    public final AppCompatImageButton buttonOne;
    @androidx.annotation.NonNull
    public final AppCompatImageButton buttonTwo;
    @androidx.annotation.NonNull
    public final AppCompatImageButton buttonThree;
    @androidx.annotation.NonNull
    public final AppCompatImageButton buttonFour;
    @androidx.annotation.NonNull
    public final AppCompatImageButton buttonFive;
    /**
     * Typed as a plain ImageButton, unlike the five AppCompatImageButton fields, so AppCompat-only
     * methods need a cast.
     */
    @androidx.annotation.NonNull
    public final ImageButton imageButton;
    @androidx.annotation.NonNull
    public final AppCompatImageView imageViewOne;
    @androidx.annotation.NonNull
    public final AppCompatImageView imageViewTwo;
    @androidx.annotation.NonNull
    public final LinearLayoutCompat layoutTop;
    @androidx.annotation.NonNull
    public final LinearLayoutCompat layoutBottom;
    @androidx.annotation.NonNull
    public final NavigationView navigationView;
    @androidx.annotation.NonNull
    public final AppBarLayout appBarLayout;
    @androidx.annotation.NonNull
    public final UnSearchAndMentionHeader searchHeader;
    /**
     * A binding object, not a view; read its fields to reach the included views.
     */
    @androidx.annotation.NonNull
    public final IncludedEmptyStateBinding shimmerLayout;
    @androidx.annotation.NonNull
    public final Toolbar toolbar;
    @androidx.annotation.NonNull
    public final AppCompatTextView titleView;
    @androidx.annotation.NonNull
    public final AppCompatTextView subtitleView;
    @androidx.annotation.NonNull
    public final AppCompatTextView captionView;
    @androidx.annotation.NonNull
    public final AppCompatTextView hintView;
    @androidx.annotation.NonNull
    public final AppCompatTextView counterView;
    @androidx.annotation.NonNull
    public static MessageActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Usual entry point for an activity or container; the default component is fetched from
        // DataBindingUtil on each call.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static MessageActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // inflateInternal inflates activity_message and builds the binding registered for it; the
        // cast assumes that binding extends this class.
        return ((MessageActivityBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, AppResources.Layout2.activity_message, root, attachToRoot, component));
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static MessageActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // With a null parent and no attaching, the root is returned detached.
        return ((MessageActivityBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, AppResources.Layout2.activity_message, null, false, component));
    }
    public static MessageActivityBinding bind(@androidx.annotation.NonNull View view) {
        // For a view already inflated from activity_message elsewhere, for example by
        // setContentView.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MessageActivityBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // Casts whatever binding ViewDataBinding.bind returns for this layout id.
        return ((MessageActivityBinding)androidx.databinding.ViewDataBinding.bind(component, view, AppResources.Layout2.activity_message));
    }

    @androidx.annotation.NonNull
    public static MessageActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Chains to the two-argument deprecated overload, so the returned root never has a parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
