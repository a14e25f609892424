package pagerobserver;

/** Told when a day pager has settled on another day. */
public interface PagerScrolledObserver {
    void onPagerScrolled(int julianDay);
}
