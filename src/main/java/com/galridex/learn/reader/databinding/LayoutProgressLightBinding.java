/*
 * Holds the light progress overlay: a RelativeLayout root, the reload-progress layout found by id,
 * and its ProgressBar. inflate builds the layout and passes its root to bind. bind throws if
 * either view is absent, so any binding it returns has both fields set.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galridex.learn.reader.R;

/** Binds layout_progress_light: the progress overlay and its spinner. */
public final class LayoutProgressLightBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout reloadProgressLayout;

    @NonNull
    public final ProgressBar progressBar;

    private LayoutProgressLightBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout reloadProgressLayout,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.reloadProgressLayout = reloadProgressLayout;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutProgressLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_progress_light, parent, false);
        // Adds the overlay only when asked to and a parent exists. With a null parent, a true flag
        // is ignored instead of throwing.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutProgressLightBinding bind(@NonNull View rootView) {
        // The lookup searches the root's subtree for the overlay id.
        RelativeLayout reloadProgressLayout = rootView.findViewById(R.id.reload_progress_layout);
        ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
        // Fails at bind time with a message naming the layout, so callers never get a binding
        // whose fields are null.
        if (reloadProgressLayout == null || progressBar == null) {
            throw new NullPointerException("Missing required view in layout_progress_light");
        }
        // Requires the inflated root to be a RelativeLayout; any other root type throws
        // ClassCastException.
        return new LayoutProgressLightBinding((RelativeLayout) rootView, reloadProgressLayout, progressBar);
    }
}
