/*
 * Glide request manager that hands out ImageRequestBuilder instances and stores its default
 * options as GlideImageOptions. All builder creation goes through the overridden as method. The
 * typed as, load and download helpers call the superclass and cast the result, which relies on the
 * superclass reaching this as. setRequestOptions wraps incoming options before Glide stores them,
 * so the defaults this manager keeps always have that type.
 */
package com.galridex.reader.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(
            @NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode,
            @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // Options already of that type are stored as given. Any other RequestOptions is copied
        // onto a fresh GlideImageOptions, so a plain RequestOptions with centerCrop ends up stored
        // as a GlideImageOptions carrying centerCrop.
        if (toSet instanceof GlideImageOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideImageOptions().apply(toSet));
        }
    }

    @Override
    public ImageRequestManager addDefaultRequestListener(RequestListener<Object> listener) {
        return (ImageRequestManager)super.addDefaultRequestListener(listener);
    }

    @Override
    public synchronized ImageRequestManager setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return (ImageRequestManager)super.setDefaultRequestOptions(requestOptions);
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Creates every builder this manager hands out, using the Glide instance and context
        // inherited from RequestManager. If this returned the base RequestBuilder, the casts in
        // the typed helpers below would throw ClassCastException.
        return new ImageRequestBuilder(this.glide, this, resourceClass, this.context);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Bitmap> asBitmap() {
        return (ImageRequestBuilder)super.asBitmap();
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder)super.asDrawable();
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<File> asFile() {
        return (ImageRequestBuilder)super.asFile();
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<GifDrawable> asGif() {
        return (ImageRequestBuilder)super.asGif();
    }

    /**
     * download and downloadOnly return File-typed builders whose result is a file rather than a
     * decoded image.
     */
    @CheckResult
    @Override
    public ImageRequestBuilder<File> download(@Nullable Object model) {
        return (ImageRequestBuilder)super.download(model);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<File> downloadOnly() {
        return (ImageRequestBuilder)super.downloadOnly();
    }

    /**
     * Each load overload starts a Drawable-typed request for the given model, so the returned
     * builder is an ImageRequestBuilder<Drawable>.
     */
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        return (ImageRequestBuilder) super.load(bitmap);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return (ImageRequestBuilder)super.load(drawable);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (ImageRequestBuilder)super.load(uri);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable File file) {
        return (ImageRequestBuilder)super.load(file);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable @DrawableRes @RawRes Integer resourceId) {
        return (ImageRequestBuilder)super.load(resourceId);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable Object model) {
        return (ImageRequestBuilder)super.load(model);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable String string) {
        return (ImageRequestBuilder)super.load(string);
    }

    @Deprecated
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable URL url) {
        return (ImageRequestBuilder)super.load(url);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable byte[] model) {
        return (ImageRequestBuilder)super.load(model);
    }

    @Override
    public synchronized ImageRequestManager applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return (ImageRequestManager)super.applyDefaultRequestOptions(requestOptions);
    }
}
