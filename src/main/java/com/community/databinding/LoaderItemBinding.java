/*
 * Declares the factory methods for the loader item layout binding, which has no view fields of its
 * own. Each inflate overload ends in inflateInternal and each bind overload in the base bind, all
 * with R.layout.item_loader; overloads without a component fill in DataBindingUtil's default one.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.community.R;

public abstract class LoaderItemBinding extends ViewDataBinding {

    protected LoaderItemBinding(Object mComponent, View root, int mLocalFieldCount) {
        super(mComponent, root, mLocalFieldCount);
    }

    @NonNull
    public static LoaderItemBinding inflate(@NonNull LayoutInflater viewInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(viewInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LoaderItemBinding inflate(@NonNull LayoutInflater viewInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        return inflateInternal(viewInflater, R.layout.item_loader, viewGroup, attachToRoot, dataBindingComponent);
    }

    @Deprecated
    @NonNull
    public static LoaderItemBinding inflate(@NonNull LayoutInflater viewInflater, @Nullable Object dataBindingComponent) {
        // Inflates with no parent and leaves the view detached.
        return inflateInternal(viewInflater, R.layout.item_loader, null, false, dataBindingComponent);

    }

    public static LoaderItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoaderItemBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // The cast assumes the binding built for item_loader is a LoaderItemBinding; any other
        // type throws ClassCastException.
        return (LoaderItemBinding) bind(dataBindingComponent, view, R.layout.item_loader);
    }

    @NonNull
    public static LoaderItemBinding inflate(@NonNull LayoutInflater viewInflater) {
        // Routes through the deprecated two-argument overload, so the result is a detached view
        // with no parent.
        return inflate(viewInflater, DataBindingUtil.getDefaultComponent());
    }
}
