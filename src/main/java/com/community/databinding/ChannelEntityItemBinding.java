/*
 * Gives typed access to the five views of one channel entity row inflated from
 * item_channel_entity: a text label, an unread container with a count text, a plain view for
 * mentions and an arrow image. The inflate overloads build a new row. The bind overloads wrap a
 * row that already exists. ChannelEntityItemBindingImpl in this package supplies the constructor
 * call that finds each view.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public abstract class ChannelEntityItemBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final FrameLayout unreadIcon;
    @androidx.annotation.NonNull
    public final AppCompatImageView arrowView;
    @androidx.annotation.NonNull
    public final AppCompatTextView entityText;
    @androidx.annotation.NonNull
    public final AppCompatTextView unreadCountText;
    /**
     * mentionView is typed only as View, so without a cast callers can use only generic View
     * operations on it, such as visibility.
     */
    @androidx.annotation.NonNull
    public final View mentionView;

    /**
     * The argument order differs from the field order. ChannelEntityItemBindingImpl passes its
     * mapped views in exactly this sequence.
     */
    protected ChannelEntityItemBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout unreadIcon, AppCompatImageView arrowView,
        AppCompatTextView entityText, AppCompatTextView unreadCountText, View mentionView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.unreadIcon = unreadIcon;
        this.arrowView = arrowView;
        this.entityText = entityText;
        this.unreadCountText = unreadCountText;
        this.mentionView = mentionView;
    }
    
    /**
     * A row inflated with a parent and attachToRoot false takes the parent's layout parameters but
     * stays detached.
     */
    @androidx.annotation.NonNull
    public static ChannelEntityItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ChannelEntityItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
        @androidx.annotation.Nullable Object component) {
        // The cast is valid because the binding returned for item_channel_entity is of this type.
        return (ChannelEntityItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.community.AppResources.Layout2.item_channel_entity, root, attachToRoot, component);
    }

        @Deprecated
    @androidx.annotation.NonNull
    public static ChannelEntityItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // The parent is null and attachToRoot is false, so the row comes back detached with no
        // parent layout parameters.
        return (ChannelEntityItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.community.AppResources.Layout2.item_channel_entity, null, false, component);
    }

    @androidx.annotation.NonNull
    public static ChannelEntityItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

        /**
         * This wraps an existing row root without inflating anything. The view must come from
         * item_channel_entity.
         */
        public static ChannelEntityItemBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
        @Deprecated
        public static ChannelEntityItemBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        return (ChannelEntityItemBinding)androidx.databinding.ViewDataBinding.bind(component, view, com.community.AppResources.Layout2.item_channel_entity);
    }
}
