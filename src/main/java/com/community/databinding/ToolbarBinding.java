/*
 * Holds the Toolbar and title text view of the layout_toolbar layout and offers static inflate and
 * bind entry points for it. The class name differs from the layout name; every factory passes
 * R.layout.layout_toolbar through inflateInternal or ViewDataBinding.bind, and a concrete subclass
 * assigns the two final fields.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.community.R;

public abstract class ToolbarBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.Toolbar toolBar;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtTitle;

    /**
     * The two views have different types, so a swapped pair fails to compile.
     */
    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.Toolbar toolBar
            , androidx.appcompat.widget.AppCompatTextView txtTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolBar = toolBar;
        this.txtTitle = txtTitle;
    }


    @Deprecated
    @androidx.annotation.NonNull
    public static ToolbarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // With attachToRoot true and a non-null root, the toolbar layout is added to root; with
        // false, root only supplies layout parameters.
        return inflateInternal(inflater, R.layout.layout_toolbar, root, attachToRoot, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ToolbarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // A null root means the root element's layout_width and layout_height are not applied, and
        // the returned view is unattached.
        return inflateInternal(inflater, R.layout.layout_toolbar, null, false, component);
    }

    @androidx.annotation.NonNull
    public static ToolbarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static ToolbarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    public static ToolbarBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToolbarBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // The cast relies on view being the root of a layout_toolbar layout.
        return (ToolbarBinding) bind(component, view, R.layout.layout_toolbar);
    }


}
