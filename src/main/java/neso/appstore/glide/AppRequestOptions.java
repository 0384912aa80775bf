/*
 * Glide RequestOptions subclass whose overrides only narrow the return type. Each one calls the
 * parent method and then casts or returns this, so a chain of option calls stays typed as
 * AppRequestOptions. AppRequestManager keeps its defaults in this type and copies any other
 * options into it.
 */
package neso.appstore.glide;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options of the app; every override returns this type so calls can be chained.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {

    @NonNull
    @Override
    public final AppRequestOptions autoClone() {
        // After autoClone, changing these options returns a changed copy rather than this, so
        // callers must keep the returned object. The cast holds because the copy keeps this class.
        return (AppRequestOptions) super.autoClone();
    }

    @NonNull
    @CheckResult
    @Override
    public final AppRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        // When flag is true, loads run on an unbounded pool of source threads.
        return (AppRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    @CheckResult
    public final AppRequestOptions clone() {
        // The cast holds because the copy made by the parent keeps the runtime class.
        return (AppRequestOptions) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public final AppRequestOptions apply(@NonNull RequestOptions other) {
        // Merges every option set on other into these options; where both set the same one,
        // other's value wins.
        return (AppRequestOptions) super.apply(other);
    }

    @NonNull
    @CheckResult
    @Override
    public final AppRequestOptions signature(@NonNull com.bumptech.glide.load.Key value) {
        return (AppRequestOptions) super.signature(value);
    }

    @NonNull
    @CheckResult
    @Override
    public final AppRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // Scales the loaded size: 0.5 on a 200 by 100 target loads at 100 by 50. The value must
        // lie between 0 and 1.
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public final AppRequestOptions skipMemoryCache(boolean enabled) {
        // true keeps the result out of the memory cache.
        return (AppRequestOptions) super.skipMemoryCache(enabled);
    }

    @NonNull
    @CheckResult
    @Override
    public final AppRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    @NonNull
    @CheckResult
    @Override
    public final AppRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public final AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public final AppRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    @NonNull
    @Override
    public final AppRequestOptions lock() {
        // Returns this directly. Once locked, further changes throw unless autoClone is in effect.
        super.lock();
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public final AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public final AppRequestOptions optionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @NonNull
    @CheckResult
    @Override
    public final AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    @NonNull
    @CheckResult
    @Override
    public final <T> AppRequestOptions set(@NonNull Option<T> option, @NonNull T value) {
        return (AppRequestOptions) super.set(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public final AppRequestOptions override(int width, int height) {
        // Loads at width by height pixels instead of taking the size from the target.
        return (AppRequestOptions) super.override(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public final AppRequestOptions priority(@NonNull Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }
}
