package caching;

/** How an image is cached when it is loaded. */
public enum CacheStrategy {
    /** A preview of a file that is replaced under the same name: neither kept in memory nor on disk. */
    PREVIEW,
    /** A picture that does not change: kept in both caches. */
    ALL
}
