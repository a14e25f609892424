package cache;

/** A string cache holding at most maxSize entries, the least recently used dropped first. */
public class LruCache extends android.util.LruCache<String, String> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
