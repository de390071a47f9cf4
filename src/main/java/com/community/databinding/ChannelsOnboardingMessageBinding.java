/*
 * Gives typed access to the one text view of the item_channels_onboarding_message layout, plus
 * static factories that build the binding either by inflating that layout or by binding a view
 * already inflated from it. Each short overload fetches DataBindingUtil's default component and
 * passes it to a deprecated overload. Only those deprecated overloads name the layout resource and
 * cast the ViewDataBinding result to this type. A concrete subclass supplies the instance.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.community.AppResources;

public abstract class ChannelsOnboardingMessageBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Stores the view reference once the base constructor has run; the int named androidx goes to
     * ViewDataBinding unchanged as its local field count.
     */
    protected ChannelsOnboardingMessageBinding(Object _bindingComponent, View _root, int androidx, AppCompatTextView textView) {
        super(_bindingComponent, _root, androidx);
        this.textView = textView;
    }
    @androidx.annotation.NonNull
    public final AppCompatTextView textView;
    @androidx.annotation.NonNull
    public static ChannelsOnboardingMessageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only lends layout parameters and the inflated view is
        // returned unattached.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static ChannelsOnboardingMessageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return ((ChannelsOnboardingMessageBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, AppResources.Layout2.item_channels_onboarding_message, root, attachToRoot, component));
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static ChannelsOnboardingMessageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // Passes a null parent and false for attaching, so the root comes back detached from any
        // container.
        return ((ChannelsOnboardingMessageBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, AppResources.Layout2.item_channels_onboarding_message, null, false, component));
    }
    public static ChannelsOnboardingMessageBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ChannelsOnboardingMessageBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // Returns the binding that ViewDataBinding.bind builds for this layout id, cast to this
        // type.
        return ((ChannelsOnboardingMessageBinding)androidx.databinding.ViewDataBinding.bind(component, view, AppResources.Layout2.item_channels_onboarding_message));
    }

    @androidx.annotation.NonNull
    public static ChannelsOnboardingMessageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Chains to the two-argument deprecated overload, so the result never has a parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
