/*
 * Exposes the RecyclerView and the empty-state LinearLayoutCompat of the fragment_recent_files
 * layout as final fields, with static inflate and bind entry points for that layout. Every
 * creation path ends in inflateInternal or ViewDataBinding.bind with that layout id and, when no
 * component is given, uses DataBindingUtil.getDefaultComponent(); a concrete subclass fills the
 * two fields.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.community.R;

public abstract class FragmentRecentFilesBinding extends ViewDataBinding {

    /**
     * Both fields point into the same inflated tree, and toggling the visibility of one does not
     * change the other.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat llEmptyState;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView rvRecentFiles;


    /**
     * The two views have different types, so passing them in swapped order fails to compile rather
     * than filling the wrong field.
     */
    protected FragmentRecentFilesBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.LinearLayoutCompat llEmptyState
            , androidx.recyclerview.widget.RecyclerView rvRecentFiles
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llEmptyState = llEmptyState;
        this.rvRecentFiles = rvRecentFiles;
    }


    @Deprecated
    @androidx.annotation.NonNull
    public static FragmentRecentFilesBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return inflateInternal(inflater, R.layout.fragment_recent_files, root, attachToRoot, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static FragmentRecentFilesBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // A null root with false means the root element's layout_width and layout_height are not
        // applied, and the returned view is unattached.
        return inflateInternal(inflater, R.layout.fragment_recent_files, null, false, component);
    }

    @androidx.annotation.NonNull
    public static FragmentRecentFilesBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static FragmentRecentFilesBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    public static FragmentRecentFilesBinding bind(@androidx.annotation.NonNull View view) {
        // Binds a view that was already inflated from fragment_recent_files, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRecentFilesBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        return (FragmentRecentFilesBinding) bind(component, view, R.layout.fragment_recent_files);
    }


}
