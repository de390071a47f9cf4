/*
 * Wraps the inflated empty-search-state layout, whose root must be a ConstraintLayout, and exposes
 * that root; both inflate overloads build the view detached and hand it to bind to be wrapped.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.community.R;

public final class EmptySearchStateBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    private EmptySearchStateBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static EmptySearchStateBinding bind(@NonNull View mView) {
        // The annotation is not checked at run time, so a null view is rejected here with an
        // explicit exception.
        if (mView == null) {
            throw new NullPointerException("rootView");
        }
        return new EmptySearchStateBinding((ConstraintLayout) mView);
    }

    @NonNull
    public static EmptySearchStateBinding inflate(@NonNull LayoutInflater mInflater) {
        return inflate(mInflater, null, false);
    }

    @NonNull
    public static EmptySearchStateBinding inflate(@NonNull LayoutInflater mInflater, @Nullable ViewGroup mParent, boolean mAttachToParent) {
        // The view is inflated detached. When mAttachToParent is true it is added afterwards, so
        // mParent must then be non-null or addView throws.
        View rootView = mInflater.inflate(R.layout.layout_empty_search_state, mParent, false);
        if (mAttachToParent) {
            mParent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
