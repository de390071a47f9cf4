/*
 * Makes every chained option and load call on a Glide request builder return this subclass type
 * instead of the base RequestBuilder, so callers never lose the ImageRequestBuilder static type
 * while chaining. Each override calls the superclass version and casts the result. Storing
 * options, cloning and building the request all stay in Glide. Builders come from
 * ImageRequestManager.as, and getDownloadOnlyRequest makes a File-typed copy, so the builders the
 * manager hands out stay of this class. The casts hold only while the superclass returns this
 * builder or a copy of the same runtime class.
 */
package com.galridex.reader.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * TranscodeType is the resource type delivered to the target, such as the Drawable, Bitmap, File
 * or GifDrawable types chosen by the manager's as methods.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * getDownloadOnlyRequest uses this constructor to start from another builder's settings under
     * a new transcode class, so the result type can change without losing what was already
     * configured.
     */
    ImageRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * ImageRequestManager.as calls this constructor, passing the Glide instance, the manager
     * itself, the wanted result class and the context.
     */
    ImageRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
               @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        // The raw cast is an unchecked conversion, so only the class is checked at run time, not
        // the type argument. A result that is not an ImageRequestBuilder would throw
        // ClassCastException here and in every override below.
        return (ImageRequestBuilder)super.apply(requestOptions);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (ImageRequestBuilder)super.addListener(requestListener);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> autoClone() {
        return (ImageRequestBuilder)super.autoClone();
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> centerCrop() {
        return (ImageRequestBuilder)super.centerCrop();
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> centerInside() {
        return (ImageRequestBuilder)super.centerInside();
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> circleCrop() {
        return (ImageRequestBuilder)super.circleCrop();
    }

    /**
     * The cast succeeds only while the superclass copy keeps its runtime class, as Object.clone
     * does. Options set on the copy afterwards do not change this builder.
     */
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder)super.clone();
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (ImageRequestBuilder)super.decode(resourceClass);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> disallowHardwareConfig() {
        return (ImageRequestBuilder)super.disallowHardwareConfig();
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (ImageRequestBuilder)super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> dontAnimate() {
        return (ImageRequestBuilder)super.dontAnimate();
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> dontTransform() {
        return (ImageRequestBuilder)super.dontTransform();
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (ImageRequestBuilder)super.downsample(strategy);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (ImageRequestBuilder)super.encodeFormat(format);
    }

    /**
     * The range annotation is only a lint check. Nothing here clamps or rejects a value outside 0
     * to 100, so it reaches Glide unchanged.
     */
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> encodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
        return (ImageRequestBuilder)super.encodeQuality(quality);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        return (ImageRequestBuilder)super.error(resourceId);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> error(@Nullable Drawable drawable) {
        return (ImageRequestBuilder)super.error(drawable);
    }

    /**
     * The error builder must produce the same TranscodeType, because its result goes to the same
     * target when the main load fails.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> errorBuilder) {
        return (ImageRequestBuilder)super.error(errorBuilder);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> error(Object model) {
        return (ImageRequestBuilder)super.error(model);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> fallback(@DrawableRes int resourceId) {
        return (ImageRequestBuilder)super.fallback(resourceId);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> fallback(@Nullable Drawable drawable) {
        return (ImageRequestBuilder)super.fallback(drawable);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> fitCenter() {
        return (ImageRequestBuilder)super.fitCenter();
    }

    /**
     * The time is in microseconds, so 2000000 picks the frame about two seconds into a video.
     */
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> frame(@IntRange(from = 0L) long frameTimeMicros) {
        return (ImageRequestBuilder)super.frame(frameTimeMicros);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (ImageRequestBuilder)super.listener(requestListener);
    }

    /**
     * Once the builder is locked, Glide rejects further option changes on it. The cast mirrors the
     * other methods.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> lock() {
        return (ImageRequestBuilder)super.lock();
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (ImageRequestBuilder)super.optionalCenterCrop();
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> optionalCenterInside() {
        return (ImageRequestBuilder)super.optionalCenterInside();
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (ImageRequestBuilder)super.optionalCircleCrop();
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> optionalFitCenter() {
        return (ImageRequestBuilder)super.optionalFitCenter();
    }

    /**
     * The optional variants apply the transformation only when the resource matches the given
     * class and skip it otherwise. transform, by contrast, needs a match.
     */
    @CheckResult
    @Override
    public <Y> ImageRequestBuilder<TranscodeType> optionalTransform(@NonNull Class<Y> resourceClass,
                                                                    @NonNull Transformation<Y> resourceTransformation) {
        return (ImageRequestBuilder)super.optionalTransform(resourceClass, resourceTransformation);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> resourceTransformation) {
        return (ImageRequestBuilder)super.optionalTransform(resourceTransformation);
    }

    /**
     * One size is used for both width and height, so override(300) requests a 300 by 300 load.
     */
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> override(int size) {
        return (ImageRequestBuilder)super.override(size);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> override(int width, int height) {
        return (ImageRequestBuilder)super.override(width, height);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (ImageRequestBuilder)super.placeholder(resourceId);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (ImageRequestBuilder)super.placeholder(drawable);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (ImageRequestBuilder)super.priority(priority);
    }

    /**
     * Y ties the option to its value type, so an Option<Integer> accepts only an Integer value at
     * compile time.
     */
    @CheckResult
    @Override
    public <Y> ImageRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        return (ImageRequestBuilder)super.set(option, value);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> format(@NonNull DecodeFormat format) {
        return (ImageRequestBuilder)super.format(format);
    }

    /**
     * The signature key becomes part of the cache key, so changing it makes Glide load fresh data
     * instead of reusing earlier cached entries.
     */
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> signature(@NonNull Key signature) {
        return (ImageRequestBuilder)super.signature(signature);
    }

    /**
     * Scales the target size before loading: with a multiplier of 0.5 and a 200 by 100 target,
     * Glide loads at 100 by 50.
     */
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(
            from = 0.0D,
            to = 1.0D
    ) float sizeMultiplier) {
        return (ImageRequestBuilder)super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return (ImageRequestBuilder)super.skipMemoryCache(skipMemoryCache);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> theme(@Nullable Resources.Theme theme) {
        return (ImageRequestBuilder)super.theme(theme);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> timeout(@IntRange(from = 0L) int timeoutMs) {
        return (ImageRequestBuilder)super.timeout(timeoutMs);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequestBuilder)super.transform(transformation);
    }

    @CheckResult
    @Override
    public <Y> ImageRequestBuilder<TranscodeType> transform(@NonNull Class<Y> resourceClass,
                                                            @NonNull Transformation<Y> transformation) {
        return (ImageRequestBuilder)super.transform(resourceClass, transformation);
    }

    /**
     * The bitmap transformations apply in the order given, so a crop followed by a rounding
     * transform rounds the already cropped image.
     */
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations) {
        return (ImageRequestBuilder)super.transform(transformations);
    }

    /**
     * When true, the request reads only from the memory and disk caches and fails rather than
     * fetching the source.
     */
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (ImageRequestBuilder)super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        return (ImageRequestBuilder)super.thumbnail(thumbnailRequest);
    }

    /**
     * Loads a smaller second copy next to the main request: 0.25 with a 400 by 400 target gives a
     * 100 by 100 thumbnail that shows until the full image arrives.
     */
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> thumbnail(@FloatRange(
            from = 0.0D,
            to = 1.0D
    ) float sizeMultiplier) {
        return (ImageRequestBuilder)super.thumbnail(sizeMultiplier);
    }

    @SafeVarargs
    @CheckResult
    @Override
    public final ImageRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... thumbnails) {
        return (ImageRequestBuilder)super.thumbnail(thumbnails);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> thumbnail(@Nullable List<RequestBuilder<TranscodeType>> thumbnails) {
        return (ImageRequestBuilder)super.thumbnail(thumbnails);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> useAnimationPool(boolean useAnimationPool) {
        return (ImageRequestBuilder)super.useAnimationPool(useAnimationPool);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean useUnlimitedSourceGeneratorsPool) {
        return (ImageRequestBuilder)super.useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorsPool);
    }

    /**
     * The "? super TranscodeType" bound lets a transition written for a supertype be reused, for
     * example a Drawable transition on a GifDrawable request.
     */
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (ImageRequestBuilder)super.transition(transitionOptions);
    }

    @Deprecated
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (ImageRequestBuilder)super.transforms(transformations);
    }

    /**
     * Each load overload sets the model and returns this builder as the subclass type. The model's
     * type decides which Glide loader fetches the data.
     */
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (ImageRequestBuilder)super.load(bitmap);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        return (ImageRequestBuilder)super.load(drawable);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return (ImageRequestBuilder)super.load(uri);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> load(@Nullable File file) {
        return (ImageRequestBuilder)super.load(file);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> load(@Nullable @RawRes @DrawableRes Integer resourceId) {
        return (ImageRequestBuilder)super.load(resourceId);
    }

    /**
     * In this catch-all overload Glide picks a loader from the object's runtime class, so an
     * unsupported model is found out only when the request runs.
     */
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> load(@Nullable Object model) {
        return (ImageRequestBuilder)super.load(model);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (ImageRequestBuilder)super.load(string);
    }

    @Deprecated
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> load(@Nullable URL url) {
        return (ImageRequestBuilder)super.load(url);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> load(@Nullable byte[] model) {
        return (ImageRequestBuilder)super.load(model);
    }

    /**
     * Glide uses this request for download-only loads. It is a File-typed copy of this builder
     * with Glide's DOWNLOAD_ONLY_OPTIONS applied, so the result is a file rather than a decoded
     * image.
     */
    @CheckResult
    @Override
    protected ImageRequestBuilder<File> getDownloadOnlyRequest() {
        // Building the copy with this class keeps the download path typed as ImageRequestBuilder.
        // The options are applied after copying, so they override any conflicting settings taken
        // from this builder.
        return (ImageRequestBuilder)(new ImageRequestBuilder(File.class, this)).apply(DOWNLOAD_ONLY_OPTIONS);
    }
}
