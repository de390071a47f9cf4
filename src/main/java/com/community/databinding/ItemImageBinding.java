package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.community.R;

/**
 * Binding for item_image. It exposes a single ZoomImageView and no variables.
 */
public abstract class ItemImageBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final com.community.activities.ZoomImageView image;


    protected ItemImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.community.activities.ZoomImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

    @androidx.annotation.NonNull
    public static ItemImageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Falls back to the app-wide default component, which may be null.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ItemImageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable Object component) {
        // With no parent and no attaching, the root gets no layout params from a container.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_image, null, false, component);
    }

    @androidx.annotation.NonNull
    public static ItemImageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ItemImageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // With attachToRoot false, a non-null root still gives the inflated view its layout
        // params.
        return inflateInternal(inflater, R.layout.item_image, root, attachToRoot, component);
    }

    public static ItemImageBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemImageBinding bind(@androidx.annotation.NonNull View view,
        @androidx.annotation.Nullable Object component) {
        // The cast assumes view is the root of an item_image layout.
        return (ItemImageBinding)bind(component, view, R.layout.item_image);
    }
}
