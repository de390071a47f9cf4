/*
 * Declares the binding type for the image viewer screen, exposing ten views as public final
 * fields: back, next and previous buttons, a user image, initials, name and time text, the top
 * bar, the content layout and a CustomImageViewPager. The constructor assigns each field once from
 * its parameters. The static inflate and bind overloads all resolve to ViewDataBinding calls with
 * the images layout id, filling in DataBindingUtil's default component where none is given.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.community.AppResources;
import com.community.utils.CustomImageViewPager;

public abstract class ImageViewerActivityBinding extends ViewDataBinding {

    /**
     * Parameters arrive in a fixed order that subclasses must match view by view;
     * ImageViewerActivityBindingImpl passes them from its mapped array in this order.
     */
    protected ImageViewerActivityBinding(Object _bindingComponent, View _root,
          int _localFieldCount, @NonNull AppCompatImageButton backButton
            , @NonNull AppCompatImageButton nextButton, @NonNull AppCompatImageButton prevButton
            , @NonNull AppCompatImageView userImage, @NonNull RelativeLayout contentLayout
            , @NonNull LinearLayoutCompat topLayout, @NonNull AppCompatTextView initialsText
            , @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView timeText
            , @NonNull CustomImageViewPager imagePager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.userImage = userImage;
        this.contentLayout = contentLayout;
        this.topLayout = topLayout;
        this.initialsText = initialsText;
        this.nameText = nameText;
        this.timeText = timeText;
        this.imagePager = imagePager;
    }
    @NonNull
    public static ImageViewerActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller has to place the returned
        // root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ImageViewerActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ImageViewerActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot, @Nullable Object bindingComponent) {
        // Each inflate path lands here or in the overload below, and both name the images layout.
        return ViewDataBinding.inflateInternal(inflater, AppResources.Layout2.activity_images, root, attachToRoot,
                bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ImageViewerActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, AppResources.Layout2.activity_images, null, false, bindingComponent);
    }
    public static ImageViewerActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ImageViewerActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only when the view comes from the images layout.
        return (ImageViewerActivityBinding) ViewDataBinding.bind(bindingComponent, view, AppResources.Layout2.activity_images);
    }
    @NonNull
    public final AppCompatImageButton backButton;
    @NonNull
    public final AppCompatImageButton nextButton;
    @NonNull
    public final AppCompatImageButton prevButton;
    @NonNull
    public final AppCompatImageView userImage;
    /**
     * The layout's root view; ImageViewerActivityBindingImpl fills it from slot 0.
     */
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final LinearLayoutCompat topLayout;
    @NonNull
    public final AppCompatTextView initialsText;
    @NonNull
    public final AppCompatTextView nameText;
    @NonNull
    public final AppCompatTextView timeText;
    /**
     * Typed as the custom pager class, so callers need no cast to use it as that class.
     */
    @NonNull
    public final CustomImageViewPager imagePager;

}
