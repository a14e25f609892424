package viewer;

/** The screen that hosts an {@link ImageViewerFragment}. */
public interface ImageViewerContract {
}
