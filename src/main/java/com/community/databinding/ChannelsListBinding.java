/*
 * Gives typed access to the three views of the channels list screen inflated from
 * fragment_channels_list: a FrameLayout root container, an inner LinearLayoutCompat and a
 * RecyclerView. The static inflate overloads create the layout, and the bind overloads wrap one
 * already inflated. Every path resolves a component, using DataBindingUtil's default when none is
 * passed, and then goes through ViewDataBinding.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ChannelsListBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final RecyclerView channelsList;
    @androidx.annotation.NonNull
    public final LinearLayoutCompat llMain;
    @androidx.annotation.NonNull
    public final FrameLayout rootLayout;

    /**
     * The parameters arrive as rootLayout, llMain, channelsList, the reverse of the field
     * declarations. A subclass passing views must keep this parameter order.
     */
    protected ChannelsListBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout rootLayout, LinearLayoutCompat llMain,
        RecyclerView channelsList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.channelsList = channelsList;
        this.llMain = llMain;
        this.rootLayout = rootLayout;
    }
    
    /**
     * With attachToRoot true, the layout is added to root. Otherwise root only lends layout
     * parameters.
     */
    @androidx.annotation.NonNull
    public static ChannelsListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ChannelsListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
        @androidx.annotation.Nullable Object component) {
        // The cast relies on fragment_channels_list being backed by this binding type.
        return (ChannelsListBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.community.AppResources.Layout2.fragment_channels_list, root, attachToRoot, component);
    }

        @Deprecated
    @androidx.annotation.NonNull
    public static ChannelsListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // There is no parent here, so the inflated layout stays detached and has no parent layout
        // parameters.
        return (ChannelsListBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.community.AppResources.Layout2.fragment_channels_list, null, false, component);
    }

    /**
     * This uses the default component, no parent and no attaching.
     */
    @androidx.annotation.NonNull
    public static ChannelsListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

        /**
         * The view must be the root of a fragment_channels_list layout that has already been
         * inflated.
         */
        public static ChannelsListBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
        @Deprecated
        public static ChannelsListBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        return (ChannelsListBinding)androidx.databinding.ViewDataBinding.bind(component, view, com.community.AppResources.Layout2.fragment_channels_list);
    }
}
