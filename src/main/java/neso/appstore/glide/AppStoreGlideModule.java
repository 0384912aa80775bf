package neso.appstore.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; it registers no extra components.
 */
public final class AppStoreGlideModule extends AppGlideModule {
    /**
     * Left empty, so Glide keeps its default components.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }
}
