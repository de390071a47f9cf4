/*
 * Extends Glide's RequestOptions so that every setter it overrides returns a GlideImageOptions,
 * and chained calls keep this type instead of widening to the parent. Each override calls the
 * parent method and casts the result, because the inherited signatures are declared to return
 * RequestOptions. Most static factories start a new instance and apply one setting, so each call
 * yields its own object. Six factories instead build one instance on first use by chaining one
 * parameterless setter and then j(). They store it in a static field and return that same object
 * on later calls, so callers share it.
 */
package com.galridex.reader.utility;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose chained calls return this type, plus static shortcuts
 * and lazily created, locked shared instances.
 */
public final class GlideImageOptions extends RequestOptions implements Cloneable {
  /**
   * Static caches behind the shared-instance factories; each stays null until its factory's first
   * call and then keeps the object built there for the life of the class.
   */
  private static GlideImageOptions centerCropCache;
  private static GlideImageOptions fitCenterCache;
  private static GlideImageOptions centerInsideCache;
  private static GlideImageOptions circleCropCache;

  /**
   * Same lazy pattern as the four fields above, filled by noAnimation and dontTransformOptions.
   */
  private static GlideImageOptions noAnimationCache;
  private static GlideImageOptions dontTransformCache;

  @CheckResult
  @NonNull
  public static GlideImageOptions ofBoolean(boolean flag) {
    // Starts from a fresh instance, so the flag applies only to the returned object and no cached
    // instance is touched.
    return new GlideImageOptions().F0(flag);
  }

  @CheckResult
  @NonNull
  public static GlideImageOptions ofResourceClass(@NonNull Class<?> resourceClass) {
    // Declares which resource class the load decodes into; the wildcard lets any class be passed.
    return new GlideImageOptions().decode(resourceClass);
  }

  @CheckResult
  @NonNull
  public static GlideImageOptions ofOverrideSize(@IntRange(from = 0) int size) {
    // The annotation restricts size to zero or more; the value is passed unchanged to H0.
    return new GlideImageOptions().H0(size);
  }

