/*
 * Holds typed references to the spacer view, the MaterialCardView and the RecyclerView of the
 * fragment_mentions layout, and offers static factories that create or attach them. Every inflate
 * and bind overload passes AppResources.Layout2.fragment_mentions to a ViewDataBinding call and
 * casts the result to this class. Each overload without a component fetches
 * DataBindingUtil.getDefaultComponent() and forwards it to its deprecated counterpart.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

/**
 * Abstract; concrete instances come from a subclass, reached through the static factories.
 */
public abstract class FragmentMentionsBinding extends androidx.databinding.ViewDataBinding {


    @androidx.annotation.NonNull
    public final View viewSpacer;

    @androidx.annotation.NonNull
    public final MaterialCardView cardMentions;

    @androidx.annotation.NonNull
    public final RecyclerView rvMentions;

    /**
     * The three views are stored in parameter order. Because viewSpacer is typed only as View, a
     * subclass could pass any view there without a compile error.
     */
    protected FragmentMentionsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View viewSpacer, MaterialCardView cardMentions, RecyclerView rvMentions
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewSpacer = viewSpacer;
        this.cardMentions = cardMentions;
        this.rvMentions = rvMentions;
    }

    @androidx.annotation.NonNull
    public static FragmentMentionsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static FragmentMentionsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // When attachToRoot is true, the inflated root is added to root, so root must then be a
        // real container.
        return (FragmentMentionsBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.community.AppResources.Layout2.fragment_mentions, root, attachToRoot, component);
    }

    @androidx.annotation.NonNull
    public static FragmentMentionsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static FragmentMentionsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // A null parent and attachToRoot false leave the root unattached, and the root's XML
        // layout parameters are not applied.
        return (FragmentMentionsBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.community.AppResources.Layout2.fragment_mentions, null, false, component);
    }

    public static FragmentMentionsBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMentionsBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // Throws ClassCastException if the binding returned for this view is not a
        // FragmentMentionsBinding.
        return (FragmentMentionsBinding) androidx.databinding.ViewDataBinding.bind(component, view, com.community.AppResources.Layout2.fragment_mentions);
    }
}
