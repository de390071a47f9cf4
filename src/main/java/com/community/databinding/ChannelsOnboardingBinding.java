/*
 * Declares the binding type for the channels onboarding layout, exposing its RecyclerView and
 * title text as public final fields assigned once in the constructor. Every inflate overload ends
 * in ViewDataBinding.inflateInternal and every bind overload in ViewDataBinding.bind, both with
 * the onboarding layout id. Overloads lacking a component pass DataBindingUtil's default, and the
 * deprecated ones take the component as an Object.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.community.AppResources;

public abstract class ChannelsOnboardingBinding extends ViewDataBinding {

    /**
     * Subclasses supply the views; the local field count tells the base class how many observable
     * fields to track.
     */
    protected ChannelsOnboardingBinding(Object _bindingComponent, View _root,
          int _localFieldCount, @NonNull RecyclerView onboardingList
            , @NonNull AppCompatTextView channelTitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.onboardingList = onboardingList;
        this.channelTitleText = channelTitleText;
    }
    @NonNull
    public static ChannelsOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChannelsOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ChannelsOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot, @Nullable Object bindingComponent) {
        // The given parent supplies layout parameters, and with attachToRoot true the inflated
        // root is also added to it.
        return ViewDataBinding.inflateInternal(inflater, AppResources.Layout2.fragment_channels_onboarding, root,
                attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ChannelsOnboardingBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, AppResources.Layout2.fragment_channels_onboarding, null, false, bindingComponent);
    }
    public static ChannelsOnboardingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ChannelsOnboardingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the view having been inflated from the onboarding layout.
        return (ChannelsOnboardingBinding) ViewDataBinding.bind(bindingComponent, view, AppResources.Layout2.fragment_channels_onboarding);
    }
    @NonNull
    public final RecyclerView onboardingList;
    @NonNull
    public final AppCompatTextView channelTitleText;

}
