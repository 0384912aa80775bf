/*
 * Subclass of Glide's RequestBuilder that AppRequestManager.as creates.
 */
package neso.appstore.glide;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request builder of the app; chained calls keep returning this type.
 *
 * @param <TranscodeType> type of the loaded resource
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only classes in this package, such as AppRequestManager, can create one.
     */
    AppRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> apply(@NonNull RequestOptions requestOptions) {
        // The parent's return value is dropped and this is returned, so this override and the two
        // load overrides rely on the parent changing this builder in place.
        super.apply(requestOptions);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> load(@Nullable Object model) {
        super.load(model);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> load(@Nullable String model) {
        super.load(model);
        return this;
    }

    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // The cast assumes the parent's clone keeps the runtime class, as Object.clone does.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }
}
