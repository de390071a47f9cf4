/*
 * Holds typed references to two image views and two text views of the item_files layout, with
 * static factories that inflate it or attach to an existing view. Each factory passes
 * AppResources.Layout2.item_files to a ViewDataBinding call and casts the result to this class.
 * Each overload without a component fetches DataBindingUtil.getDefaultComponent() and forwards it
 * to the deprecated overload. ItemFilesBindingImpl supplies the views from its mapped slots in
 * this constructor's parameter order.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Abstract; concrete instances are built by a subclass such as ItemFilesBindingImpl.
 */
public abstract class ItemFilesBinding extends androidx.databinding.ViewDataBinding {


    @androidx.annotation.NonNull
    public final AppCompatImageView ivIcon;

    @androidx.annotation.NonNull
    public final AppCompatImageView ivImage;

    @androidx.annotation.NonNull
    public final AppCompatTextView txtTime;

    @androidx.annotation.NonNull
    public final AppCompatTextView txtTitle;

    /**
     * The two image views share a type, and so do the two text views, so the compiler cannot catch
     * swapped arguments. ItemFilesBindingImpl relies on exactly this order: icon, image, time,
     * title.
     */
    protected ItemFilesBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView ivIcon, AppCompatImageView ivImage, AppCompatTextView txtTime, AppCompatTextView txtTitle
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields may be watched.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.ivImage = ivImage;
        this.txtTime = txtTime;
        this.txtTitle = txtTitle;
    }

    @androidx.annotation.NonNull
    public static ItemFilesBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static ItemFilesBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return (ItemFilesBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.community.AppResources.Layout2.item_files, root, attachToRoot, component);
    }

    @androidx.annotation.NonNull
    public static ItemFilesBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static ItemFilesBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // With a null parent and attachToRoot false, the item view is returned detached and
        // without parent-derived layout parameters. The adapter or caller adds it later.
        return (ItemFilesBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.community.AppResources.Layout2.item_files, null, false, component);
    }

    public static ItemFilesBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFilesBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // The cast fails with ClassCastException if the binding found for this view is of another
        // type.
        return (ItemFilesBinding) androidx.databinding.ViewDataBinding.bind(component, view, com.community.AppResources.Layout2.item_files);
    }
}
