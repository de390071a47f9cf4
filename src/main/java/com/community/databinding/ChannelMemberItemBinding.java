/*
 * Declares the binding type for the channel member row layout, holding its image view and name
 * text as public final fields set once by the constructor. The static inflate overloads chain down
 * to ViewDataBinding.inflateInternal with the member row layout id, and the bind overloads end in
 * ViewDataBinding.bind. Overloads without a component fill in DataBindingUtil's default one.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.community.AppResources;

public abstract class ChannelMemberItemBinding extends ViewDataBinding {

    protected ChannelMemberItemBinding(Object _bindingComponent, View _root,
          int _localFieldCount, @NonNull AppCompatImageView userImage
            , @NonNull AppCompatTextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.userImage = userImage;
        this.nameText = nameText;
    }
    @NonNull
    public static ChannelMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the component overload, which inflates with no parent and attachToRoot
        // false, so the caller must add the returned root to a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChannelMemberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ChannelMemberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, AppResources.Layout2.item_channel_member, root,
                attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ChannelMemberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, AppResources.Layout2.item_channel_member, null, false, bindingComponent);
    }
    public static ChannelMemberItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ChannelMemberItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from the member row layout, since
        // ViewDataBinding.bind chooses the binding class from the layout id passed here.
        return (ChannelMemberItemBinding) ViewDataBinding.bind(bindingComponent, view, AppResources.Layout2.item_channel_member);
    }
    @NonNull
    public final AppCompatImageView userImage;
    @NonNull
    public final AppCompatTextView nameText;

}
