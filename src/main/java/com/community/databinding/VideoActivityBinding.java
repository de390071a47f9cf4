/*
 * Declares the binding for the video activity layout, holding four views (a card, a progress bar,
 * a container and a video view) that the constructor sets once, plus the factory methods that
 * create it. Each inflate overload ends in inflateInternal and each bind overload in the base bind
 * with R.layout.activity_video; overloads without a component use DataBindingUtil's default one.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.community.R;
import com.google.android.material.card.MaterialCardView;

public abstract class VideoActivityBinding extends ViewDataBinding {

    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RelativeLayout videoContainer;
    @NonNull
    public final VideoView videoView;

    /**
     * Protected, so only a concrete subclass can build it; that subclass finds the four views and
     * passes them in the order of the fields.
     */
    protected VideoActivityBinding(Object mComponent, View root, int mLocalFieldCount, MaterialCardView mCardView, ProgressBar mProgressBar, RelativeLayout mVideoContainer, VideoView mVideoView) {
        super(mComponent, root, mLocalFieldCount);
        this.cardView = mCardView;
        this.progressBar = mProgressBar;
        this.videoContainer = mVideoContainer;
        this.videoView = mVideoView;
    }

    @NonNull
    public static VideoActivityBinding inflate(@NonNull LayoutInflater viewInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(viewInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VideoActivityBinding inflate(@NonNull LayoutInflater viewInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        // inflateInternal asks the data binding mapper for the binding registered for
        // activity_video and returns it typed as this class.
        return inflateInternal(viewInflater, R.layout.activity_video, viewGroup, attachToRoot, dataBindingComponent);
    }

    @Deprecated
    @NonNull
    public static VideoActivityBinding inflate(@NonNull LayoutInflater viewInflater, @Nullable Object dataBindingComponent) {
        return inflateInternal(viewInflater, R.layout.activity_video, null, false, dataBindingComponent);

    }

    public static VideoActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VideoActivityBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // Wraps an already inflated activity_video view rather than inflating a new one.
        return (VideoActivityBinding) bind(dataBindingComponent, view, R.layout.activity_video);
    }

    @NonNull
    public static VideoActivityBinding inflate(@NonNull LayoutInflater viewInflater) {
        return inflate(viewInflater, DataBindingUtil.getDefaultComponent());
    }
}
