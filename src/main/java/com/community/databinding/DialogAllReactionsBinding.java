/*
 * Holds the three views of the dialog_all_reactions layout as final fields, set once by the
 * constructor from views a subclass supplies. The static inflate and bind methods obtain an
 * instance through ViewDataBinding with the default DataBindingComponent.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;
import cc.cuichanghao.library.InfiniteTabLayout;
import cc.cuichanghao.library.InfiniteViewPager;

/** Data-binding base for dialog_all_reactions.xml: the views it names, as public fields. */
public abstract class DialogAllReactionsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final InfiniteTabLayout tabLayout;

    @NonNull
    public final InfiniteViewPager viewPager;

    protected DialogAllReactionsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, InfiniteTabLayout tabLayout, InfiniteViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the returned binding's
     * root is not added to it; root may also be null.
     */
    @NonNull
    public static DialogAllReactionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogAllReactionsBinding>inflateInternal(inflater, com.community.AppResources.Layout2.dialog_all_reactions, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, so the root view gets no parent layout parameters
     * until it is added somewhere.
     */
    @NonNull
    public static DialogAllReactionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Wraps a view already inflated from dialog_all_reactions; the cast assumes the binding made
     * for that view is a DialogAllReactionsBinding.
     */
    @NonNull
    public static DialogAllReactionsBinding bind(@NonNull View view) {
        return (DialogAllReactionsBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.community.AppResources.Layout2.dialog_all_reactions);
    }
}
