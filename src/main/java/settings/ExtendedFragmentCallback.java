package settings;

/** A screen whose extended toolbar content can be refreshed or updated by its host activity. */
public interface ExtendedFragmentCallback {
    void refreshExtendedFragment();

    void updateExtendedFragment();
}
