package jw;

/**
 * Drops what an activity left in the shared caches when it goes away.
 */
public final class CacheUtils {
    private CacheUtils() {
    }

    public static void release(int ownerHash) {
        CachedInsetsStore.cache.remove(ownerHash);
    }
}
