/*
 * Holds the video layout's thumbnail image and play button under a FrameLayout root. inflate
 * builds the layout and passes its root to bind. bind looks up both views and throws if either is
 * absent, so any binding it returns has both fields set.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galridex.learn.reader.R;

/** Binds fragment_video: the thumbnail and its play button. */
public final class FragmentVideoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final ImageView playButton;

    private FragmentVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView thumbnailImage,
            @NonNull ImageView playButton) {
        this.rootView = rootView;
        this.thumbnailImage = thumbnailImage;
        this.playButton = playButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_video, parent, false);
        // Adds the view only when asked to and a parent exists. With a null parent, a true flag is
        // ignored instead of throwing.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoBinding bind(@NonNull View rootView) {
        ImageView thumbnailImage = rootView.findViewById(R.id.thumbnailImage);
        ImageView playButton = rootView.findViewById(R.id.playButton);
        // Fails here with a message naming the layout, instead of building a binding whose fields
        // would be null and fail later at their first use.
        if (thumbnailImage == null || playButton == null) {
            throw new NullPointerException("Missing required view in fragment_video");
        }
        // Requires the inflated root to be a FrameLayout; any other root type throws
        // ClassCastException.
        return new FragmentVideoBinding((FrameLayout) rootView, thumbnailImage, playButton);
    }
}
