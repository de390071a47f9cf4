/*
 * Holds typed references to the ten views of the channel details screen, so callers can use fields
 * instead of repeated view lookups. Instances come from two routes. The static inflate methods
 * inflate com.community.AppResources.Layout2.activity_channel_details. The bind methods attach to
 * a view already inflated from that layout. Both routes go through ViewDataBinding and use
 * DataBindingUtil's default component when none is given. The class is abstract and gets its views
 * only through the protected constructor, so a concrete subclass must find each view and pass it
 * in.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;

public abstract class ChannelDetailsBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Every view field is final and set once in the constructor. The NonNull marks promise that
     * the subclass supplies a real view for each field, so callers never null-check them.
     */
    @androidx.annotation.NonNull
    public final LinearLayoutCompat rootLayout;
    @androidx.annotation.NonNull
    public final SwitchMaterial notificationSwitch;
    @androidx.annotation.NonNull
    public final TabLayout tabs;
    @androidx.annotation.NonNull
    public final Toolbar toolbarLayout;
    @androidx.annotation.NonNull
    public final AppCompatTextView infoText;
    @androidx.annotation.NonNull
    public final AppCompatTextView inviteText;
    @androidx.annotation.NonNull
    public final AppCompatTextView labelText;
    @androidx.annotation.NonNull
    public final AppCompatTextView subtitleText;
    @androidx.annotation.NonNull
    public final AppCompatTextView titleText;
    @androidx.annotation.NonNull
    public final ViewPager pager;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged and sizes its table of observed fields.
     * The views are stored exactly as passed, so a subclass must match this parameter order or the
     * fields will point at the wrong views.
     */
    protected ChannelDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayoutCompat rootLayout,
        SwitchMaterial notificationSwitch, TabLayout tabs, Toolbar toolbarLayout, AppCompatTextView infoText, AppCompatTextView inviteText,
        AppCompatTextView labelText, AppCompatTextView subtitleText, AppCompatTextView titleText, ViewPager pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.notificationSwitch = notificationSwitch;
        this.tabs = tabs;
        this.toolbarLayout = toolbarLayout;
        this.infoText = infoText;
        this.inviteText = inviteText;
        this.labelText = labelText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.pager = pager;
    }
    
    /**
     * With attachToRoot true, the inflated layout is added to root. With false, root only supplies
     * layout parameters, and a null root supplies none.
     */
    @androidx.annotation.NonNull
    public static ChannelDetailsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ChannelDetailsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
        @androidx.annotation.Nullable Object component) {
        // The cast holds because inflateInternal returns the binding that data binding associates
        // with this layout id.
        return (ChannelDetailsBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.community.AppResources.Layout2.activity_channel_details, root, attachToRoot, component);
    }

        /**
         * This overload inflates with no parent, so the result is detached and has no parent
         * layout parameters until the caller adds it somewhere.
         */
        @Deprecated
    @androidx.annotation.NonNull
    public static ChannelDetailsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        return (ChannelDetailsBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.community.AppResources.Layout2.activity_channel_details, null, false, component);
    }

    /**
     * This is the shortest path: default component, no parent, not attached.
     */
    @androidx.annotation.NonNull
    public static ChannelDetailsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

        /**
         * The view must be the root of a layout inflated from activity_channel_details.
         * ViewDataBinding uses the layout id to choose which binding class to build around it.
         */
        public static ChannelDetailsBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
        @Deprecated
        public static ChannelDetailsBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        return (ChannelDetailsBinding)androidx.databinding.ViewDataBinding.bind(component, view, com.community.AppResources.Layout2.activity_channel_details);
    }
}
