/*
 * Declares the binding type for a reactions flow item, exposing a MaterialCardView, an image view
 * and primary and secondary text views as public final fields assigned once in the constructor.
 * The non-deprecated inflate and bind overloads pass DataBindingUtil's default component to the
 * deprecated ones. Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * reactions flow item layout id.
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
import com.google.android.material.card.MaterialCardView;

public abstract class ReactionsFlowItemBinding extends ViewDataBinding {

    /**
     * A subclass passes the four views in this order: card, image, primary text, secondary text.
     */
    protected ReactionsFlowItemBinding(Object _bindingComponent, View _root,
          int _localFieldCount, @NonNull MaterialCardView cardView
            , @NonNull AppCompatImageView imageView, @NonNull AppCompatTextView primaryText
            , @NonNull AppCompatTextView secondaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.imageView = imageView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
    @NonNull
    public static ReactionsFlowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ReactionsFlowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true and root is given, the inflated view is added to root;
        // otherwise root, if any, only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ReactionsFlowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, AppResources.Layout2.item_reactions_flow, root,
                attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ReactionsFlowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passing null and false leaves the new view detached from any parent.
        return ViewDataBinding.inflateInternal(inflater, AppResources.Layout2.item_reactions_flow, null, false, bindingComponent);
    }
    public static ReactionsFlowItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ReactionsFlowItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from the reactions flow item layout.
        return (ReactionsFlowItemBinding) ViewDataBinding.bind(bindingComponent, view, AppResources.Layout2.item_reactions_flow);
    }
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final AppCompatTextView primaryText;
    @NonNull
    public final AppCompatTextView secondaryText;

}
