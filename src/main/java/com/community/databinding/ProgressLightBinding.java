/*
 * Declares the binding for the light progress layout, exposing its one RelativeLayout view, along
 * with the factory methods that build it. Inflate overloads end in inflateInternal and bind
 * overloads in the base bind, all with R.layout.layout_progress_light and the default component
 * when none is given.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.community.R;

public abstract class ProgressLightBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout progressLayout;

    /**
     * The view is supplied by the concrete subclass that calls this constructor; mLocalFieldCount
     * goes to the base as the number of observed fields.
     */
    protected ProgressLightBinding(Object mComponent, View root, int mLocalFieldCount, RelativeLayout mProgressLayout) {
        super(mComponent, root, mLocalFieldCount);
        this.progressLayout = mProgressLayout;
    }


    @NonNull
    public static ProgressLightBinding inflate(@NonNull LayoutInflater viewInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(viewInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProgressLightBinding inflate(@NonNull LayoutInflater viewInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        return inflateInternal(viewInflater, R.layout.layout_progress_light, viewGroup, attachToRoot, dataBindingComponent);
    }


    @Deprecated
    @NonNull
    public static ProgressLightBinding inflate(@NonNull LayoutInflater viewInflater, @Nullable Object dataBindingComponent) {
        // Detached inflation: no parent is given and nothing is attached.
        return inflateInternal(viewInflater, R.layout.layout_progress_light, null, false, dataBindingComponent);
    }

    public static ProgressLightBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProgressLightBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // Throws ClassCastException if the binding built for this layout is not a
        // ProgressLightBinding.
        return (ProgressLightBinding) bind(dataBindingComponent, view, R.layout.layout_progress_light);
    }

    @NonNull
    public static ProgressLightBinding inflate(@NonNull LayoutInflater viewInflater) {
        // Uses the deprecated overload, so it too inflates with no parent.
        return inflate(viewInflater, DataBindingUtil.getDefaultComponent());
    }
}
