/*
 * Holds typed references to an image button and a label text view from the item_recent_reactions
 * layout, with static factories that inflate the layout or attach to an existing view. Each
 * factory passes AppResources.Layout2.item_recent_reactions to a ViewDataBinding call and casts
 * the result to this class. Each overload without a component fetches
 * DataBindingUtil.getDefaultComponent() and forwards it to the deprecated overload with the same
 * other arguments.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Abstract; instances come from a subclass and are reached through inflate or bind.
 */
public abstract class ItemRecentReactionsBinding extends androidx.databinding.ViewDataBinding {


    @androidx.annotation.NonNull
    public final AppCompatImageButton imageButton;

    @androidx.annotation.NonNull
    public final AppCompatTextView txtLabel;

    /**
     * The two views are stored once and never reassigned. Subclasses pass the button first and the
     * label second.
     */
    protected ItemRecentReactionsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageButton imageButton, AppCompatTextView txtLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageButton = imageButton;
        this.txtLabel = txtLabel;
    }

    @androidx.annotation.NonNull
    public static ItemRecentReactionsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static ItemRecentReactionsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // When attachToRoot is true, the inflated item is added to root, so root must then be a
        // container.
        return (ItemRecentReactionsBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.community.AppResources.Layout2.item_recent_reactions, root, attachToRoot, component);
    }

    @androidx.annotation.NonNull
    public static ItemRecentReactionsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static ItemRecentReactionsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // A null parent and false attach flag return the item detached and without layout
        // parameters taken from a parent.
        return (ItemRecentReactionsBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.community.AppResources.Layout2.item_recent_reactions, null, false, component);
    }

    public static ItemRecentReactionsBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRecentReactionsBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // Throws ClassCastException if the binding obtained for this view is not an
        // ItemRecentReactionsBinding.
        return (ItemRecentReactionsBinding) androidx.databinding.ViewDataBinding.bind(component, view, com.community.AppResources.Layout2.item_recent_reactions);
    }
}
