/*
 * Turns the app's cache strategy into Glide request options.
 */
package imaging;

import caching.CacheStrategy;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/** Glide request options for the app's image loads. */
public final class ImageRequestOptions {
    private ImageRequestOptions() {
    }

    public static RequestOptions withCacheStrategy(CacheStrategy strategy) {
        // PREVIEW loads use neither the disk nor the memory cache; any other strategy, null
        // included, caches both source and decoded images on disk.
        if (strategy == CacheStrategy.PREVIEW) {
            return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        }
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }
}