  @CheckResult
  @NonNull
  public static GlideImageOptions ofDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return new GlideImageOptions().diskCacheStrategy(strategy);
  }

  @CheckResult
  @NonNull
  public static GlideImageOptions ofDownsample(@NonNull DownsampleStrategy strategy) {
    return new GlideImageOptions().downsample(strategy);
  }

  @CheckResult
  @NonNull
  public static GlideImageOptions ofCompressFormat(@NonNull Bitmap.CompressFormat format) {
    // Picks the compression format Glide uses when it encodes bitmaps for the disk cache.
    return new GlideImageOptions().encodeFormat(format);
  }

  @CheckResult
  @NonNull
  public static GlideImageOptions ofCompressQuality(
      @IntRange(from = 0, to = 100) int quality) {
    // Quality is declared as 0 to 100 inclusive; a value such as 90 is forwarded as is to v, with
    // no clamping here.
    return new GlideImageOptions().v(quality);
  }

  @CheckResult
  @NonNull
  public static GlideImageOptions ofPlaceholderRes(@DrawableRes int res) {
    return new GlideImageOptions().w(res);
  }

  @CheckResult
  @NonNull
  public static GlideImageOptions ofPlaceholderDrawable(@Nullable Drawable drawable) {
    return new GlideImageOptions().x(drawable);
  }

  @CheckResult
  @NonNull
  public static GlideImageOptions noAnimation() {
    // The null check means the build runs only on the first call; later calls return the stored
    // object, so callers do not get a separate copy.
    if (noAnimationCache == null) {
      noAnimationCache = new GlideImageOptions().A().j();
    }
    return noAnimationCache;
  }

  @CheckResult
  @NonNull
  public static GlideImageOptions ofDecodeFormat(@NonNull DecodeFormat decodeFormat) {
    return new GlideImageOptions().format(decodeFormat);
  }

  @CheckResult
  @NonNull
  public static GlideImageOptions ofFrameTimeMicros(@IntRange(from = 0) long frameTimeMicros) {
    // Frame time is in microseconds and declared non-negative; for a video source Glide takes the
    // frame at that time, e.g. 2000000 for the two-second mark.
    return new GlideImageOptions().frame(frameTimeMicros);
  }

  @CheckResult
  @NonNull
  public static GlideImageOptions circleCropOptions() {
    // Same first-call caching as noAnimation, but chaining r() before j().
    if (circleCropCache == null) {
      circleCropCache = new GlideImageOptions().r().j();
    }
    return circleCropCache;
  }

  @CheckResult
  @NonNull
  public static GlideImageOptions dontTransformOptions() {
    if (dontTransformCache == null) {
      // Same caching pattern, chaining s() before j().
      dontTransformCache = new GlideImageOptions().s().j();
    }
    return dontTransformCache;
  }

  @CheckResult
  @NonNull
  public static <T> GlideImageOptions ofOption(@NonNull Option<T> option, @NonNull T value) {
    // The type parameter ties value to the option's declared type, so a mismatched pair fails to
    // compile rather than at load time.
    return new GlideImageOptions().set(option, value);
  }

  @CheckResult
  @NonNull
  public static GlideImageOptions ofSize(int size) {
    // Unlike ofDimensions, takes a single int and routes it through t0.
    return new GlideImageOptions().t0(size);
  }

  @CheckResult
  @NonNull
  public static GlideImageOptions ofDimensions(int width, int height) {
    // Target width and height in pixels; ofDimensions(200, 100) requests a 200 by 100 load.
    return new GlideImageOptions().override(width, height);
  }

  @CheckResult
  @NonNull
  public static GlideImageOptions ofErrorRes(@DrawableRes int res) {
    return new GlideImageOptions().v0(res);
  }

  @CheckResult
  @NonNull
  public static GlideImageOptions ofErrorDrawable(@Nullable Drawable drawable) {
    return new GlideImageOptions().w0(drawable);
  }

  @CheckResult
  @NonNull
  public static GlideImageOptions ofTransformation(
      @NonNull Transformation<Bitmap> transformation) {
    // Passes the single bitmap transformation to I0 on a new instance.
    return new GlideImageOptions().I0(transformation);
  }

  @CheckResult
  @NonNull
  public static GlideImageOptions ofPriority(@NonNull Priority priority) {
    // Priority orders this request against other requests Glide has pending.
    return new GlideImageOptions().priority(priority);
  }

  @CheckResult
  @NonNull
  public static GlideImageOptions centerCropOptions() {
    if (centerCropCache == null) {
      // Same first-call caching, chaining k() before j().
      centerCropCache = new GlideImageOptions().k().j();
    }
    return centerCropCache;
  }

  @CheckResult
  @NonNull
  public static GlideImageOptions centerInsideOptions() {
    if (centerInsideCache == null) {
      // Same first-call caching, chaining l() before j().
      centerInsideCache = new GlideImageOptions().l().j();
    }
    return centerInsideCache;
  }

  @CheckResult
  @NonNull
  public static GlideImageOptions ofSignature(@NonNull Key signature) {
    // The signature key becomes part of the cache key, so changing it makes Glide treat the same
    // source as a new cache entry.
    return new GlideImageOptions().signature(signature);
  }

  @CheckResult
  @NonNull
  public static GlideImageOptions fitCenterOptions() {
    if (fitCenterCache == null) {
      // Same first-call caching, chaining m() before j().
      fitCenterCache = new GlideImageOptions().m().j();
    }
    return fitCenterCache;
  }

  @CheckResult
  @NonNull
  public static GlideImageOptions ofSizeMultiplier(
      @FloatRange(from = 0, to = 1) float sizeMultiplier) {
    // The multiplier is declared 0 to 1; with 0.5 and a 400 by 300 target, Glide loads at 200 by
    // 150.
    return new GlideImageOptions().sizeMultiplier(sizeMultiplier);
  }

  @Override
  @CheckResult
  public GlideImageOptions clone() {
    // Covariant override so copies come back typed as GlideImageOptions; the cast relies on the
    // parent's copy keeping this object's runtime class.
    return (GlideImageOptions) super.clone();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions F0(boolean flag) {
    // Each override below follows this pattern: delegate to the parent and narrow its declared
    // RequestOptions return type, so chains such as ofBoolean(true).w(res) stay typed.
    return (GlideImageOptions) super.F0(flag);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions decode(@NonNull Class<?> resourceClass) {
    return (GlideImageOptions) super.decode(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions theme(@Nullable Resources.Theme theme) {
    // Glide uses the theme when it resolves placeholder and error drawable resources; null is
    // allowed.
    return (GlideImageOptions) super.theme(theme);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions p() {
    return (GlideImageOptions) super.p();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions H0(@IntRange(from = 0) int size) {
    return (GlideImageOptions) super.H0(size);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideImageOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions I0(@NonNull Transformation<Bitmap> transformation) {
    return (GlideImageOptions) super.I0(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions r() {
    return (GlideImageOptions) super.r();
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> GlideImageOptions L0(@NonNull Class<Y> resourceClass,
      @NonNull Transformation<Y> transformation) {
    // Registers a transformation for one resource class only; Class and Transformation share Y, so
    // the pair must match.
    return (GlideImageOptions) super.L0(resourceClass, transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions s() {
    return (GlideImageOptions) super.s();
  }

  @SafeVarargs
  @Override
  @CheckResult
  @NonNull
  public final GlideImageOptions N0(@NonNull Transformation<Bitmap>... transformation) {
    // @SafeVarargs is only allowed on final, static or private methods, which is why this method
    // is final; the varargs array is handed to the parent as it is.
    return (GlideImageOptions) super.N0(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideImageOptions) super.downsample(strategy);
  }

  @SafeVarargs
  @Deprecated
  @Override
  @CheckResult
  @NonNull
  public final GlideImageOptions O0(@NonNull Transformation<Bitmap>... transformation) {
    // Same varargs rule as N0, which is why this override is also final.
    return (GlideImageOptions) super.O0(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions P0(boolean flag) {
    return (GlideImageOptions) super.P0(flag);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
    return (GlideImageOptions) super.encodeFormat(format);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions Q0(boolean flag) {
    return (GlideImageOptions) super.Q0(flag);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions v(@IntRange(from = 0, to = 100) int quality) {
    return (GlideImageOptions) super.v(quality);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions w(@DrawableRes int res) {
    return (GlideImageOptions) super.w(res);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions x(@Nullable Drawable drawable) {
    return (GlideImageOptions) super.x(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions y(@DrawableRes int res) {
    return (GlideImageOptions) super.y(res);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions z(@Nullable Drawable drawable) {
    return (GlideImageOptions) super.z(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions A() {
    return (GlideImageOptions) super.A();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions format(@NonNull DecodeFormat decodeFormat) {
    return (GlideImageOptions) super.format(decodeFormat);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions frame(@IntRange(from = 0) long frameTimeMicros) {
    return (GlideImageOptions) super.frame(frameTimeMicros);
  }

  @Override
  @NonNull
  public GlideImageOptions j0() {
    return (GlideImageOptions) super.j0();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions k0(boolean flag) {
    return (GlideImageOptions) super.k0(flag);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions l0() {
    return (GlideImageOptions) super.l0();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions m0() {
    return (GlideImageOptions) super.m0();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions n0() {
    return (GlideImageOptions) super.n0();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions o0() {
    return (GlideImageOptions) super.o0();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions q0(@NonNull Transformation<Bitmap> transformation) {
    return (GlideImageOptions) super.q0(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> GlideImageOptions s0(@NonNull Class<Y> resourceClass,
      @NonNull Transformation<Y> transformation) {
    // Same type pairing between resource class and transformation as L0.
    return (GlideImageOptions) super.s0(resourceClass, transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions t0(int size) {
    return (GlideImageOptions) super.t0(size);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions override(int width, int height) {
    return (GlideImageOptions) super.override(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions v0(@DrawableRes int res) {
    return (GlideImageOptions) super.v0(res);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions w0(@Nullable Drawable drawable) {
    return (GlideImageOptions) super.w0(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions apply(@NonNull BaseRequestOptions<?> baseOptions) {
    // Merges the settings of another options object into this one; any BaseRequestOptions subtype
    // is accepted.
    return (GlideImageOptions) super.apply(baseOptions);
  }

  @NonNull
  @Override
  public GlideImageOptions j() {
    // Also lacks @CheckResult; the cached factories call it last and store what it returns.
    return (GlideImageOptions) super.j();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions priority(@NonNull Priority priority) {
    return (GlideImageOptions) super.priority(priority);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions k() {
    return (GlideImageOptions) super.k();
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> GlideImageOptions set(@NonNull Option<Y> option, @NonNull Y value) {
    // Generic setter behind ofOption; the same type pairing between option and value applies.
    return (GlideImageOptions) super.set(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions l() {
    return (GlideImageOptions) super.l();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions signature(@NonNull Key signature) {
    return (GlideImageOptions) super.signature(signature);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions m() {
    return (GlideImageOptions) super.m();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideImageOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
    // Same 0 to 1 declared range as ofSizeMultiplier.
    return (GlideImageOptions) super.sizeMultiplier(sizeMultiplier);
  }
}
