/*
 * Holds typed references to the four views of the resource web-view screen and offers static
 * factories that either inflate R.layout.activity_resource_web_view or bind to a view already
 * inflated from it. Each overload without a component argument looks up
 * DataBindingUtil.getDefaultComponent() and forwards to the matching deprecated overload, which
 * hands the layout id to ViewDataBinding. Because this class is abstract, the object that comes
 * back is a subclass that fills the four fields through the protected constructor.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.community.R;

public abstract class ActivityResourceWebViewBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat rootLayout;
    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progressBar;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @androidx.annotation.NonNull
    public final im.delight.android.webview.AdvancedWebView webView;


    /**
     * Fields are assigned by parameter position, so a subclass must pass the root layout, progress
     * bar, title and web view in exactly this order; _localFieldCount goes straight to
     * ViewDataBinding.
     */
    protected ActivityResourceWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.appcompat.widget.LinearLayoutCompat rootLayout, android.widget.ProgressBar progressBar,
        androidx.appcompat.widget.AppCompatTextView titleText,
        im.delight.android.webview.AdvancedWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.webView = webView;
    }

    @androidx.annotation.NonNull
    public static ActivityResourceWebViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent and no attachment, so the root gets no layout params
        // from a container until it is added somewhere.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ActivityResourceWebViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable Object component) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_resource_web_view, null, false, component);
    }

    @androidx.annotation.NonNull
    public static ActivityResourceWebViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ActivityResourceWebViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // With a non-null root and attachToRoot false, root only supplies layout params; with
        // attachToRoot true the inflated tree is added to root.
        return inflateInternal(inflater, R.layout.activity_resource_web_view, root, attachToRoot, component);
    }

    public static ActivityResourceWebViewBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityResourceWebViewBinding bind(@androidx.annotation.NonNull View view,
        @androidx.annotation.Nullable Object component) {
        // Expects a view inflated from activity_resource_web_view; the binding returned for it is
        // cast to this type.
        return (ActivityResourceWebViewBinding)bind(component, view, R.layout.activity_resource_web_view);
    }
}
