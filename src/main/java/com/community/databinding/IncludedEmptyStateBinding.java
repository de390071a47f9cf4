/*
 * Keeps the empty-state layout's container and textEmpty views as final fields fixed by the
 * constructor. An instance comes from inflate, which inflates included_empty_state, or from bind,
 * which wraps a view already inflated from it, such as one placed inside another layout.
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
import androidx.appcompat.widget.AppCompatTextView;

/** Data-binding base for included_empty_state.xml: the views it names, as public fields. */
public abstract class IncludedEmptyStateBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatTextView textEmpty;

    protected IncludedEmptyStateBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, AppCompatTextView textEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.textEmpty = textEmpty;
    }

    /**
     * When root is given with attachToRoot false, root only supplies layout parameters and the
     * binding's root is not added to it.
     */
    @NonNull
    public static IncludedEmptyStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<IncludedEmptyStateBinding>inflateInternal(inflater, com.community.AppResources.Layout2.included_empty_state, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludedEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The cast assumes the view came from included_empty_state; MessageActivityBindingImpl uses
     * this for its shimmer_layout view.
     */
    @NonNull
    public static IncludedEmptyStateBinding bind(@NonNull View view) {
        return (IncludedEmptyStateBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.community.AppResources.Layout2.included_empty_state);
    }
}
